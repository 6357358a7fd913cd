/*
 * Serializable content item within a home column, with title, subtitle, cover picture, content and
 * id.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class IndexInfoColumnContentListData implements Serializable {

    public String title;
    public String subtitle;
    public String coverPic;
    public String content;
    public String id;

}
