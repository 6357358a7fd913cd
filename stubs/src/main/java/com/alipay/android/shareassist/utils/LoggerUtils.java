/** Stand-in for the share bundle's log helper (not here): logs which channel a share went to, and for which business. */
package com.alipay.android.shareassist.utils;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public class LoggerUtils {

    public static void shareLog(int channel, String biz) {
        LoggerFactory.getTraceLogger().info("share", "share channel=" + channel + " biz=" + biz);
    }
}
