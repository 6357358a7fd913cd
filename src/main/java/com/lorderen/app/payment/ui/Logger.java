/*
 * Thin wrapper over Android Log under one tag; each method does nothing until enabled is set to
 * true, and log and info both write at info level.
 */
package com.lorderen.app.payment.ui;

import android.util.Log;

/**
 * SDK 日誌，enabled 為 false 時不輸出
 */
public class Logger {

    private static final String TAG = "BDPay";

    public static boolean enabled = false;

    public static void log(String msg) {
        if (enabled) Log.i(TAG, msg);
    }

    public static void info(String msg) {
        if (enabled) Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        if (enabled) Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        if (enabled) Log.w(TAG, msg);
    }
}
