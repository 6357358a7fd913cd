package com.alipay.mobile.common.logging.api.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the mPaaS privacy switch (not served): whether the user agreed to the terms, kept in the app's
 * preferences, and the listener that shows the terms. Without a listener set, the stored answer is reported.
 */
public class PrivacyUtil {
    private static final String PREFS = "mpaas_privacy";
    private static final String KEY_AGREED = "agreed";

    /** Whether the framework's privacy gate is on. */
    public static boolean NEW_PRIVACY = false;

    private static volatile PrivacyListener sPrivacyListener;

    public static void setPrivacyListener(PrivacyListener listener) {
        sPrivacyListener = listener;
    }

    public static PrivacyListener getPrivacyListener() {
        PrivacyListener listener = sPrivacyListener;
        if (listener != null) {
            return listener;
        }
        return new PrivacyListener() {
            @Override
            public void showPrivacy(Activity activity, PrivacyResultCallback callback) {
                callback.onResult(isUserAgreed(activity));
            }
        };
    }

    public static boolean isUserAgreed(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(Context context, boolean agreed) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, agreed).apply();
    }
}
