/*
 * Serializable weather reading with temperature, description and icon, all as strings.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class WeatherResponseData implements Serializable {

    public String temperature;
    public String weather;
    public String icon;
}
