/*
 * Ends the current app process either directly or by launching CleanInstrumentation with the
 * kill-self flag set. The direct path reports through an optional callback just before the kill,
 * or reports false if anything throws.
 */
package com.mpaas.privacypermission;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.Callback;
import com.alipay.mobile.quinox.utils.TraceLogger;

/**
 * 进程清理工具类
 */
public class CleanUtil {
    public static final String TAG = "ProcessReset";

    /**
     * Unwraps a single ContextWrapper level and returns any other context unchanged.
     */
    private static Context getContextImpl(Context base) {
        return !(base instanceof ContextWrapper) ? base : ((ContextWrapper) base).getBaseContext();
    }

    /**
     * 用于杀死整个进程
     */
    public static void killSelf() {
        killSelf(null);
    }

    /**
     * 通过启动CleanInstrumentation杀死进程，不重启
     */
    @Keep
    public static void killSelfNoRestart(@NonNull Context context) {
        // Logs are flushed first so that entries are not lost when the process ends; the launched
        // instrumentation then sees KEY_PRIVACY_KILL_SELF and kills the process it runs in.
        try {
            TraceLogger.d(TAG, "killSelfNoRestart");
            LoggerFactory.getLogContext().flush(true);
            ComponentName componentName = new ComponentName(context, CleanInstrumentation.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean(CleanInstrumentation.KEY_PRIVACY_KILL_SELF, true);
            context.startInstrumentation(componentName, null, bundle);
        } catch (Throwable t) {
            TraceLogger.e(TAG, "killSelfNoRestart", t);
        }
    }

    /**
     * 用于杀死整个进程，杀死之前回调true，失败时回调false
     */
    public static void killSelf(@Nullable Callback<Boolean> callback) {
        // The callback receives true before the kill, so it must finish its work synchronously.
        try {
            int pid = android.os.Process.myPid();
            if (callback != null) {
                callback.onCallback(true);
            }
            android.os.Process.killProcess(pid);
            // System.exit follows killProcess in case the process is still running after the kill
            // signal.
            System.exit(0);
        } catch (Throwable e) {
            TraceLogger.w("ProcessReset", e);
            if (callback != null) {
                callback.onCallback(false);
            }
        }
    }
}
