/*
 * Writes each message to Logcat at info level and then to an optional callback.
 */
package com.lorderen.app.tracking.sdk.util;

import android.util.Log;

import com.lorderen.app.tracking.sdk.open.OnLoggingCallback;

/**
 * SDK 日志：写到 Logcat，并转给设置的 log 回调。
 */
public class TrackLogger {

    private static volatile OnLoggingCallback sCallback;

    private TrackLogger() {
    }

    public static void setLoggingCallback(OnLoggingCallback callback) {
        sCallback = callback;
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
        // Read once into a local, so a concurrent reset to null cannot strike between the check
        // and the call.
        OnLoggingCallback callback = sCallback;
        if (callback != null) {
            callback.onLogging(tag, message);
        }
    }
}
