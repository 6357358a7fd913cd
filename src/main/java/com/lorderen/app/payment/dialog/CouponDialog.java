/*
 * Shows coupon details with one confirm button that closes it. Its text views are found when the
 * dialog is created, and filling them is left to the caller.
 */
package com.lorderen.app.payment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorderen.app.payment.R;

/**
 * 支付结果页的优惠卡券详情
 */
public class CouponDialog extends Dialog {

    /**
     * These stay null until onCreate runs on the first show, so the caller must set their text
     * after show().
     */
    public TextView titleView;
    public TextView descView;
    public TextView amountView;
    public TextView couponTitleView;
    public TextView couponDescView;

    public CouponDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_coupon);
        titleView = findViewById(R.id.tv_dialog_title);
        descView = findViewById(R.id.tv_dialog_content);
        amountView = findViewById(R.id.tv_coupon_amount);
        couponTitleView = findViewById(R.id.tv_coupon_title);
        couponDescView = findViewById(R.id.tv_coupon_desc);
        // Confirm only dismisses; no result is reported.
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
