package com.alipay.mobile.android.security.upgrade.download.normal;

/**
 * Stand-in for the mPaaS upgrade download callback (not served). Called on the download thread.
 */
public interface UpgradeDownloadCallback {
    void onPrepare(UpgradeDownloadRequest request);

    void onCancel(UpgradeDownloadRequest request);

    void onFailed(UpgradeDownloadRequest request, int errorCode, String errorMsg);

    void onFinish(UpgradeDownloadRequest request, String filePath);

    void onLoadNotificationConfig(UpgradeDownloadRequest request);

    void onProgress(UpgradeDownloadRequest request, int progress);
}
