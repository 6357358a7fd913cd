package com.alipay.mobile.common.logging.api;

/**
 * Stand-in for the mPaaS log business types (not served).
 */
public enum BizType {
    SHARE("share");

    private final String mDesc;

    BizType(String desc) {
        mDesc = desc;
    }

    public String getDesc() {
        return mDesc;
    }
}
