/**
 * Stand-in for the mPaaS scan entry (not served): opens the full-screen scan screen (MPScanActivity), which reports
 * the code it reads, or a scan error, to the callback, with itself as the context.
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
