/*
 * Serializable trip pairing a departure endpoint and an arrival endpoint with an overall time
 * string.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class QueryIndexDownInfoResponseDataTrip implements Serializable {

    public QueryIndexDownInfoResponseDataTripDeparture departure;
    public QueryIndexDownInfoResponseDataTripArrive arrive;

    /**
     * 时间
     */
    public String time;


}
