package com.lorderen.app.tracking.sdk.network;

/**
 * SDK 发送 HTTP 请求的方法枚举
 * <p>
 */
public enum HttpMethod {
    /**
     * Only these two verbs exist; any other method needs a new constant here.
     */
    POST,
    GET
}
