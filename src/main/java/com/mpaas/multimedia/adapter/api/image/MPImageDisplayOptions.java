/*
 * Collects image display settings through a Builder and converts them into the underlying
 * DisplayImageOptions when an image is shown. Only values that were actually set are passed on:
 * sizes must be positive and the placeholder, scale type and plugin must be non-null. The nested
 * ScaleType enum maps each public scale mode onto the underlying CutScaleType, and a user
 * MPImagePlugin is wrapped in an ImageWorkerPlugin so it can process the decoded bitmap.
 */
package com.mpaas.multimedia.adapter.api.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.ImageWorkerPlugin;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CutScaleType;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions;

public class MPImageDisplayOptions {
    private int height;
    private ScaleType scaleType;
    private Drawable placeholder;
    private MPImagePlugin imagePlugin;
    private int width;
    private boolean cacheInMem;

    public int getHeight() {
        return height;
    }

    public MPImagePlugin getImagePlugin() {
        return imagePlugin;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCacheInMem() {
        return cacheInMem;
    }

    /**
     * Context may be null, in which case the builder is left without one.
     */
    public DisplayImageOptions toDisplayImageOptions(final Context context) {
        final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        if (context != null) {
            builder.setContext(context);
        }
        // The Builder defaults width and height to -1, so an unset size, or a size of 0, is
        // skipped and left to the underlying default.
        if (this.width > 0) {
            builder.width(this.width);
        }
        if (this.height > 0) {
            builder.height(this.height);
        }
        if (this.placeholder != null) {
            builder.showImageOnLoading(this.placeholder);
        }
        if (this.scaleType != null) {
            builder.imageScaleType(this.scaleType.toCutScaleType());
        }
        if (this.imagePlugin != null) {
            // The adapter passes only the bitmap to the user plugin and drops the task model; the
            // plugin key it reports is always null.
            builder.setProcessor(new ImageWorkerPlugin() {
                public Bitmap process(final APMultimediaTaskModel model, final Bitmap bitmap) {
                    return imagePlugin.process(bitmap);
                }

                public String getPluginKey() {
                    return null;
                }
            });
        }
        // Always applied, unlike the other options, so an unset value sends false.
        builder.cacheInMem(this.cacheInMem);
        return builder.build();
    }

    /**
     * getValue exposes a fixed integer per mode, but toCutScaleType maps by constant, not by that
     * number.
     */
    public enum ScaleType {
        NONE(0),
        KEEP_RATIO(1),
        CENTER_CROP(2),
        EXACTLY_STRETCHED(3),
        SCALE_AUTO_LIMIT(4);

        private int value;

        ScaleType(final int value) {
            this.value = value;
        }
        
        public final int getValue() {
            return this.value;
        }

        public final CutScaleType toCutScaleType() {
            final CutScaleType result;
            switch (this) {
                // NONE maps to NONE_SAFE rather than to a plain NONE mode.
                case NONE:
                    result = CutScaleType.NONE_SAFE;
                    break;
                case KEEP_RATIO:
                    result = CutScaleType.KEEP_RATIO;
                    break;
                case CENTER_CROP:
                    result = CutScaleType.CENTER_CROP;
                    break;
                case EXACTLY_STRETCHED:
                    result = CutScaleType.EXACTLY_STRETCHED;
                    break;
                // Only SCALE_AUTO_LIMIT reaches this branch, since every other constant has its
                // own case.
                default:
                    result = CutScaleType.SCALE_AUTO_LIMIT;
                    break;
            }
            return result;
        }
    }

    /**
     * Private so that instances are created only through Builder.build.
     */
    private MPImageDisplayOptions() {
    }

    /**
     * Fluent builder whose setters return this for chaining; width and height start at -1 to mean
     * not set.
     */
    public static final class Builder {
        private int height = -1;
        private ScaleType scaleType;
        private Drawable placeholder;
        private MPImagePlugin imagePlugin;
        private int width = -1;
        private boolean cacheInMem;

        /**
         * Copies each field into a new instance, so later builder calls do not change an instance
         * already built, although the placeholder and plugin objects are shared references.
         */
        public final MPImageDisplayOptions build() {
            final MPImageDisplayOptions result = new MPImageDisplayOptions();
            result.height = this.height;
            result.imagePlugin = this.imagePlugin;
            result.placeholder = this.placeholder;
            result.scaleType = this.scaleType;
            result.width = this.width;
            result.cacheInMem = this.cacheInMem;
            return result;
        }

        public final Builder cacheInMem(final boolean cacheInMem) {
            this.cacheInMem = cacheInMem;
            return this;
        }

        public final Builder height(final int height) {
            this.height = height;
            return this;
        }

        public final Builder imagePlugin(final MPImagePlugin imagePlugin) {
            this.imagePlugin = imagePlugin;
            return this;
        }

        public final Builder placeholder(final Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public final Builder scaleType(final ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public final Builder width(final int width) {
            this.width = width;
            return this;
        }

    }
}
