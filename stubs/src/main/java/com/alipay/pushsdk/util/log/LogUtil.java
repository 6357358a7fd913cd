package com.alipay.pushsdk.util.log;

import android.util.Log;

/**
 * Stand-in for the mPaaS push log utility (not served): android.util.Log under "mPush." tags.
 */
public class LogUtil {
    private static final String TAG = "mPush";

    public static String makeLogTag(Class<?> clazz) {
        return TAG + "." + clazz.getSimpleName();
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
