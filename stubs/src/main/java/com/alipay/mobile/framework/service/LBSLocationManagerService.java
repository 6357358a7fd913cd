package com.alipay.mobile.framework.service;

import com.alipay.mobile.common.lbs.LBSLocationRequest;

/**
 * Stand-in for the mPaaS LBS location service (not served), looked up by this class's name in the
 * micro-application context.
 */
public abstract class LBSLocationManagerService extends ExternalService {
    public abstract void locationWithRequest(LBSLocationRequest request, OnLBSLocationListener listener);
}
