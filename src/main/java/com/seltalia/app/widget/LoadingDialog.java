/*
 * Keeps at most one loading dialog for the whole app in a static field. Every show first closes
 * the previous dialog, and dismissLoading closes and forgets whichever dialog is current, no
 * matter which screen opened it.
 */
package com.seltalia.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading dialog: one at a time, kept in a static field so any screen can close it.
 */
public class LoadingDialog {

    private static Dialog dialog;

    public static void showLoading(Activity activity) {
        showLoadingCancelable(activity, false);
    }

    public static void showLoadingCancelable(Activity activity, boolean cancelable) {
        dismissLoading();
        // A finishing or null activity leaves no dialog at all, because the old one was already
        // closed above.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        if (dialog.getWindow() != null) {
            // A transparent window means only the spinner shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismissLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Clearing the field drops the reference to the dialog and its activity, and makes a
            // repeat call do nothing.
            dialog = null;
        }
    }
}
