/** Stand-in for the share bundle's callback helper (not here): tells the share service's action listener how a share ended. */
package com.alipay.android.shareassist.utils;

import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;

public class CallBackUtils {

    public static void onSuccess(int channel) {
        ShareService.ShareActionListener listener = listener();
        if (listener != null) {
            listener.onComplete(channel);
        }
    }

    public static void onException(int channel, int code) {
        ShareService.ShareActionListener listener = listener();
        if (listener != null) {
            listener.onException(channel, new ShareException(code));
        }
    }

    private static ShareService.ShareActionListener listener() {
        ShareService service = (ShareService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ShareService.class.getName());
        return service == null ? null : service.getShareActionListener();
    }
}
