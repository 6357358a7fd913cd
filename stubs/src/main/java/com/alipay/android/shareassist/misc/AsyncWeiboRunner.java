/** Stand-in for the share bundle's Weibo request runner (not here): the Weibo API cannot be reached, so each request fails. */
package com.alipay.android.shareassist.misc;

import com.alipay.android.shareassist.api.WeiboApi;

import java.io.IOException;

public class AsyncWeiboRunner {

    public static void request(String url, WeiboParameters params, String httpMethod, WeiboApi.RequestListener listener) {
        listener.onException(new IOException("Weibo API not reachable: " + url));
    }
}
