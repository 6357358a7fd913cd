/*
 * Handles confirming the leave-payment dialog: it closes the dialog, makes the live cashier page's
 * pay button clickable again, and finishes the middle page.
 */
package com.lorderen.app.payment.listener;

import android.view.View;

import com.lorderen.app.payment.activity.BDCashierActivity;
import com.lorderen.app.payment.activity.BDMiddleActivity;

/**
 * 放弃支付弹窗的“确认”：回到收银台，支付按钮恢复可点
 */
public class DialogConfirmListener implements View.OnClickListener {

    public BDMiddleActivity activity;

    public DialogConfirmListener(BDMiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        BDCashierActivity cashierActivity = BDCashierActivity.currentInstance;
        // currentInstance can be null; then only the re-enable step is skipped and the middle page
        // still finishes.
        if (cashierActivity != null) {
            cashierActivity.payButton.setClickable(true);
        }
        activity.finish();
    }
}
