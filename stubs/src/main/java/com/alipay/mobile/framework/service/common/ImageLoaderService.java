package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.framework.service.ExternalService;

/**
 * Stand-in for the mPaaS image loader service (not served), looked up by this class's name: loads an image into
 * a Bitmap in the background.
 */
public abstract class ImageLoaderService extends ExternalService {
    /** Loads url (http(s), file:// or a file path), scaled down to about width x height when both are > 0. */
    public abstract void startLoad(String bizId, String owner, String url, ImageLoaderListener listener,
                                   int width, int height);
}
