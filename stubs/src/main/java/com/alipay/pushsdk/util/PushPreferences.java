package com.alipay.pushsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the mPaaS push preferences (not served): the push SDK's values in the app's SharedPreferences.
 * A missing string reads as null, a missing int as 0.
 */
public class PushPreferences {
    private static final String PREFS = "mpaas_push_preferences";
    private static volatile PushPreferences sInstance;

    private final SharedPreferences mPrefs;

    private PushPreferences(Context context) {
        Context app = context.getApplicationContext();
        mPrefs = (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static PushPreferences getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PushPreferences.class) {
                if (sInstance == null) {
                    sInstance = new PushPreferences(context);
                }
            }
        }
        return sInstance;
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return mPrefs.getString(key, null);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return mPrefs.getInt(key, 0);
    }
}
