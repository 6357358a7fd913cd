/*
 * Serializable wrapper around a list of information categories.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;
import java.util.List;

public class QueryInfoCategoryResponseData implements Serializable {

    /**
     * 分类列表
     */
    public List<InfoCategoryData> categoryList;

}
