package com.mpaas.multimedia.adapter.api.image;

import android.graphics.Bitmap;

/**
 * Caller-side image processor: gets the loaded bitmap and returns the one to show.
 */
public interface MPImagePlugin {
    /**
     * Whatever is returned is what gets shown. Return the argument itself to leave the image
     * unchanged.
     */
    Bitmap process(Bitmap bitmap);
}
