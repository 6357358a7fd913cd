package com.alipay.mobile.framework.app.ui;

import android.app.Activity;
import android.app.Dialog;

/**
 * Stand-in for the mPaaS dialog helper (not served): holds the activity's progress dialog.
 */
public class DialogHelper {
    private final Activity mActivity;
    private Dialog mProgressDialog;

    public DialogHelper(Activity activity) {
        mActivity = activity;
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }
}
