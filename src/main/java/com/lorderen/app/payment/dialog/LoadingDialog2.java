/*
 * Shows a loading dialog that outside taps do not close. The constructor decides whether back can
 * cancel it.
 */
package com.lorderen.app.payment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.lorderen.app.payment.R;

/**
 * 加载中弹窗
 */
public class LoadingDialog2 extends Dialog {

    public LoadingDialog2(Context context, boolean cancelable) {
        super(context);
        // cancelable controls the back key only, because outside taps are turned off on the next
        // line regardless.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_loading);
    }
}
