package com.alipay.mobile.common.logging.api.utils;

/**
 * Stand-in for the mPaaS privacy dialog result callback (not served).
 */
public interface PrivacyResultCallback {
    void onResult(boolean agreed);
}
