/** Stand-in for the share bundle's image loader (not here): loads the image URL into the view with Glide. */
package com.alipay.android.shareassist.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    private final String mUrl;
    private final ImageView mImageView;
    private final int mWidth;
    private final int mHeight;

    public ImageLoader(String url, ImageView imageView, int width, int height) {
        mUrl = url;
        mImageView = imageView;
        mWidth = width;
        mHeight = height;
    }

    public void loadImage() {
        Glide.with(mImageView).load(mUrl).override(mWidth, mHeight).into(mImageView);
    }
}
