/*
 * Serializable port entry with code, name, string coordinates, status, and flags for selection,
 * use and display. It also holds its line's departure and arrival codes and names.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class QueryIndexUpInfoResponseDataPortInfoPortArr implements Serializable {

    /**
     * 码头编码
     */
    public String portCode;

    /**
     * 码头名称
     */
    public String portName;

    /**
     * 经度
     */
    public String longitude;

    /**
     * 纬度
     */
    public String latitude;

    /**
     * 码头状态
     */
    public String status;

    /**
     * 是否选中
     */
    public boolean isSelect;

    /**
     * 该码头是否可用
     */
    public boolean isPortUse;

    /**
     * 是否在首页显示
     */
    public boolean isPortShow;

    /**
     * 航线起点编码
     */
    public String departurePortCode;

    /**
     * Pairs with departurePortCode, and arrivePortName below pairs with arrivePortCode.
     */
    public String departurePortName;

    /**
     * 航线终点编码
     */
    public String arrivePortCode;

    public String arrivePortName;
}
