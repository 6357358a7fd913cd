/*
 * Serializable request that asks for the categories of one column.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class QueryInfoCategoryRequest implements Serializable {

    /**
     * 加载栏目code
     */
    public String columnCode;
}
