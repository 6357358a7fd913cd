package com.alipay.android.phone.mobilecommon.multimedia.graphics;

/**
 * Stand-in for the mPaaS image upload option (not served): the compressed size and the quality of an upload.
 */
public class APImageUploadOption {
    public enum QUALITITY {
        ORIGINAL, LOW, MIDDLE, HIGH, WEBP, DEFAULT
    }

    private int image_x;
    private int image_y;
    private QUALITITY qua = QUALITITY.DEFAULT;

    public void setImage_x(int image_x) {
        this.image_x = image_x;
    }

    public void setImage_y(int image_y) {
        this.image_y = image_y;
    }

    public void setQua(QUALITITY qua) {
        this.qua = qua;
    }
}
