package com.alipay.mobile.quinox.utils;

/**
 * Stand-in for the mPaaS quinox monitor logger (not served): there is no monitor server, so init only records
 * that monitoring was set up.
 */
public class MonitorLogger {
    private static volatile boolean sInitialized;

    public static void init() {
        sInitialized = true;
        TraceLogger.d("MonitorLogger", "init");
    }
}
