package com.mpaas.mpaasadapter.api.upgrade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the mPaaS upgrade API (not served): checks the backend's offer (MPaaSCheckVersionService) and
 * downloads the offered APK with HttpURLConnection. One check or download runs at a time.
 */
public class MPUpgrade {
    public static final int HAS_NEW_VERSION = 1;
    public static final int NO_NEW_VERSION = 2;
    public static final int CHECK_FAILED = 3;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean mBusy = new AtomicBoolean();
    private volatile MPaaSCheckVersionService.MPaaSCheckCallBack mCallback;

    public void setUpgradeCallback(MPaaSCheckVersionService.MPaaSCheckCallBack callback) {
        mCallback = callback;
    }

    public void setDownloadPath(String path) {
        UpdatePackageManager.getInstance().setDownloadDir(path);
    }

    /** Blocking: 1 a valid newer version is offered, 2 none, 3 the check failed or the offer is unusable. */
    public int fastCheckHasNewVersion() {
        try {
            ClientUpgradeRes res = MPaaSCheckVersionService.queryUpgrade();
            if (!MPaaSCheckVersionService.isNewer(res)) {
                return NO_NEW_VERSION;
            }
            return isEmpty(res.downloadURL) ? CHECK_FAILED : HAS_NEW_VERSION;
        } catch (RuntimeException e) {
            return CHECK_FAILED;
        }
    }

    /** Checks off the main thread and reports through the callback on the main thread. */
    public void checkNewVersion(final Activity activity) {
        final MPaaSCheckVersionService.MPaaSCheckCallBack cb = mCallback;
        if (cb == null) {
            return;
        }
        if (!mBusy.compareAndSet(false, true)) {
            mMainHandler.post(cb::isUpdating);
            return;
        }
        mMainHandler.post(cb::startCheck);
        new Thread(() -> {
            try {
                final ClientUpgradeRes res;
                final boolean newer;
                try {
                    res = MPaaSCheckVersionService.queryUpgrade();
                    newer = MPaaSCheckVersionService.isNewer(res);
                } catch (RuntimeException e) {
                    mMainHandler.post(() -> {
                        cb.onException(e);
                        cb.dealDataInValid(activity, null);
                    });
                    return;
                }
                if (res == null) {
                    mMainHandler.post(() -> cb.dealDataInValid(activity, null));
                } else if (!newer) {
                    mMainHandler.post(() -> cb.dealHasNoNewVersion(activity, res));
                } else if (isEmpty(res.downloadURL)) {
                    mMainHandler.post(() -> cb.dealDataInValid(activity, res));
                } else if (new File(UpdatePackageManager.getInstance().getUpgradeApkFilePath(res.upgradeVersion)).isFile()) {
                    mMainHandler.post(() -> cb.alreadyDownloaded(activity, res, res.forceUpgrade));
                } else {
                    mMainHandler.post(() -> cb.showUpgradeDialog(activity, res, res.forceUpgrade));
                }
            } finally {
                mBusy.set(false);
            }
        }, "MPUpgrade-check").start();
    }

    /** Downloads res.downloadURL to the version's APK path on a worker thread. */
    public void update(ClientUpgradeRes res, final UpgradeDownloadCallback callback) {
        final UpgradeDownloadRequest request = new UpgradeDownloadRequest(res.downloadURL, res.upgradeVersion);
        callback.onLoadNotificationConfig(request);
        if (!mBusy.compareAndSet(false, true)) {
            callback.onCancel(request);
            return;
        }
        new Thread(() -> {
            try {
                download(request, callback);
            } finally {
                mBusy.set(false);
            }
        }, "MPUpgrade-download").start();
    }

    private static void download(UpgradeDownloadRequest request, UpgradeDownloadCallback callback) {
        File target = new File(UpdatePackageManager.getInstance().getUpgradeApkFilePath(request.getVersion()));
        File tmp = new File(target.getPath() + ".tmp");
        callback.onPrepare(request);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getDownloadUrl()).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onFailed(request, code, "HTTP " + code);
                return;
            }
            long total = connection.getContentLengthLong();
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("can't create " + dir);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent >= 0 && percent != last) {
                        last = percent;
                        callback.onProgress(request, percent);
                    }
                }
            }
            if (!tmp.renameTo(target)) {
                throw new IOException("can't move " + tmp + " to " + target);
            }
            callback.onFinish(request, target.getPath());
        } catch (IOException | RuntimeException e) {
            tmp.delete();
            callback.onFailed(request, -1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
