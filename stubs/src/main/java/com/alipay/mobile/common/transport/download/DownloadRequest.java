package com.alipay.mobile.common.transport.download;

import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.TransportCallback;

/**
 * Stand-in for the mPaaS download request (not served): a URL, the file to write and the callback.
 */
public class DownloadRequest extends Request {
    private final String mUrl;
    private String mPath;
    private TransportCallback mCallback;

    public DownloadRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void setTransportCallback(TransportCallback callback) {
        mCallback = callback;
    }

    public TransportCallback getTransportCallback() {
        return mCallback;
    }
}
