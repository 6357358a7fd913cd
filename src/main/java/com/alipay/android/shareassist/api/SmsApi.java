package com.alipay.android.shareassist.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.service.ShareService;

/**
 * SMS channel (2): opens the messaging app with the content as the message body, the url added
 * after a space when appendUrl is true. Opening the app counts as done; with no messaging app the
 * listener gets the exception.
 */
public class SmsApi {
    private static final int SHARE_TYPE_SMS = 2;
    private static final SmsApi sInstance = new SmsApi();

    public static SmsApi getInstance() {
        return sInstance;
    }

    public void share(Context context, MicroApplication app, ShareContent content,
                      ShareService.ShareActionListener callback, String biz, boolean appendUrl) {
        // A null text counts as empty so the url can still go alone.
        String body = content.getContent() == null ? "" : content.getContent();
        if (appendUrl && !TextUtils.isEmpty(content.getUrl())) {
            // Example: text "Hi" and url "u" give "Hi u"; empty text gives just "u" with no
            // leading space.
            body = body.isEmpty() ? content.getUrl() : body + " " + content.getUrl();
        }
        // No number follows "smsto:", so no recipient is filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body);
        try {
            app.getMicroApplicationContext().startActivity(app, intent);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onException(SHARE_TYPE_SMS, new ShareException(e));
            }
            return;
        }
        // Success only means the messaging app opened; whether a message was sent is not known
        // here.
        if (callback != null) {
            callback.onComplete(SHARE_TYPE_SMS);
        }
    }
}
