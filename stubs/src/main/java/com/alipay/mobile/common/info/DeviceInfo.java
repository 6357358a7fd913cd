package com.alipay.mobile.common.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the mPaaS device info (not served): a per-install device id kept in the app's preferences, and the
 * Android id in place of the IMEI (apps can't read IMEI/IMSI on current Android; the IMSI is empty).
 */
public class DeviceInfo {
    private static final String PREFS = "mpaas_device_info";
    private static final String KEY_UTDID = "utdid";

    private static volatile DeviceInfo sInstance;

    private final Context mContext;
    private volatile String mUtdid;

    private DeviceInfo(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        refreashUtDid();
    }

    /** Called by reflection from MPInit; later calls keep the first instance. */
    public static synchronized DeviceInfo createInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceInfo(context);
        }
        return sInstance;
    }

    public static DeviceInfo getInstance() {
        return sInstance;
    }

    /** Reads the stored device id, making and storing one if there is none yet. */
    public void refreashUtDid() {
        SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String utdid = sp.getString(KEY_UTDID, null);
        if (utdid == null) {
            utdid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_UTDID, utdid).apply();
        }
        mUtdid = utdid;
    }

    public String getUtdid() {
        return mUtdid;
    }

    public String getImei() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getImsi() {
        return "";
    }
}
