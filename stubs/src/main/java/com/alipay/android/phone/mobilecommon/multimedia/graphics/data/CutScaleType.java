package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

/**
 * Stand-in for the mPaaS image scale type (not served).
 */
public enum CutScaleType {
    NONE_SAFE, KEEP_RATIO, CENTER_CROP, EXACTLY_STRETCHED, SCALE_AUTO_LIMIT
}
