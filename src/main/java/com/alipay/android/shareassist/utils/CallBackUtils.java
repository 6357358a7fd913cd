package com.alipay.android.shareassist.utils;

import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;

/**
 * Reports a channel's share result to the listener set on the framework ShareService; nothing
 * happens when the service or its listener is missing.
 */
public class CallBackUtils {

    private static ShareService.ShareActionListener listener() {
        // Looked up on every call, not cached, so a listener set or replaced later still gets
        // results.
        ShareService shareService = (ShareService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext()
                .getExtServiceByInterface(ShareService.class.getName());
        return shareService == null ? null : shareService.getShareActionListener();
    }

    public static void onSuccess(int shareType) {
        ShareService.ShareActionListener listener = listener();
        if (listener != null) {
            listener.onComplete(shareType);
        }
    }

    public static void onException(int shareType, int statusCode) {
        ShareService.ShareActionListener listener = listener();
        if (listener != null) {
            // Only the code is sent; no message is attached.
            listener.onException(shareType, new ShareException(statusCode));
        }
    }
}
