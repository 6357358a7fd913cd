package com.alipay.android.phone.mobilecommon.multimedia.graphics.load;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.ImageWorkerPlugin;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CutScaleType;

/**
 * Stand-in for the mPaaS image display options (not served): the settings a Builder collects.
 */
public class DisplayImageOptions {
    private final Context context;
    private final int width;
    private final int height;
    private final Drawable imageOnLoading;
    private final CutScaleType scaleType;
    private final ImageWorkerPlugin processor;
    private final boolean cacheInMem;

    private DisplayImageOptions(Builder builder) {
        context = builder.context;
        width = builder.width;
        height = builder.height;
        imageOnLoading = builder.imageOnLoading;
        scaleType = builder.scaleType;
        processor = builder.processor;
        cacheInMem = builder.cacheInMem;
    }

    public static class Builder {
        private Context context;
        private int width;
        private int height;
        private Drawable imageOnLoading;
        private CutScaleType scaleType;
        private ImageWorkerPlugin processor;
        private boolean cacheInMem;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder showImageOnLoading(Drawable drawable) {
            this.imageOnLoading = drawable;
            return this;
        }

        public Builder imageScaleType(CutScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Builder setProcessor(ImageWorkerPlugin processor) {
            this.processor = processor;
            return this;
        }

        public Builder cacheInMem(boolean cacheInMem) {
            this.cacheInMem = cacheInMem;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
