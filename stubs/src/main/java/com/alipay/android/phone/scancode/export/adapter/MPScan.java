/**
 * Stand-in for the mPaaS scan entry (not served): there is no camera here, so the full-screen scan screen
 * (MPScanActivity) opens and at once reports a scan error to the callback, with itself as the context.
 */
package com.alipay.android.phone.scancode.export.adapter;

import android.app.Activity;
import android.content.Intent;

import com.alipay.android.phone.scancode.export.ScanRequest;

public class MPScan {

    /** The callback of the scan screen being opened; taken by MPScanActivity. */
    static MPScanCallbackAdapter pendingCallback;

    public static void startMPaasScanFullScreenActivity(Activity activity, ScanRequest request, MPScanCallbackAdapter callback) {
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, MPScanActivity.class));
    }
}
