/** Stand-in for the mPaaS scan callback (not served): the context given is the scan screen; true means handled. */
package com.alipay.android.phone.scancode.export.adapter;

import android.content.Context;

public abstract class MPScanCallbackAdapter {

    public boolean onScanError(Context context, MPScanError error) {
        return false;
    }

    public boolean onScanFinish(Context context, MPScanResult result, MPScanStarter starter) {
        return false;
    }
}
