/*
 * Signs the user in to Weibo through the Weibo SDK and hands the token back to the caller's
 * onActivityResult. onCreate builds the IWBAPI, registers the app with the static APP_ID and
 * REDIRECT_URL, then starts authorize. When the SDK answers through an activity result,
 * onActivityResult has to pass it to authorizeCallback or none of the listener methods runs. Every
 * listener path sets a result and finishes.
 */
package com.alipay.android.shareassist.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.shareassist.api.WeiboNativeApi;
import com.alipay.android.shareassist.misc.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

/**
 * Weibo sign-in for the in-app Weibo editor, through the Weibo SDK. On success the result is
 * RESULT_OK with the token under "weibo_token"; an error or a cancel gives RESULT_CANCELED with no
 * data. APP_ID, APP_SECRET and REDIRECT_URL are set through ShareService.initWeiBo.
 */
public class WeiboAuthActivity extends Activity {
    public static String APP_ID = "";
    public static String APP_SECRET = "";
    public static String REDIRECT_URL = "";

    private IWBAPI mWBAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWBAPI = WBAPIFactory.createWBAPI(this);
        // registerApp comes before authorize because authorize uses the app registered here.
        mWBAPI.registerApp(this, new AuthInfo(this, APP_ID, REDIRECT_URL, WeiboNativeApi.SCOPE));
        mWBAPI.authorize(this, new WbAuthListener() {
            @Override
            public void onComplete(com.sina.weibo.sdk.auth.Oauth2AccessToken sdkToken) {
                // The SDK token is copied into the app's own Serializable Oauth2AccessToken so it
                // can travel as an Intent extra; the expiry is copied unchanged, and
                // isSessionValid compares it with the current time in milliseconds.
                Oauth2AccessToken token = new Oauth2AccessToken();
                token.setToken(sdkToken.getAccessToken());
                token.setRefreshToken(sdkToken.getRefreshToken());
                token.setUserId(sdkToken.getUid());
                token.setExpiresTime(sdkToken.getExpiresTime());
                setResult(RESULT_OK, new Intent().putExtra("weibo_token", token));
                finish();
            }

            @Override
            public void onError(UiError error) {
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onCancel() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needed whenever the sign-in returns through an activity result; without it the
        // WbAuthListener above is never called and the activity stays open.
        mWBAPI.authorizeCallback(this, requestCode, resultCode, data);
    }
}
