package com.alipay.mobile.framework.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Stand-in for the mPaaS locale helper (not served): applies the language saved in the app's preferences, if any.
 */
public class LocaleHelper {
    private static final String PREFS = "framework_locale";
    private static final String KEY_LOCALE = "locale";
    private static final LocaleHelper sInstance = new LocaleHelper();

    public static LocaleHelper getInstance() {
        return sInstance;
    }

    public void initSavedLocale(Context context) {
        String tag = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LOCALE, null);
        if (tag == null || tag.isEmpty()) {
            return;
        }
        Locale locale = Locale.forLanguageTag(tag);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
