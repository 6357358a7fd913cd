package com.alipay.mobile.android.security.upgrade.service;

import android.content.Context;

import com.alipay.mobile.quinox.utils.ContextHolder;

import java.io.File;

/**
 * Stand-in for the mPaaS upgrade package manager (not served): where the APK of each version is downloaded
 * (the directory MPUpgrade.setDownloadPath gave, else files/upgrade).
 */
public class UpdatePackageManager {
    private static final UpdatePackageManager sInstance = new UpdatePackageManager();

    private volatile String mDownloadDir;

    public static UpdatePackageManager getInstance() {
        return sInstance;
    }

    public void setDownloadDir(String dir) {
        mDownloadDir = dir;
    }

    public String getUpgradeApkFilePath(String version) {
        Context context = ContextHolder.getContext();
        File dir = mDownloadDir != null ? new File(mDownloadDir) : new File(context.getFilesDir(), "upgrade");
        return new File(dir, context.getPackageName() + "-" + version + ".apk").getPath();
    }
}
