package com.alipay.mobile.common.transport;

/**
 * Stand-in for the mPaaS transport callback (not served): told how a request ended.
 */
public interface TransportCallback {
    void onPostExecute(Request request, Response response);

    void onCancelled(Request request);

    void onFailed(Request request, int code, String msg);
}
