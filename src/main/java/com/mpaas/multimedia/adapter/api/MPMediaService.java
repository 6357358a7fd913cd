/*
 * Provides a one-time setup entry point that starts the multimedia environment from a given
 * Android context.
 */
package com.mpaas.multimedia.adapter.api;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.NoAlipayFrameworkUtils;

public class MPMediaService {
    private static boolean hasInit = false;

    /**
     * The hasInit flag is set before initEnv runs, so later calls are no-ops even if initEnv
     * throws; the check and the set are not synchronized.
     */
    public static void init(final Context context) {
        if (!hasInit) {
            hasInit = true;
            NoAlipayFrameworkUtils.initEnv(context);
        }
    }
}
