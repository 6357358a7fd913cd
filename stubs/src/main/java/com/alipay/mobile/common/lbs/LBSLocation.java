package com.alipay.mobile.common.lbs;

/**
 * Stand-in for the mPaaS LBS location (not served): a located point, made by the location service stand-in.
 */
public class LBSLocation {
    private final double mLatitude;
    private final double mLongitude;
    private final boolean mWifiCompensation;

    public LBSLocation(double latitude, double longitude, boolean wifiCompensation) {
        mLatitude = latitude;
        mLongitude = longitude;
        mWifiCompensation = wifiCompensation;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** True when the point came from the network (Wi-Fi/cell) provider rather than GPS. */
    public boolean isWifiCompensation() {
        return mWifiCompensation;
    }
}
