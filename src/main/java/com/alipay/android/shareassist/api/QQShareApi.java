package com.alipay.android.shareassist.api;

/**
 * QQ friend channel settings; mAppid is set through ShareService.initQQ.
 */
public class QQShareApi {
    /**
     * Static, so one value serves every QQ share; empty until set.
     */
    public static String mAppid = "";
}
