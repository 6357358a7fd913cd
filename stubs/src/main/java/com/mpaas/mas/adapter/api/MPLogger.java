package com.mpaas.mas.adapter.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * Stand-in for the mPaaS analytics logger (not served): logs over android.util.Log and counts the lines written since
 * the last upload; there is no log server here, so uploadAll only records the upload and resets the count.
 * The user id goes to the log context.
 */
public class MPLogger {
    private static int sPendingLines;
    private static long sLastUploadTime;

    private static synchronized void count() {
        sPendingLines++;
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
        count();
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
        count();
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        count();
    }

    public static void print(String tag, String msg) {
        Log.i(tag, msg);
        count();
    }

    public static void print(String tag, Throwable t) {
        Log.i(tag, "", t);
        count();
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
        count();
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
        count();
    }

    public static void warn(String tag, Throwable t) {
        Log.w(tag, t);
        count();
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
        count();
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
        count();
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, "", t);
        count();
    }

    public static synchronized void uploadAll() {
        Log.d("MPLogger", "uploadAll: " + sPendingLines + " lines");
        sPendingLines = 0;
        sLastUploadTime = System.currentTimeMillis();
    }

    public static void setUserId(String userId) {
        LoggerFactory.getLogContext().setUserId(userId);
    }
}
