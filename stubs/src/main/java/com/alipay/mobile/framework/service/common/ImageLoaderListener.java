/** Stand-in for the mPaaS image loader listener (not served): told how loading one image goes. */
package com.alipay.mobile.framework.service.common;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onPreLoad(String id);

    void onProgressUpdate(String id, double percent);

    void onCancelled(String id);

    void onPostLoad(String id, Bitmap bitmap);

    void onFailed(String id, int errCode, String errMsg);
}
