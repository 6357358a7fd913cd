package com.lorderen.app.tracking.sdk.open;

/**
 * SDK log 回调，每写一行 SDK 日志调用一次。
 */
public interface OnLoggingCallback {

    /**
     * Called once per SDK log line. tag is the logging class's tag.
     */
    void onLogging(String tag, String message);
}
