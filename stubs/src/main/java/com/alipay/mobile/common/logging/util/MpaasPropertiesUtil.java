package com.alipay.mobile.common.logging.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the mPaaS properties helper (not served): reads the app id from the manifest meta-data "mpaas.appId".
 */
public class MpaasPropertiesUtil {
    public static String getAppID(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("mpaas.appId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
