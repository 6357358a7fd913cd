/*
 * Runs the Weibo share editor: it takes the share content from the launch intent or saved state,
 * fills a token from stored preferences, and shows a WeiboEditView. A local image, if one is
 * given, is turned into PNG bytes before the view gets the data. onResume opens the auth screen
 * while the token is not valid. onActivityResult either stores the new token or ends the flow with
 * failure 1002, and it also inserts names picked on the friend screen. onShare sends the post
 * through WeiboApi and reports the outcome through CallBackUtils. The isCancel flag, shared by
 * onShare, onActivityResult and onDestroy, makes sure each exit is reported only once.
 */
package com.alipay.android.shareassist.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alipay.android.shareassist.api.WeiboApi;
import com.alipay.android.shareassist.misc.Oauth2AccessToken;
import com.alipay.android.shareassist.utils.CallBackUtils;
import com.alipay.android.shareassist.utils.ShareIsNeedToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.alipay.mobile.share.ui.O;

import java.io.ByteArrayOutputStream;

public class WeiboEditActivity extends BaseActivity implements WeiboEditView.OnShareListener {
    /**
     * Name of the preferences file that onCreate reads the token from and onActivityResult writes
     * it to; the two must match or a stored login is never found.
     */
    private static final String WEIBO_AUTH_SETTING = "weibo_auth_setting";

    private static String TAG = WeiboEditActivity.class.getSimpleName();
    private static int REQUEST_CODE_AUTH = 1;
    private static int REQUEST_CODE_AT_FRIND = 2;
    /**
     * This stays true until a share is sent or auth fails. If it is still true in onDestroy, the
     * exit counts as a cancel and is reported as failure 1003, unless the screen is only being made
     * again after a configuration change.
     */
    private boolean isCancel = true;

    public WeiboEditView mContentView;
    private ShareContent mShareContent;
    /**
     * Starts empty, is then filled from preferences in onCreate, and can be replaced by the auth
     * result, including by null when that result carries no token extra.
     */
    private Oauth2AccessToken mWeiboToken = new Oauth2AccessToken();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        isCancel = true;
        // When the screen is being recreated, the content comes from the nested "param" bundle
        // that onSaveInstanceState wrote. Otherwise it comes from the launch intent. If neither
        // holds it, mShareContent stays null.
        if (savedInstanceState != null) {
            Bundle param = savedInstanceState.getBundle("param");
            if (param != null) {
                mShareContent = (ShareContent) param.getSerializable("share_content");
            }
        } else {
            mShareContent = (ShareContent) getIntent().getSerializableExtra("share_content");
        }

        // 读取配置信息
        SharedPreferences preferences = getSharedPreferences(WEIBO_AUTH_SETTING, 0);
        // Missing keys give empty strings and an expiry of 0, and the token is built from them as
        // is. The isSessionValid check in onResume then decides whether the auth screen must be
        // shown.
        if (preferences != null) {
            String token = preferences.getString("access_token", "");
            mWeiboToken.setToken(token);
            long expiresIn = preferences.getLong("expires_in", 0);
            mWeiboToken.setExpiresTime(expiresIn);
            String refreshToken = preferences.getString("refresh_token", "");
            mWeiboToken.setRefreshToken(refreshToken);
            String uid = preferences.getString("uid", "");
            mWeiboToken.setUserId(uid);
        }

        mContentView = new WeiboEditView(this);
        setContentView(mContentView);

        // With no content, the listener is never set, so the view's send and @ buttons do nothing.
        if (mShareContent != null) {
            try {
                // The file is decoded, drawn into a bitmap and stored as PNG bytes (PNG ignores
                // the quality of 100). If the path cannot be decoded, the drawable is null and the
                // conversion throws. That exception is logged below and the share goes on without
                // image bytes.
                if (!TextUtils.isEmpty(mShareContent.getLocalImageUrl())) {
                    Drawable drawable = BitmapDrawable.createFromPath(mShareContent
                            .getLocalImageUrl());
                    Bitmap bitmap = drawableToBitmap(drawable);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] data = baos.toByteArray();
                    mShareContent.setImage(data);
                }
            } catch (Exception ex) {
                LoggerFactory.getTraceLogger().error(TAG, ex);
            }

            // The view prefers imgUrl and shows the byte image only when imgUrl is empty.
            mContentView.setShareData(mShareContent.getContent(), mShareContent.getUrl(), mShareContent.getImgUrl(),
                    mShareContent.getImage());
            mContentView.setOnShareListener(this);
        }
    }

    /**
     * Renders the drawable at its intrinsic size. Opaque drawables use RGB_565 (2 bytes per
     * pixel), all others use ARGB_8888 (4 bytes) to keep alpha. createBitmap throws for a width or
     * height that is not positive, which is the case for drawables without an intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
                : Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private ShareContent filterHttps(ShareContent shareContent) {
        if (shareContent != null && !TextUtils.isEmpty(shareContent.getImgUrl())
                && shareContent.getImgUrl().startsWith("https")) {
            shareContent.setImgUrl(null);
        }
        return shareContent;
    }

    private void hideSystemKeyBoard(Context context, View needHideKeyBoardView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(needHideKeyBoardView.getWindowToken(), 0);// 强制隐藏键盘
    }

    /**
     * On failure it shows a toast and returns false, and onShare then returns with the editor
     * still open so the user can retry.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager conn = (ConnectivityManager) getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        if (null == conn) {
            toast(getResources().getString(O.string.net_not_connected), 0);
            return false;
        }

        NetworkInfo info = conn.getActiveNetworkInfo();
        if (null == info || !info.isAvailable()) {
            toast(getResources().getString(O.string.net_not_connected), 0);
            return false;
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so after a successful auth the token is already
        // valid here and the auth screen is not opened a second time. After a failed auth,
        // finish() has already been called.
        if (!mWeiboToken.isSessionValid()) {
            mMicroApplicationContext.startActivityForResult(mApp, WeiboAuthActivity.class.getName(), REQUEST_CODE_AUTH);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The "param" and "share_content" keys must match the ones onCreate reads when it restores
        // state.
        Bundle param = new Bundle();
        param.putSerializable("share_content", mShareContent);
        outState.putBundle("param", param);
    }

    @Override
    public void onShare(String content) {
        // The keyboard is hidden first, so it does not stay on screen after finish().
        hideSystemKeyBoard(this, mContentView);
        if (!isNetworkConnected()) {
            return;
        }
        // filterHttps changes mShareContent itself, and setContent then replaces the text with
        // what the user edited, with the "//" prefix already stripped by the view.
        mShareContent = filterHttps(mShareContent);
        mShareContent.setContent(content);
        // Cleared before finish() so that onDestroy does not also report a cancel. The result now
        // comes only from the callbacks below.
        isCancel = false;
        WeiboApi weiboApi = new WeiboApi();
        weiboApi.share(this, mShareContent, mWeiboToken, new WeiboApi.RequestListener() {

            @Override
            public void onComplete(String response) {
                if (ShareIsNeedToast.isNeedToast(mShareContent)) {
                    toast(getResources().getString(O.string.share_success), 0);
                }
                CallBackUtils.onSuccess(4);
            }

            @Override
            public void onException(Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
                if (ShareIsNeedToast.isNeedToast(mShareContent)) {
                    toast(getResources().getString(O.string.share_fail), 0);
                }
                CallBackUtils.onException(4, 1003);
            }
        });
        // The activity finishes as soon as the request is handed off, without waiting for the
        // response. The callbacks that fire later still use this activity's resources for their
        // toasts.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the auth screen returns no intent, the token already held is checked again. If the
        // intent lacks the extra, the token becomes null and takes the failure path.
        if (REQUEST_CODE_AUTH == requestCode) {
            if (data != null) {
                mWeiboToken = (Oauth2AccessToken) data.getSerializableExtra("weibo_token");
            }
            if (mWeiboToken != null && mWeiboToken.isSessionValid()) {
                LoggerFactory.getTraceLogger().info(TAG, "auth success");
                // 保存认证数据
                SharedPreferences preferences = getSharedPreferences(WEIBO_AUTH_SETTING, 0);
                // Four separate edits, each committed synchronously, under the same keys that
                // onCreate reads.
                if (preferences != null) {
                    preferences.edit().putString("access_token", mWeiboToken.getToken()).commit();
                    preferences.edit().putLong("expires_in", mWeiboToken.getExpiresTime()).commit();
                    preferences.edit().putString("refresh_token", mWeiboToken.getRefreshToken()).commit();
                    preferences.edit().putString("uid", mWeiboToken.getUserId()).commit();
                }
            } else {
                LoggerFactory.getTraceLogger().info(TAG, "auth fail");
                // Setting the flag here means only failure 1002 is reported, not a 1003 cancel
                // from onDestroy as well.
                isCancel = false;
                if (ShareIsNeedToast.isNeedToast(mShareContent)) {
                    // 认证失败
                    Toast.makeText(this, getResources().getString(O.string.share_auth_fail), Toast.LENGTH_SHORT).show();
                }
                finish();
                CallBackUtils.onException(4, 1002);
            }
        } else if (REQUEST_CODE_AT_FRIND == requestCode && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            String userName = extras.getString("user_name");
            mContentView.insertText("@" + userName + " ");
        }
    }

    @Override
    public void onAtFrind() {
        // Passes the current token so the friend list can query the friends of this user id.
        Intent intent = new Intent(this, WeiboFrindListActivity.class);
        intent.putExtra("weibo_token", mWeiboToken);
        mMicroApplicationContext.startActivityForResult(mApp, intent, REQUEST_CODE_AT_FRIND);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isCancel && !isChangingConfigurations()) {
            CallBackUtils.onException(4, 1003);
        }
    }
}
