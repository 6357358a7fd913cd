/*
 * Serializable content record with id, titles, thumbnail, body, author, sort and category links.
 * releaseTime is a primitive long, so it reads zero when unset.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class InfoCategoryContentData implements Serializable {

    public String id;
    public String title;
    public String subtitle;
    public String thumbnail;
    public String content;
    public String author;
    public long releaseTime;
    public String sort;
    public String categoryCode;
    public String columnCode;
}
