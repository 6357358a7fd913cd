package com.alipay.mobile.common.rpc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the mPaaS RPC invoke context (not served): the timeout and the extra request headers of one proxy.
 * Null header values are left out (the map is shared by calls on several threads).
 */
public class RpcInvokeContext {
    private volatile long mTimeout;
    private volatile Map<String, String> mRequestHeaders = new ConcurrentHashMap<>();

    public long getTimeout() {
        return mTimeout;
    }

    public void setTimeout(long timeoutMillis) {
        mTimeout = timeoutMillis;
    }

    public Map<String, String> getRequestHeaders() {
        return mRequestHeaders;
    }

    /** Replaces all headers with these. */
    public void setRequestHeaders(Map<String, String> headers) {
        Map<String, String> copy = new ConcurrentHashMap<>();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    copy.put(e.getKey(), e.getValue());
                }
            }
        }
        mRequestHeaders = copy;
    }

    public void addRequestHeader(String name, String value) {
        if (value == null) {
            mRequestHeaders.remove(name);
        } else {
            mRequestHeaders.put(name, value);
        }
    }

    public void removeRequestHeaders(String name) {
        mRequestHeaders.remove(name);
    }
}
