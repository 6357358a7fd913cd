package com.alipay.android.shareassist.api;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.shareassist.misc.AsyncWeiboRunner;
import com.alipay.android.shareassist.misc.Oauth2AccessToken;
import com.alipay.android.shareassist.misc.WeiboParameters;
import com.alipay.mobile.common.share.ShareContent;

/**
 * Weibo open API calls used by the in-app Weibo editor: post a status, suggest users to mention
 * and page through the user's friends. Each call runs in the background and reports to its
 * listener.
 */
public class WeiboApi {
    /**
     * Base address shared by the three endpoints below.
     */
    private static final String API_SERVER = "https://api.weibo.com/2";
    private static final String SHARE_URL = API_SERVER + "/statuses/share.json";
    private static final String AT_USERS_URL = API_SERVER + "/search/suggestions/at_users.json";
    private static final String FRIENDS_URL = API_SERVER + "/friendships/friends.json";

    public interface RequestListener {
        void onComplete(String response);

        void onException(Exception e);
    }

    /**
     * Posts the content, with the url added after a space, as a status of the token's user.
     */
    public void share(Context context, ShareContent content, Oauth2AccessToken token, RequestListener listener) {
        String status = content.getContent() == null ? "" : content.getContent();
        if (!TextUtils.isEmpty(content.getUrl())) {
            // The space is added even when the text is empty: text "" and url "u" give " u".
            status = status + " " + content.getUrl();
        }
        WeiboParameters params = new WeiboParameters();
        // token must not be null; a null token string is skipped by WeiboParameters, so
        // access_token is then left out.
        params.add("access_token", token.getToken());
        params.add("status", status);
        // Returns at once; the listener is called later on a background thread, not the UI thread.
        AsyncWeiboRunner.request(SHARE_URL, params, "POST", listener);
    }

    /**
     * Users whose nickname matches q (type 0: people I follow), at most count of them.
     */
    public void atUsers(String q, int count, RequestListener listener) {
        WeiboParameters params = new WeiboParameters();
        params.add("q", q);
        params.add("count", String.valueOf(count));
        // type 0 limits suggestions to people the user follows.
        params.add("type", "0");
        AsyncWeiboRunner.request(AT_USERS_URL, params, "GET", listener);
    }

    /**
     * One page of the users uid follows, starting at cursor.
     */
    public void friends(long uid, int count, int cursor, Oauth2AccessToken token, RequestListener listener) {
        WeiboParameters params = new WeiboParameters();
        params.add("uid", String.valueOf(uid));
        params.add("count", String.valueOf(count));
        params.add("cursor", String.valueOf(cursor));
        params.add("access_token", token.getToken());
        // Parameters go in insertion order, e.g. uid=1&count=20&cursor=0&access_token=...
        AsyncWeiboRunner.request(FRIENDS_URL, params, "GET", listener);
    }
}
