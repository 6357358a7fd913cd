/*
 * Handles the retry choice of the leave-payment dialog on BDMiddleActivity by closing the dialog
 * and then simulating a tap on the page's restart button, so both paths share one handler.
 */
package com.lorderen.app.payment.listener;

import android.view.View;

import com.lorderen.app.payment.activity.BDMiddleActivity;

/**
 * 放弃支付弹窗的“重新支付”：同页面的重新支付按钮
 */
public class DialogCancelListener implements View.OnClickListener {

    public BDMiddleActivity activity;

    public DialogCancelListener(BDMiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.restartButton.performClick();
    }
}
