/*
 * Holds image upload settings (target width and height, quality and timeout) and converts them
 * into the underlying APImageUploadOption. Each public Quality constant maps one to one onto the
 * library's quality enum.
 */
package com.mpaas.multimedia.adapter.api.image;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageUploadOption;

public class MPImageUploadOptions {
    private Quality quality;
    private int compressedHeight;
    private int compressedWidth;
    /**
     * Stored and exposed through getTimeout, but toAPImageUploadOption does not copy it into the
     * upload option.
     */
    private int timeout;

    public int getCompressedHeight() {
        return compressedHeight;
    }

    public int getCompressedWidth() {
        return compressedWidth;
    }

    public Quality getQuality() {
        return quality;
    }

    public int getTimeout() {
        return timeout;
    }

    public enum Quality {
        ORIGINAL,
        HIGH,
        MIDDLE,
        LOW,
        WEBP,
        DEFAULT
    }

    public void setCompressedHeight(final int compressedHeight) {
        this.compressedHeight = compressedHeight;
    }

    public void setCompressedWidth(final int compressedWidth) {
        this.compressedWidth = compressedWidth;
    }

    public void setQuality(final Quality quality) {
        this.quality = quality;
    }

    public void setTimeout(final int timeout) {
        this.timeout = timeout;
    }

    /**
     * Width and height are passed as they are, so unset values arrive as 0.
     */
    public APImageUploadOption toAPImageUploadOption() {
        final APImageUploadOption apImageUploadOption = new APImageUploadOption();
        apImageUploadOption.setImage_x(compressedWidth);
        apImageUploadOption.setImage_y(compressedHeight);
        // Quality must be set before this call, because switching on a null enum reference throws
        // a NullPointerException.
        switch (quality) {
            case ORIGINAL:
                apImageUploadOption.setQua(APImageUploadOption.QUALITITY.ORIGINAL);
                break;
            case LOW:
                apImageUploadOption.setQua(APImageUploadOption.QUALITITY.LOW);
                break;
            case MIDDLE:
                apImageUploadOption.setQua(APImageUploadOption.QUALITITY.MIDDLE);
                break;
            case HIGH:
                apImageUploadOption.setQua(APImageUploadOption.QUALITITY.HIGH);
                break;
            case WEBP:
                apImageUploadOption.setQua(APImageUploadOption.QUALITITY.WEBP);
                break;
            // Only DEFAULT reaches this branch, since every other constant has its own case.
            default:
                apImageUploadOption.setQua(APImageUploadOption.QUALITITY.DEFAULT);
                break;
        }
        return apImageUploadOption;
    }
}
