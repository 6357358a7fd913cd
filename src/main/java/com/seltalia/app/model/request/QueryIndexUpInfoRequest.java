/*
 * Serializable request that sends a location as longitude and latitude strings.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class QueryIndexUpInfoRequest implements Serializable {

    /**
     * 经度
     */
    public String longitude;

    /**
     * 纬度
     */
    public String latitude;
}
