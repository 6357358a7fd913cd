package com.alipay.mobile.common.logging.api.utils;

import android.app.Activity;

/**
 * Stand-in for the mPaaS privacy dialog listener (not served): the app shows its terms and reports the answer.
 */
public interface PrivacyListener {
    void showPrivacy(Activity activity, PrivacyResultCallback callback);
}
