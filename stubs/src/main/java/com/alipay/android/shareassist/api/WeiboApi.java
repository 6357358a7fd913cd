/** Stand-in for the share bundle's Weibo open API client (not here): the Weibo API cannot be reached, so each request fails. */
package com.alipay.android.shareassist.api;

import android.content.Context;

import com.alipay.android.shareassist.misc.Oauth2AccessToken;
import com.alipay.mobile.common.share.ShareContent;

import java.io.IOException;

public class WeiboApi {

    public interface RequestListener {
        void onComplete(String response);

        void onException(Exception e);
    }

    public void share(Context context, ShareContent content, Oauth2AccessToken token, RequestListener listener) {
        listener.onException(new IOException("Weibo API not reachable"));
    }

    public void atUsers(String q, int count, RequestListener listener) {
        listener.onException(new IOException("Weibo API not reachable"));
    }

    public void friends(long uid, int count, int cursor, Oauth2AccessToken token, RequestListener listener) {
        listener.onException(new IOException("Weibo API not reachable"));
    }
}
