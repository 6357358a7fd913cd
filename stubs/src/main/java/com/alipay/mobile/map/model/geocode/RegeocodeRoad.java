/*
 * Stores road values given through setters; this stub has no getters.
 */
package com.alipay.mobile.map.model.geocode;

import com.alipay.mobile.map.model.LatLonPoint;

/**
 * Stand-in for the mPaaS reverse-geocode model (not served): the values MPPBConverter sets.
 */
public class RegeocodeRoad {
    private String direction;
    private float distance;
    private String id;
    private LatLonPoint latLngPoint;
    private String name;

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatLngPoint(LatLonPoint latLngPoint) {
        this.latLngPoint = latLngPoint;
    }

    public void setName(String name) {
        this.name = name;
    }
}
