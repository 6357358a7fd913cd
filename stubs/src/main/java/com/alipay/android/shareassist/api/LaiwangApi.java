/** Stand-in for the share bundle's Laiwang channel (not here): the Laiwang app cannot be reached, so a share reports it as not installed. */
package com.alipay.android.shareassist.api;

import android.content.Context;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;

public class LaiwangApi {
    public static String ALIPAY_SERCETID = "";
    public static String ALIPAY_TOKEN = "";

    public void share(Context context, ShareContent content, boolean timeline, ShareService.ShareActionListener listener, int shareType) {
        if (listener != null) {
            listener.onException(shareType, new ShareException("laiwang not installed", 40501));
        }
    }
}
