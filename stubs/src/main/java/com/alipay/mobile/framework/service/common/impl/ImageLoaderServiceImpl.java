/*
 * Loads run on a fixed pool of two daemon threads, so a third load waits for a free one. bizId and
 * owner are ignored, onProgressUpdate and onCancelled are never called, and nothing is cached.
 * After onDestroy shuts the pool down, startLoad throws RejectedExecutionException.
 */
package com.alipay.mobile.framework.service.common.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.alipay.mobile.framework.service.common.ImageLoaderListener;
import com.alipay.mobile.framework.service.common.ImageLoaderService;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the mPaaS image loader implementation (not served): reads the bytes of the url on a background
 * thread, decodes them with BitmapFactory (sampled down by powers of two to the requested size) and calls
 * onPreLoad then onPostLoad, or onFailed (code = HTTP status, or -1 for an I/O error or undecodable data), on
 * that thread.
 */
public class ImageLoaderServiceImpl extends ImageLoaderService {
    private static final int TIMEOUT_MS = 15000;

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "ImageLoader");
        t.setDaemon(true);
        return t;
    });

    @Override
    public void onCreate(Bundle params) {
    }

    @Override
    public void onDestroy(Bundle params) {
        mExecutor.shutdown();
    }

    @Override
    public void startLoad(String bizId, String owner, final String url, final ImageLoaderListener listener,
                          final int width, final int height) {
        mExecutor.execute(() -> load(url, listener, width, height));
    }

    private static void load(String url, ImageLoaderListener listener, int width, int height) {
        listener.onPreLoad(url);
        byte[] data;
        try {
            data = read(url);
        } catch (HttpStatusException e) {
            listener.onFailed(url, e.status, e.getMessage());
            return;
        } catch (IOException | RuntimeException e) {
            listener.onFailed(url, -1, e.toString());
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            listener.onFailed(url, -1, "not an image: " + url);
            return;
        }
        listener.onPostLoad(url, bitmap);
    }

    private static byte[] read(String url) throws IOException {
        InputStream in;
        if (url.startsWith("/")) {
            in = new FileInputStream(url);
        } else {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection instanceof HttpURLConnection) {
                int status = ((HttpURLConnection) connection).getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    ((HttpURLConnection) connection).disconnect();
                    throw new HttpStatusException(status);
                }
            }
            in = connection.getInputStream();
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }
}
