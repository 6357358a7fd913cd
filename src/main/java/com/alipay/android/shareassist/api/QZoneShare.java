package com.alipay.android.shareassist.api;

/**
 * QZone channel settings; mAppid is set through ShareService.initQZone.
 */
public class QZoneShare {
    /**
     * Static, so one value serves every QZone share; empty until set.
     */
    public static String mAppid = "";
}
