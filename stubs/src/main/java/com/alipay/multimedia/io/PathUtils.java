package com.alipay.multimedia.io;

/**
 * Stand-in for the mPaaS multimedia path utilities (not served).
 */
public class PathUtils {
    private static final String FILE_SCHEMA = "file://";

    /** The file path of a "file://" url (the path itself otherwise); null stays null. */
    public static String trimFilePath(String path) {
        if (path != null && path.startsWith(FILE_SCHEMA)) {
            return path.substring(FILE_SCHEMA.length());
        }
        return path;
    }
}
