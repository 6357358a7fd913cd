package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for the Weibo SDK 4.x entry point, which the served 11.x SDK no longer has: keeps the
 * app's {@link AuthInfo} for {@link com.sina.weibo.sdk.share.WbShareHandler} and tells whether the
 * Weibo app is installed.
 */
public class WbSdk {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }

    /** True when the Weibo app is on the device (on Android 11+ the manifest must declare it in queries). */
    public static boolean isWbInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
