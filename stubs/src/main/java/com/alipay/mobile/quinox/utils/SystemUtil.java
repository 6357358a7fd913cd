package com.alipay.mobile.quinox.utils;

/**
 * Stand-in for the mPaaS quinox system helper (not served): remembers who preloaded the process.
 */
public class SystemUtil {
    private static volatile String sPreloadBy;

    public static void setPreloadBy(String preloadBy) {
        sPreloadBy = preloadBy;
    }
}
