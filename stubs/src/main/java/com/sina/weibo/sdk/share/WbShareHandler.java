package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

/**
 * Stand-in for the Weibo SDK 4.x share handler, which the served 11.x SDK no longer has: the same
 * calls carried out through the served {@link IWBAPI}, with the {@link com.sina.weibo.sdk.auth.AuthInfo}
 * given to {@link WbSdk#install}.
 */
public class WbShareHandler {

    private final Activity activity;
    private final IWBAPI api;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
        this.api = WBAPIFactory.createWBAPI(activity);
    }

    public void registerApp() {
        api.registerApp(activity, WbSdk.getAuthInfo());
    }

    /** The 11.x SDK shows its own progress, so the layout is not used. */
    public void setProgressId(int progressLayoutId) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        api.shareMessage(activity, message, clientOnly);
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        api.doResultIntent(data, callback);
    }
}
