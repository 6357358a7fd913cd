package com.alipay.android.phone.mobilecommon.multimediabiz.biz.service;

import android.content.Context;

/**
 * Stand-in for the mPaaS multimedia environment setup (not served): keeps the application context the multimedia
 * services work with.
 */
public class NoAlipayFrameworkUtils {
    private static volatile Context sContext;

    public static void initEnv(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
