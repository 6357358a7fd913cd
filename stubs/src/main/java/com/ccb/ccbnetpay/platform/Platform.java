package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the CCB (China Construction Bank) pay SDK's platform base (not served; the bank app
 * is not here). Members keep the SDK's short names as the payment code uses them: {@code b_3} the
 * paying activity, {@code a_4} the merchant parameter string, {@code b(code, msg)} the report of a
 * failed start (logged here; subclasses may do more).
 */
public class Platform {

    private static final String TAG = "CcbPlatform";

    public Activity b_3;
    public String a_4;

    public void b(int code, String msg) {
        Log.w(TAG, "CCB pay not started (" + code + "): " + msg);
    }
}
