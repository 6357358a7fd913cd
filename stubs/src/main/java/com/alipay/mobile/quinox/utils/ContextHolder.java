package com.alipay.mobile.quinox.utils;

import android.content.Context;

/**
 * Stand-in for the mPaaS quinox context holder (not served): the application context, set at framework start.
 */
public class ContextHolder {
    private static volatile Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
