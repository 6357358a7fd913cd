/*
 * Holds the fields of a file transfer request and converts them into the underlying APFileReq for
 * either a download or an upload. The same path field means a different thing in each direction,
 * so one instance should be filled for a single direction.
 */
package com.mpaas.multimedia.adapter.api.file;

import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;

public class MPFileReq {
    private String alias;
    private String cloudId;
    private byte[] data;
    private String path;

    public String getAlias(){
        return alias;
    }

    public String getCloudId() {
        return cloudId;
    }

    public byte[] getData() {
        return data;
    }

    public String getPath(){
        return path;
    }

    public void setAlias(final String alias){
        this.alias = alias;
    }

    public void setCloudId(final String cloudId) {
        this.cloudId = cloudId;
    }

    public void setData(final byte[] data) {
        this.data = data;
    }

    public void setPath(final String path){
        this.path = path;
    }

    /**
     * Uses only cloudId and path, with path as the local save location; alias and data are ignored
     * for downloads.
     */
    public APFileReq toAPFileDownloadReq(){
        APFileReq apFileReq = new APFileReq();
        apFileReq.setCloudId(cloudId);
        apFileReq.setSavePath(path);
        return apFileReq;
    }

    /**
     * Uses path as the upload identifier and also sends the raw bytes and the alias file name;
     * cloudId is ignored because the server assigns it.
     */
    public APFileReq toAPFileUploadReq(){
        APFileReq apFileReq = new APFileReq();
        apFileReq.setUploadIdentifier(path);
        apFileReq.setUploadData(data);
        apFileReq.setAliasFileName(alias);
        return apFileReq;
    }
}
