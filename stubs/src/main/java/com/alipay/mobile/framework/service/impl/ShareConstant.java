/** Stand-in for the mPaaS share constants (not served): the app name the share screens show. */
package com.alipay.mobile.framework.service.impl;

public class ShareConstant {
    public static String APP_NAME = "";
}
