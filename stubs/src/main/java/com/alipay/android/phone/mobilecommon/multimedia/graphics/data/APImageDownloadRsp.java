package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

/**
 * Stand-in for the mPaaS image download result (not served): the image bytes, where they came from and the
 * result message, as the image service fills them.
 */
public class APImageDownloadRsp {
    public byte[] imageData;
    public int loadFrom;

    private APImageRetMsg retmsg = new APImageRetMsg();

    public APImageRetMsg getRetmsg() {
        return retmsg;
    }
}
