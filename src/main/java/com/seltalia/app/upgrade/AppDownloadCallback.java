/*
 * Turns the upgrade SDK's download callbacks into EventBus events, so subscribers learn the state
 * of an update package download without talking to the SDK. Each event carries a state code and a
 * progress value.
 */
package com.seltalia.app.upgrade;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.seltalia.app.event.MessageUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载状态通过EventBus发出：0准备，1进度，2完成，3取消，4失败
 */
public class AppDownloadCallback implements UpgradeDownloadCallback {
    /**
     * 下载准备时回调
     */
    @Override
    public void onPrepare(UpgradeDownloadRequest request) {
        EventBus.getDefault().post(new MessageUtils.ApkDownloadEvent(0, 0));
    }

    /**
     * 下载取消时回调
     */
    @Override
    public void onCancel(UpgradeDownloadRequest request) {
        EventBus.getDefault().post(new MessageUtils.ApkDownloadEvent(3, 0));
    }

    /**
     * 更新包下载失败时回调
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    @Override
    public void onFailed(UpgradeDownloadRequest request, int errorCode, String errorMsg) {
        // The error code and message are dropped; subscribers see only the failure state.
        EventBus.getDefault().post(new MessageUtils.ApkDownloadEvent(4, 0));
    }

    /**
     * 更新包下载完成时回调
     * @param filePath 更新包本地路径
     */
    @Override
    public void onFinish(UpgradeDownloadRequest request, String filePath) {
        EventBus.getDefault().post(new MessageUtils.ApkDownloadEvent(2, 0));
    }

    /**
     * 关闭下载时的默认通知和下载中通知
     */
    @Override
    public void onLoadNotificationConfig(UpgradeDownloadRequest request) {
        // With both SDK notifications off, the posted events are the only progress reports this
        // class produces.
        request.setShowDefaultNotification(false);
        request.setShowRunningNotification(false);
    }

    /**
     * 进度回调
     */
    @Override
    public void onProgress(UpgradeDownloadRequest request, int progress) {
        // Only this callback passes a real progress value; the others post 0 as progress.
        EventBus.getDefault().post(new MessageUtils.ApkDownloadEvent(1, progress));
    }
}
