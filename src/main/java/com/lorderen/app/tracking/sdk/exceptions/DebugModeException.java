/*
 * Unchecked exception wrapping a message or a cause; callers need not declare or catch it.
 */
package com.lorderen.app.tracking.sdk.exceptions;

/**
 * Debug 模式异常
 * <p>
 */
public class DebugModeException extends RuntimeException {
    public DebugModeException(String message) {
        super(message);
    }

    public DebugModeException(Throwable cause) {
        super(cause);
    }
}
