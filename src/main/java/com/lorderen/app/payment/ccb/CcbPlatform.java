/*
 * Sets up the CCB payment platform from a builder's Activity and merchant string. It also
 * publishes that Activity to the shared CcbPayHelper.
 */
package com.lorderen.app.payment.ccb;

import android.app.Activity;

import com.ccb.ccbnetpay.platform.Platform;
import com.lorderen.app.payment.ccbpay.CcbPayHelper;

/**
 * 建行支付平台：当前 Activity 与商户串
 */
public class CcbPlatform extends Platform {

    public CcbPlatform(Builder builder) {
        b_3 = builder.activity;
        a_4 = builder.params;
        // Writes the shared singleton, so the most recently built platform's Activity is the one
        // CcbPayRunnable shows its toast on.
        CcbPayHelper.Holder.INSTANCE.activity = builder.activity;
    }

    public static class Builder {
        public Activity activity;
        //拉起方式
        public String payStyle;
        //商户串
        public String params;
    }
}
