package com.alipay.mobile.android.security.upgrade.download.normal;

/**
 * Stand-in for the mPaaS upgrade download request (not served): the APK's URL and version, and whether to show
 * download notifications (this stand-in shows none).
 */
public class UpgradeDownloadRequest {
    private final String mDownloadUrl;
    private final String mVersion;
    private boolean mShowDefaultNotification = true;
    private boolean mShowRunningNotification = true;

    public UpgradeDownloadRequest(String downloadUrl, String version) {
        mDownloadUrl = downloadUrl;
        mVersion = version;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setShowDefaultNotification(boolean show) {
        mShowDefaultNotification = show;
    }

    public void setShowRunningNotification(boolean show) {
        mShowRunningNotification = show;
    }
}
