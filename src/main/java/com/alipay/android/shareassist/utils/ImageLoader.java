/*
 * Fetches one image url through the framework ImageLoaderService and sets the bitmap on an
 * ImageView. The constructor only stores the url, target view and size; nothing loads until
 * loadImage, which looks up the service, calls startLoad with "share" as its first argument and,
 * when the bitmap arrives, posts setImageBitmap to the view.
 */
package com.alipay.android.shareassist.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.ImageLoaderListener;
import com.alipay.mobile.framework.service.common.ImageLoaderService;

/**
 * Loads an image url through the framework ImageLoaderService and shows it in the view; a failed
 * load leaves the view as it was.
 */
public class ImageLoader {
    private final String mUrl;
    private final ImageView mImageView;
    /**
     * The width and height are passed as the last two startLoad arguments.
     */
    private final int mWidth;
    private final int mHeight;

    public ImageLoader(String url, ImageView imageView, int width, int height) {
        mUrl = url;
        mImageView = imageView;
        mWidth = width;
        mHeight = height;
    }

    public void loadImage() {
        ImageLoaderService service = (ImageLoaderService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(ImageLoaderService.class.getName());
        // With no service no load starts and the view is never touched.
        if (service == null) {
            return;
        }
        service.startLoad("share", null, mUrl, new ImageLoaderListener() {
            @Override
            public void onPreLoad(String url) {
            }

            @Override
            public void onProgressUpdate(String url, double percent) {
            }

            @Override
            public void onCancelled(String url) {
            }

            @Override
            public void onPostLoad(String url, final Bitmap bitmap) {
                // post moves setImageBitmap onto the UI thread, where view changes must happen,
                // whichever thread delivers the bitmap.
                mImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        mImageView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailed(String url, int code, String msg) {
            }
        }, mWidth, mHeight);
    }
}
