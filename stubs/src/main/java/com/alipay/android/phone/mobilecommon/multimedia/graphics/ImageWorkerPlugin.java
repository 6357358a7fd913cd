package com.alipay.android.phone.mobilecommon.multimedia.graphics;

import android.graphics.Bitmap;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;

/**
 * Stand-in for the mPaaS image processor plug-in (not served): turns a loaded bitmap into the one shown.
 */
public interface ImageWorkerPlugin {
    Bitmap process(APMultimediaTaskModel model, Bitmap bitmap);

    String getPluginKey();
}
