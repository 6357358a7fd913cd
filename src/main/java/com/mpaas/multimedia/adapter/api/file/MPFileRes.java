/*
 * Copies the result of an upload or download response into one plain object exposing the code,
 * message, trace id and, for uploads, the cloud id. Instances come from the static from factories
 * and can be adjusted through the setters afterwards.
 */
package com.mpaas.multimedia.adapter.api.file;

import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileUploadRsp;

public class MPFileRes {
    private String cloudId;
    private int code;
    private String msg;
    private String traceId;

    /**
     * Private so that callers obtain instances through the from factories.
     */
    private MPFileRes(){}

    public static MPFileRes from(final APFileUploadRsp rsp){
        final MPFileRes result = new MPFileRes();
        // The new cloud id is read from the request carried inside the upload response, so that
        // request must be present.
        result.cloudId = rsp.getFileReq().getCloudId();
        result.code = rsp.getRetCode();
        result.msg = rsp.getMsg();
        result.traceId = rsp.getTraceId();
        return result;
    }

    /**
     * Download responses carry no cloud id here, so cloudId stays null.
     */
    public static MPFileRes from(final APFileDownloadRsp rsp){
        final MPFileRes result = new MPFileRes();
        result.code = rsp.getRetCode();
        result.msg = rsp.getMsg();
        result.traceId = rsp.getTraceId();
        return result;
    }

    public String getCloudId() {
        return cloudId;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

}
