package com.alipay.multimedia.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stand-in for the mPaaS multimedia I/O utilities (not served).
 */
public class IOUtils {
    /** Closes c, ignoring null and any error. */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            // ignored
        }
    }
}
