/*
 * Serializable departure endpoint with city, port name and code, string coordinates and a time
 * string. It matches the arrival class field for field.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class QueryIndexDownInfoResponseDataTripDeparture implements Serializable {

    /**
     * 城市名称
     */
    public String cityName;

    /**
     * 码头名称
     */
    public String portName;

    /**
     * 码头编码
     */
    public String portCode;

    /**
     * 经度
     */
    public String longitude;

    /**
     * 纬度
     */
    public String latitude;

    /**
     * 截止时间时刻 yyyy-MM-dd HH:mm:ss
     */
    public String time;
}
