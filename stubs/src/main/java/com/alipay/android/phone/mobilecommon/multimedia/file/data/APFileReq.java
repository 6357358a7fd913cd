package com.alipay.android.phone.mobilecommon.multimedia.file.data;

/**
 * Stand-in for the mPaaS multimedia file request (not served): a download (cloud id, save path) or an upload
 * (identifier, data, alias name).
 */
public class APFileReq {
    private String cloudId;
    private String savePath;
    private String uploadIdentifier;
    private byte[] uploadData;
    private String aliasFileName;

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setUploadIdentifier(String uploadIdentifier) {
        this.uploadIdentifier = uploadIdentifier;
    }

    public void setUploadData(byte[] uploadData) {
        this.uploadData = uploadData;
    }

    public void setAliasFileName(String aliasFileName) {
        this.aliasFileName = aliasFileName;
    }
}
