/*
 * Serializable request that looks up arrival ports from a departure port code and a city code.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class QueryArrivePortByDepartureRequest implements Serializable {
    /**
     * 出发港口
     */
    public String portCode;

    /**
     * 城市code
     */
    public String cityCode;
}
