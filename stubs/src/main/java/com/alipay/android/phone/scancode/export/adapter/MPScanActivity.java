/** Stand-in for the mPaaS full-screen scan screen (not served): no camera here, so it reports a scan error and closes. */
package com.alipay.android.phone.scancode.export.adapter;

import android.app.Activity;
import android.os.Bundle;

public class MPScanActivity extends Activity {

    public static final int ERROR_NO_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MPScanCallbackAdapter callback = MPScan.pendingCallback;
        MPScan.pendingCallback = null;
        if (callback != null) {
            callback.onScanError(this, new MPScanError(ERROR_NO_CAMERA, "camera not available"));
        }
        if (!isFinishing()) {
            finish();
        }
    }
}
