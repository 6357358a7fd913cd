package com.alipay.mobile.framework.service;

import com.alipay.mobile.common.lbs.LBSLocation;

/**
 * Stand-in for the mPaaS LBS location listener (not served): told the located point or the failure code.
 */
public interface OnLBSLocationListener {
    void onLocationUpdate(LBSLocation location);

    void onLocationFailed(int errorCode);
}
