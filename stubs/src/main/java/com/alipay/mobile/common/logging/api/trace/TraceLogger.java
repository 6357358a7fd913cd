package com.alipay.mobile.common.logging.api.trace;

/**
 * Stand-in for the mPaaS trace logger interface (not served).
 */
public interface TraceLogger {
    void info(String tag, String msg);

    void debug(String tag, String msg);

    void warn(String tag, String msg);

    void warn(String tag, Throwable t);

    void error(String tag, String msg);

    void error(String tag, Throwable t);
}
