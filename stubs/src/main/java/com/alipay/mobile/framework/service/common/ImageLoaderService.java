/** Stand-in for the mPaaS image loader service (not served): loads an image URL into a bitmap for a listener. */
package com.alipay.mobile.framework.service.common;

public abstract class ImageLoaderService {
    public abstract void startLoad(String bizId, String unused, String url, ImageLoaderListener listener, int width, int height);
}
