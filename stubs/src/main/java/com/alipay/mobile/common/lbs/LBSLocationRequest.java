package com.alipay.mobile.common.lbs;

/**
 * Stand-in for the mPaaS LBS location request (not served): how old a cached fix may be, the time-out, the
 * business type and whether an address is wanted.
 */
public class LBSLocationRequest {
    private long mCacheTimeInterval;
    private long mTimeOut;
    private String mBizType;
    private boolean mNeedAddress;

    public void setCacheTimeInterval(long cacheTimeInterval) {
        mCacheTimeInterval = cacheTimeInterval;
    }

    public long getCacheTimeInterval() {
        return mCacheTimeInterval;
    }

    public void setTimeOut(long timeOut) {
        mTimeOut = timeOut;
    }

    public void setBizType(String bizType) {
        mBizType = bizType;
    }

    public void setNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
    }
}
