/*
 * Each getter passes one fixed key to setting(), the single lookup path, and returns null when
 * neither source holds that key.
 */
package com.seltalia.app.constant;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

/**
 * Server addresses. Each is a manifest meta-data setting of the same name, which a JVM system
 * property of that name overrides.
 */
public class Constant {

    public static String getGatewayUrl() {
        return setting("mobilegw.url");
    }

    public static String getPaymentUrl() {
        return setting("payment.url");
    }

    public static String getH5ShopUrl() {
        return setting("shop.url");
    }

    public static String getOrderUrl() {
        return setting("order.url");
    }

    public static String getTrackUrl() {
        return setting("track.url");
    }

    private static String setting(String name) {
        // A property set in the process takes precedence over the manifest value.
        String value = System.getProperty(name);
        if (value != null) {
            return value;
        }
        try {
            ApplicationInfo info = Utils.getApp().getPackageManager()
                    .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            // No meta-data bundle, a missing key or a non-string value all give null, because
            // getString does not convert numbers.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is checked and must be handled; returning null matches the other
            // not-found cases.
            return null;
        }
    }
}
