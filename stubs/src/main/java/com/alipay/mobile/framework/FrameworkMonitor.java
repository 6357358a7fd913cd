package com.alipay.mobile.framework;

import android.content.Context;

import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.Map;

/**
 * Stand-in for the mPaaS framework monitor (not served): business reports go to the log (no monitor server here).
 */
public class FrameworkMonitor {
    private static volatile FrameworkMonitor sInstance;

    private final Context mContext;

    private FrameworkMonitor(Context context) {
        mContext = context;
    }

    public static FrameworkMonitor getInstance(Context context) {
        if (sInstance == null) {
            synchronized (FrameworkMonitor.class) {
                if (sInstance == null) {
                    sInstance = new FrameworkMonitor(context);
                }
            }
        }
        return sInstance;
    }

    public void mtBizReport(String bizName, String subName, Map<String, String> extParams) {
        TraceLogger.i("FrameworkMonitor", "mtBizReport " + bizName + "/" + subName + " " + extParams);
    }
}
