/*
 * Runs as an Instrumentation in a freshly started process, reading the arguments it was launched
 * with and acting on them. The constructor, which runs first, finds those arguments through
 * reflection on the current ActivityThread's bound application data and stores them. It then
 * records who caused the launch and, if the kill-self flag is set, ends the process at once.
 * Later, restoreState reads a saved state bundle from the same arguments and hands it to each
 * listed RecoverEntry class so it can rebuild its state.
 */
package com.mpaas.privacypermission;

import android.app.Instrumentation;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.ReflectUtil;
import com.alipay.mobile.quinox.utils.SystemUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 自清理用的Instrumentation，读取启动参数并恢复保存的状态
 */
public class CleanInstrumentation extends Instrumentation {
    private static final String TAG = "CleanInstrumentation";

    /**
     * savedInstanceState在Bundle中的key
     */
    public static final String KEY_SAVED_INSTANCE_STATE = "clean_saved_instance_state";
    /**
     * 需要恢复的RecoverEntry类名列表的key
     */
    public static final String KEY_RECOVER_STATE_ENTRIES = "clean_recover_state_entries";
    /**
     * 自清理的原发起者，写入后作为preloadBy
     */
    public static final String KEY_ORIGIN_PRELOAD_BY = "clean_origin_preload_by";
    /**
     * When true in the launch arguments, the constructor kills its own process right after setting
     * preloadBy.
     */
    public static final String KEY_PRIVACY_KILL_SELF = "privacy_kill_self";
    /**
     * Set by the constructor, so it refers to the most recently created instance and stays null
     * until one exists.
     */
    public static CleanInstrumentation sInstance;
    /**
     * Remains null if reflection fails or the instrumentation arguments are not a Bundle, which
     * makes restoreState a no-op.
     */
    private Bundle mArgs;

    public CleanInstrumentation() {
        sInstance = this;
        try {
            final Object ActivityThread = ReflectUtil.invokeMethod("android.app.ActivityThread", "currentActivityThread");
            final Object mBoundApplication = ReflectUtil.getFieldValue(ActivityThread, "mBoundApplication");
            final Object instrumentationArgs = ReflectUtil.getFieldValue(mBoundApplication, "instrumentationArgs");
            if (instrumentationArgs instanceof Bundle) {
                mArgs = (Bundle) instrumentationArgs;
                // An empty or missing originator falls back to the fixed label auto-clean-ins, so
                // preloadBy is always set once arguments are found.
                String preloadBy = mArgs.getString(KEY_ORIGIN_PRELOAD_BY);
                if (!TextUtils.isEmpty(preloadBy)) {
                    SystemUtil.setPreloadBy(preloadBy);
                } else {
                    SystemUtil.setPreloadBy("auto-clean-ins");
                }
                if (mArgs.getBoolean(KEY_PRIVACY_KILL_SELF, false)) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        } catch (Exception e) {
            // just ignore, it's ok
        }
    }

    @Nullable
    public static CleanInstrumentation getInstance() {
        return sInstance;
    }

    @WorkerThread
    public void restoreState(ClassLoader classLoader) {
        if (mArgs == null) {
            return;
        }
        Bundle bundle = mArgs.getBundle(KEY_SAVED_INSTANCE_STATE);
        if (bundle == null) {
            return;
        }
        // The class loader must be set before any value is read from the bundle, so that
        // parcelable values from app classes can be unmarshalled.
        bundle.setClassLoader(classLoader);

        ArrayList<String> entries = bundle.getStringArrayList(KEY_RECOVER_STATE_ENTRIES);
        LoggerFactory.getTraceLogger().info(TAG, "recover entries:" + Arrays.toString(entries == null ? new String[0] : entries.toArray()));
        if (entries == null || entries.isEmpty()) {
            return;
        }
        // Each entry is created through its no-argument constructor and receives the whole bundle;
        // classes that are not RecoverEntry are skipped with a warning.
        for (String entry : entries) {
            try {
                Class<?> cls = Class.forName(entry);
                if (RecoverEntry.class.isAssignableFrom(cls)) {
                    ((RecoverEntry) cls.newInstance()).onRecover(bundle);

                    LoggerFactory.getTraceLogger().info(TAG, entry + " recover success.");
                } else {
                    LoggerFactory.getTraceLogger().warn(TAG, entry + " is not assignable from " + RecoverEntry.class.getName() + ", abort recovery.");
                }
            } catch (Throwable t) {
                // A failure in one entry is logged and does not stop the remaining entries from
                // being recovered.
                LoggerFactory.getTraceLogger().warn(TAG, t);
            }
        }
    }
}
