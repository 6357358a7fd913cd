/*
 * Serializable page of content records. total, size and current are boxed Integers that may be
 * null.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;
import java.util.List;

public class QueryInfoCategoryContentResponseData implements Serializable {

    public List<InfoCategoryContentData> records;

    public Integer total;
    public Integer size;
    public Integer current;

}
