/*
 * Holds one city's name and code together with its port data, all as public mutable fields.
 */
package com.seltalia.app.model.entity;

import com.seltalia.app.model.response.QueryIndexUpInfoResponseDataPortInfoPortArr;

public class BottomCityPortBean {
    public String cityName;
    public String cityCode;
    public QueryIndexUpInfoResponseDataPortInfoPortArr portBean;
}
