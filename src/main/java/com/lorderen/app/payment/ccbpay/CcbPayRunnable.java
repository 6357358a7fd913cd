/*
 * Checks on the main thread that WeChat is installed before a CCB WeChat payment, using the shared
 * WxPayHolder.
 */
package com.lorderen.app.payment.ccbpay;

import android.widget.Toast;

import com.lorderen.app.payment.ccb.WxPayHolder;

/**
 * 拉起建行微信支付前在主线程检查微信是否安装
 */
public class CcbPayRunnable implements Runnable {

    public CcbPayHelper helper;

    public CcbPayRunnable(CcbPayHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        WxPayHolder wxPayHolder = WxPayHolder.Holder.INSTANCE;
        // The toast shows only when an IWXAPI is set and reports WeChat missing; with a null wxApi
        // the check is skipped. The toast uses the helper's Activity.
        if (wxPayHolder.wxApi != null && !wxPayHolder.wxApi.isWXAppInstalled()) {
            Toast.makeText(helper.activity, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
