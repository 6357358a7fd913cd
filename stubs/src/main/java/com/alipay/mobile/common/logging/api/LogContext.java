package com.alipay.mobile.common.logging.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alipay.mobile.common.info.DeviceInfo;

/**
 * Stand-in for the mPaaS log context (not served): device id, app version, user id and access mode of the logs.
 */
public class LogContext {
    private final Context mContext;
    private volatile String mMpaasMode;
    private volatile String mUserId;

    LogContext(Context context) {
        mContext = context;
    }

    public String getDeviceId() {
        if (DeviceInfo.getInstance() == null && mContext != null) {
            DeviceInfo.createInstance(mContext);
        }
        return DeviceInfo.getInstance() == null ? null : DeviceInfo.getInstance().getUtdid();
    }

    public String getProductVersion() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setMpaasMode(String mode) {
        mMpaasMode = mode;
    }

    public String getMpaasMode() {
        return mMpaasMode;
    }

    /** Logs go straight to android.util.Log, so there is no buffer to write out. */
    public void flush(boolean sync) {
        Log.d("LogContext", "flush sync=" + sync);
    }
}
