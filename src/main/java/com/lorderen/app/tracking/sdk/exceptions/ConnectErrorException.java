/*
 * Checked exception for a failed connection that also carries a retry delay, which getRetryAfter
 * reports.
 */
package com.lorderen.app.tracking.sdk.exceptions;

/**
 * 连接异常，网络不可达等情况
 * <p>
 */
public class ConnectErrorException extends Exception {
    private int mRetryAfter;

    public ConnectErrorException(String msg) {
        super(msg);
        // The default delay is 30000; the cause-only constructor leaves it at 0.
        mRetryAfter = 30 * 1000;
    }

    public ConnectErrorException(String msg, String retryAfter) {
        super(msg);
        try {
            mRetryAfter = Integer.parseInt(retryAfter);
        } catch (NumberFormatException e) {
            // Null or non-numeric input also gives 0.
            mRetryAfter = 0;
        }
    }

    public ConnectErrorException(Throwable cause) {
        super(cause);
    }

    public int getRetryAfter() {
        return mRetryAfter;
    }
}
