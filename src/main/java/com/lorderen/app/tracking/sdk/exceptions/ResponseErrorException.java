/*
 * Checked exception that pairs a message or cause with an HTTP status code, kept unchanged from
 * construction and read back through getHttpCode.
 */
package com.lorderen.app.tracking.sdk.exceptions;

/**
 * 服务端异常，服务端没有出现 200 成功回调的异常，即消息没有正常到达
 * <p>
 */
public class ResponseErrorException extends Exception {
    private int httpCode;

    public ResponseErrorException(String msg, int httpCode) {
        super(msg);
        this.httpCode = httpCode;
    }

    public ResponseErrorException(Throwable cause, int httpCode) {
        super(cause);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
