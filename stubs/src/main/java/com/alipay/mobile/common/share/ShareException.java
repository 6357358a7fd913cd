/** Stand-in for the mPaaS share exception (not served): unchecked, with a status code. */
package com.alipay.mobile.common.share;

public class ShareException extends RuntimeException {

    private int statusCode;

    public ShareException() {
    }

    public ShareException(String message) {
        super(message);
    }

    public ShareException(int statusCode) {
        this.statusCode = statusCode;
    }

    public ShareException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public ShareException(Throwable cause) {
        super(cause);
    }

    public int getStatusCode() {
        return statusCode;
    }
}
