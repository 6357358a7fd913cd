/*
 * Serializable request that asks for the weather at one port code.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class WeatherRequest implements Serializable {

    /**
     * 码头编码
     */
    public  String portCode;
}
