/*
 * Stores the point-of-interest values given through setters; this stub has no getters to read them
 * back.
 */
package com.alipay.mobile.map.model.geocode;

import com.alipay.mobile.map.model.LatLonPoint;

/**
 * Stand-in for the mPaaS reverse-geocode model (not served): the values MPPBConverter sets.
 */
public class PoiItem {
    private String adName;
    private String snippet;
    private String direction;
    private String title;
    private String poiId;
    private String typeDes;
    private String tel;
    private int distance;
    private LatLonPoint latLonPoint;

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }
}
