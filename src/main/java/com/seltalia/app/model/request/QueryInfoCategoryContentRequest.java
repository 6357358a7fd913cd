/*
 * Paged request for content within one column and category. page and pageSize are zero unless they
 * are set.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class QueryInfoCategoryContentRequest implements Serializable {

    /**
     * 栏目code
     */
    public String columnCode;

    /**
     * 分类code
     */
    public String categoryCode;

    public int page;
    public int pageSize;
}
