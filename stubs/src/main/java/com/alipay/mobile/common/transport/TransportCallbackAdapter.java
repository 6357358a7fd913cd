package com.alipay.mobile.common.transport;

/**
 * Stand-in for the mPaaS transport callback adapter (not served): every callback does nothing until overridden.
 */
public class TransportCallbackAdapter implements TransportCallback {
    @Override
    public void onPostExecute(Request request, Response response) {
    }

    @Override
    public void onCancelled(Request request) {
    }

    @Override
    public void onFailed(Request request, int code, String msg) {
    }
}
