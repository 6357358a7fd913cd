/*
 * Plugs Glide into the picture selector through one shared instance. Previews load the image at
 * its natural size, while folder covers and grid cells are decoded to small fixed squares.
 */
package com.seltalia.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loading, done with Glide.
 */
public class GlideEngine implements ImageEngine {

    private static final GlideEngine instance = new GlideEngine();

    public static GlideEngine getInstance() {
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Loads the same way as the three-argument overload, straight into imageView.
        GlideApp.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // override asks Glide for a 180×180 pixel image, and centerCrop fills the square by
        // cropping the longer side; grid cells use 200×200 the same way.
        GlideApp.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
