package com.alipay.android.phone.mobilecommon.multimedia.file.data;

/**
 * Stand-in for the mPaaS multimedia file download result (not served): result code, message and trace id, as the
 * file service fills them.
 */
public class APFileDownloadRsp {
    private int retCode;
    private String msg;
    private String traceId;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
