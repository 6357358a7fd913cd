package com.alipay.android.shareassist.api;

import android.content.Context;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.share.ui.O;

/**
 * Laiwang channel (64 friends, 128 timeline). No Laiwang client SDK is bundled with this app, so
 * every share ends with the "client not installed" failure, code 40501, like the other channels
 * report a missing client.
 */
public class LaiwangApi {
    public static String ALIPAY_SERCETID = "";
    public static String ALIPAY_TOKEN = "";

    /**
     * The content and isTimeLine arguments are not used; both Laiwang channels end in the same
     * failure.
     */
    public void share(Context context, ShareContent content, boolean isTimeLine,
                      ShareService.ShareActionListener callback, int shareType) {
        // The context is read only to build the message, so it may be null only when callback is
        // null.
        if (callback != null) {
            callback.onException(shareType,
                    new ShareException(context.getResources().getString(O.string.share_uninstall), 40501));
        }
    }
}
