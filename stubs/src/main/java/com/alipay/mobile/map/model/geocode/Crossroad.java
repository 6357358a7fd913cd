/*
 * Only stores the values given through setters; this stub has no getters.
 */
package com.alipay.mobile.map.model.geocode;

/**
 * Stand-in for the mPaaS reverse-geocode model (not served): the values MPPBConverter sets.
 */
public class Crossroad {
    private String direction;
    private String distance;
    private String firstRoadId;
    private String firstRoadName;
    private String secondRoadId;
    private String secondRoadName;

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFirstRoadId(String firstRoadId) {
        this.firstRoadId = firstRoadId;
    }

    public void setFirstRoadName(String firstRoadName) {
        this.firstRoadName = firstRoadName;
    }

    public void setSecondRoadId(String secondRoadId) {
        this.secondRoadId = secondRoadId;
    }

    public void setSecondRoadName(String secondRoadName) {
        this.secondRoadName = secondRoadName;
    }
}
