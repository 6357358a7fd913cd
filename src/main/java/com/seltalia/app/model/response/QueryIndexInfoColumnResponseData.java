/*
 * Serializable wrapper holding the list of home columns with their items.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 首页栏目
 */
public class QueryIndexInfoColumnResponseData implements Serializable {


    public List<IndexInfoColumnData> columnList;

}
