package com.alipay.mobile.common.utils.load;

/**
 * Stand-in for the mPaaS native library loader (not served): System.loadLibrary.
 */
public class LibraryLoadUtils {
    /** Loads lib&lt;name&gt;.so; the flag (whether to look in the framework's own library folder) has no folder here. */
    public static void loadLibrary(String libName, boolean fromFrameworkDir) {
        System.loadLibrary(libName);
    }
}
