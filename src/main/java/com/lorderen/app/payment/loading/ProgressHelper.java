/*
 * Keeps one loading dialog for the most recent activity: with() reuses the cached helper only for
 * the same activity and otherwise replaces it with a new helper and dialog. show does nothing on a
 * finishing activity or when the dialog is already visible, and dismiss acts only while it is
 * showing.
 */
package com.lorderen.app.payment.loading;

import android.app.Activity;

import com.lorderen.app.payment.dialog.LoadingDialog2;

/**
 * 页面之外的流程（如建行支付）使用的加载弹窗，每个 Activity 一个
 */
public class ProgressHelper {

    private static ProgressHelper current;

    public Activity activity;
    public LoadingDialog2 dialog;

    private ProgressHelper(Activity activity) {
        this.activity = activity;
        this.dialog = new LoadingDialog2(activity, true);
    }

    public synchronized static ProgressHelper with(Activity activity) {
        // The comparison is by identity, so switching back and forth between two activities builds
        // a new dialog on each switch.
        if (current == null || current.activity != activity) {
            current = new ProgressHelper(activity);
        }
        return current;
    }

    public void show() {
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
