package com.alipay.mobile.map.model;

/**
 * Stand-in for the mPaaS map point model (not served).
 */
public class LatLonPoint {
    private final double mLatitude;
    private final double mLongitude;

    public LatLonPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }
}
