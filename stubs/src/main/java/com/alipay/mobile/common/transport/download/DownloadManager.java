package com.alipay.mobile.common.transport.download;

import android.content.Context;

import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the mPaaS download manager (not served): fetches the request's URL with URLConnection on a
 * background thread into the request's path (through a temporary file, so a failed download leaves no file), then
 * calls onPostExecute, or onFailed with the HTTP status (or -1 for an I/O error) and a description.
 */
public class DownloadManager {
    private static final int TIMEOUT_MS = 15000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "DownloadManager");
        t.setDaemon(true);
        return t;
    });

    public DownloadManager(Context context) {
    }

    public void addDownload(final DownloadRequest request) {
        EXECUTOR.execute(() -> download(request));
    }

    private static void download(DownloadRequest request) {
        TransportCallback callback = request.getTransportCallback();
        File target = new File(request.getPath());
        File temp = new File(target.getPath() + ".tmp");
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("can't make " + dir);
            }
            URLConnection connection = new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection instanceof HttpURLConnection) {
                int status = ((HttpURLConnection) connection).getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    ((HttpURLConnection) connection).disconnect();
                    if (callback != null) {
                        callback.onFailed(request, status, "HTTP " + status);
                    }
                    return;
                }
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!temp.renameTo(target)) {
                throw new IOException("can't move " + temp + " to " + target);
            }
        } catch (IOException | RuntimeException e) {
            temp.delete();
            if (callback != null) {
                callback.onFailed(request, -1, e.toString());
            }
            return;
        }
        if (callback != null) {
            callback.onPostExecute(request, new Response());
        }
    }
}
