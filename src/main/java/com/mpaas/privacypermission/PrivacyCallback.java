/*
 * Callback type with one method, run after privacy agreement.
 */
package com.mpaas.privacypermission;

/**
 * 隐私同意回调，用户同意隐私协议后在后台线程回调
 */
public interface PrivacyCallback {
    void onTermsOfUseAgreed();
}
