/** Stand-in for the mPaaS lite process API (not served): the app runs in its main process only, with no lite processes. */
package com.alipay.mobile.liteprocess;

public class LiteProcessApi {

    public static boolean isLiteProcess() {
        return false;
    }

    public static boolean isMainProcess() {
        return true;
    }
}
