/** Stand-in for the share bundle's SMS channel (not here): opens the SMS composer with the content and its link. */
package com.alipay.android.shareassist.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.service.ShareService;

public class SmsApi {
    private static final SmsApi INSTANCE = new SmsApi();

    public static SmsApi getInstance() {
        return INSTANCE;
    }

    public void share(Context context, MicroApplication app, ShareContent content, ShareService.ShareActionListener listener,
                      String biz, boolean withUrl) {
        String body = content.getContent() == null ? "" : content.getContent();
        if (withUrl && content.getUrl() != null) {
            body = body + " " + content.getUrl();
        }
        app.getMicroApplicationContext().startActivity(app,
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", body.trim()));
        if (listener != null) {
            listener.onComplete(2);
        }
    }
}
