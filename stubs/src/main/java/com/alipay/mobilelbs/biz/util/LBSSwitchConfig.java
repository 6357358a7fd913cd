package com.alipay.mobilelbs.biz.util;

/**
 * Stand-in for the mPaaS LBS switch config (not served): no config service here, so the default applies.
 */
public class LBSSwitchConfig {
    /** Time-out (and cache age) of the location for the device location upload, in milliseconds. */
    public static long getConfigUploadLocationTimeOut() {
        return 30_000L;
    }
}
