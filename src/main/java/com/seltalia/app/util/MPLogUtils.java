/*
 * Static wrapper over MPLogger. Each method forwards exactly one call, either with the fixed tag
 * "log" or with a tag the caller supplies, and the Throwable variants pass the throwable through.
 * The priority constants carry the same values as android.util.Log's levels.
 */
package com.seltalia.app.util;

import com.mpaas.mas.adapter.api.MPLogger;

public class MPLogUtils {
    /**
     * Tag used by every variant whose name lacks WithTag, such as debug, error and info.
     */
    private static final String TAG = "log";

    // Log priority levels
    public static final int VERBOSE = 2;

    public static final int DEBUG = 3;

    public static final int INFO = 4;

    public static final int WARN = 5;

    public static final int ERROR = 6;

    public static final int ASSERT = 7;

    public static void debug(String content) {
        MPLogger.debug(TAG, content);
    }

    public static void debugWithTag(String tag, String content) {
        MPLogger.debug(tag, content);
    }

    public static void error(String content) {
        MPLogger.error(TAG, content);
    }

    public static void errorWithTag(String tag, String content) {
        MPLogger.error(tag, content);
    }

    /**
     * Sends a message and a throwable together, whereas errorWithThrowable sends only the
     * throwable.
     */
    public static void errorWithTagAndThrowable(String tag, String content, Throwable throwable) {
        MPLogger.error(tag, content, throwable);
    }

    public static void errorWithThrowable(String tag, Throwable throwable) {
        MPLogger.error(tag, throwable);
    }

    public static void info(String content) {
        MPLogger.info(TAG, content);
    }

    public static void infoWithTag(String tag, String content) {
        MPLogger.info(tag, content);
    }

    public static void print(String content) {
        MPLogger.print(TAG, content);
    }

    public static void printWithTag(String tag, String content) {
        MPLogger.print(tag, content);
    }

    /**
     * Same forwarding as printWithTag, but with a Throwable in place of a message.
     */
    public static void printThrowable(String tag, Throwable throwable) {
        MPLogger.print(tag, throwable);
    }

    public static void verbose(String content) {
        MPLogger.verbose(TAG, content);
    }

    public static void verboseWithTag(String tag, String content) {
        MPLogger.verbose(tag, content);
    }

    public static void warn(String content) {
        MPLogger.warn(TAG, content);
    }

    public static void warnWithTag(String tag, String content) {
        MPLogger.warn(tag, content);
    }

    public static void warnWithTagAndThrowable(String tag, String content, Throwable throwable) {
        MPLogger.warn(tag, content, throwable);
    }

    public static void warnWithThrowable(String tag, Throwable throwable) {
        MPLogger.warn(tag, throwable);
    }
}
