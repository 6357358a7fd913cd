package com.alipay.mobile.quinox.utils;

/**
 * Stand-in for the mPaaS quinox callback type (not served).
 */
public interface Callback<T> {
    void onCallback(T result);
}
