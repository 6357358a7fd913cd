/*
 * Copies an image upload or download response into a single result object holding the code and
 * message, plus the cloud id for uploads or the image bytes and load source for downloads.
 * Instances are created through the from factories and can be changed with the setters.
 */
package com.mpaas.multimedia.adapter.api.image;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageUploadRsp;

public class MPImageRes {
    private byte[] data;
    private String cloudId;
    private int code;
    private String msg;
    private int loadFrom;

    private MPImageRes() {}

    /**
     * The cloud id comes from the task status and the code is the numeric value of the return
     * message code; data and loadFrom keep their defaults of null and 0.
     */
    public static MPImageRes from(final APImageUploadRsp rsp) {
        final MPImageRes result = new MPImageRes();
        result.cloudId = rsp.getTaskStatus().getCloudId();
        result.code = rsp.getRetmsg().getCode().value();
        result.msg = rsp.getRetmsg().getMsg();
        return result;
    }

    public String getCloudId() {
        return this.cloudId;
    }

    public int getCode() {
        return this.code;
    }

    public byte[] getData() {
        return this.data;
    }

    public int getLoadFrom() {
        return this.loadFrom;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCloudId(final String cloudId) {
        this.cloudId = cloudId;
    }

    public void setCode(final int code) {
        this.code = code;
    }

    public void setData(final byte[] data) {
        this.data = data;
    }

    public void setLoadFrom(final int loadFrom) {
        this.loadFrom = loadFrom;
    }

    public void setMsg(final String msg) {
        this.msg = msg;
    }

    /**
     * Reads the image bytes and load source straight from public response fields; cloudId stays
     * null for downloads.
     */
    public static MPImageRes from(final APImageDownloadRsp rsp) {
        final MPImageRes result = new MPImageRes();
        result.data = rsp.imageData;
        result.loadFrom = rsp.loadFrom;
        result.code = rsp.getRetmsg().getCode().value();
        result.msg = rsp.getRetmsg().getMsg();
        return result;
    }
}
