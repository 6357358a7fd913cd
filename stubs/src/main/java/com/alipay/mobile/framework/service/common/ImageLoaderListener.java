package com.alipay.mobile.framework.service.common;

import android.graphics.Bitmap;

/**
 * Stand-in for the mPaaS image loader listener (not served): told how loading an image went.
 */
public interface ImageLoaderListener {
    void onPreLoad(String url);

    void onProgressUpdate(String url, double percent);

    void onCancelled(String url);

    void onPostLoad(String url, Bitmap bitmap);

    void onFailed(String url, int code, String msg);
}
