/*
 * Checked exception wrapping a message or a cause, so callers must declare or handle it.
 */
package com.lorderen.app.tracking.sdk.exceptions;

/**
 * 不合法的数据异常，数据格式非预期、Key 或 Value 不合法等情况
 * <p>
 */
public class InvalidDataException extends Exception {
    public InvalidDataException(String msg) {
        super(msg);
    }

    public InvalidDataException(Throwable cause) {
        super(cause);
    }
}
