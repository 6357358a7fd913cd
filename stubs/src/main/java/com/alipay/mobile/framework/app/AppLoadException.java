package com.alipay.mobile.framework.app;

/**
 * Stand-in for the mPaaS micro-application load failure (not served), thrown by MicroApplicationContext.startApp.
 */
public class AppLoadException extends Exception {
    public AppLoadException(String message) {
        super(message);
    }

    public AppLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
