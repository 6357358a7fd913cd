package com.alipay.android.phone.mobilecommon.multimedia.file.data;

/**
 * Stand-in for the mPaaS multimedia file upload result (not served): the request (with the cloud id the upload
 * got), result code, message and trace id, as the file service fills them.
 */
public class APFileUploadRsp extends APFileDownloadRsp {
    private APFileReq fileReq;

    public APFileReq getFileReq() {
        return fileReq;
    }

    public void setFileReq(APFileReq fileReq) {
        this.fileReq = fileReq;
    }
}
