package com.alipay.mobile.framework.service.impl;

/**
 * Values shared by the share service and its channels; APP_NAME is set through
 * ShareService.setAppName.
 */
public class ShareConstant {
    /**
     * Static and empty until set; every channel reads the same value.
     */
    public static String APP_NAME = "";
}
