/*
 * Shares text and an optional image to Weibo through the Sina Weibo SDK. share checks the content
 * first and then the context, and reports any failure to the listener with code 4. It then
 * installs the SDK with the static key, redirect URL and scope, and builds a share handler bound
 * to the host Activity. Any image bytes are decoded into a cached bitmap, and everything is handed
 * to send. The handler and bitmap stay in fields, so doCallback needs share to have run first, and
 * release frees the bitmap between shares.
 */
package com.alipay.android.shareassist.api;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.share.ui.O;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

public class WeiboNativeApi {
    /** 应用的APP_KEY */
    public static String           APP_ID       = "YOUR_WEIBO_APP_KEY";

    /**
     * 应用的授权回调页
     */
    public static String           REDIRECT_URL = "https://redirect.example/";
    /**
     * 授权范围
     */
    public static String           SCOPE        = "";

    /**
     * Created anew on every share call; send and doCallback both use it, so neither may run before
     * share has assigned it.
     */
    private WbShareHandler     mShareHandler;

    private AuthInfo            mAuthInfo;

    private Bitmap              mImage;                                           // 缓存的分享位图

    /**
     * 判断当前context是否符合微博分享的要求.只有满足context是ContextWrapper，context的baseContext是activity才能分享；
     */
    private boolean checkContext(Context context, ShareService.ShareActionListener callback) {
        String exception;
        if (!(context instanceof ContextWrapper)) {
            exception = "微博分享异常，类型非法，context不为ContextWrapper";
            if (callback != null) {
                callback.onException(4, new ShareException(exception));
            }
            return false;
        }

        // A plain Activity passes the first test but fails here, because its own base context is
        // not an Activity; the caller must pass a wrapper whose base context is the Activity.
        if (!(((ContextWrapper) context).getBaseContext() instanceof Activity)) {
            exception = "微博分享异常，类型非法，context不为Activity";
            if (callback != null) {
                callback.onException(4, new ShareException(exception));
            }
            return false;
        }
        return true;
    }

    /**
     * 判断是否可以进行分享的校验：分享的基本参数不能为空；分享的内容不能为空；
     */
    private boolean checkParams(ShareContent content, ShareService.ShareActionListener callback) {
        String exception;
        if (content == null) {
            exception = "微博分享异常，分享参数为空";
            if (callback != null) {
                callback.onException(4, new ShareException(exception));
            }
            return false;
        }

        String msg = content.getContent();
        // The URL is appended with no separator, so content "hi" and URL "/p" give "hi/p"; a null
        // content stays null even when a URL is present, so it fails the emptiness test below.
        if (content.getUrl() != null && msg != null) {
            msg += content.getUrl(); // 微博没有url字段，直接添加到msg上:content+url
        }

        if (TextUtils.isEmpty(msg)) {
            exception = "微博分享异常，分享内容为空";
            if (callback != null) {
                callback.onException(4, new ShareException(exception));
            }
            return false;
        }

        return true;
    }

    /**
     * 做微博分享动作
     */
    private void send(String title, String msg, String url, Bitmap image) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息

        TextObject textObject = new TextObject();
        textObject.text = msg;
        textObject.title = title;
        // The URL reaches Weibo twice: once appended to msg by share, and once as the text
        // object's action URL.
        textObject.actionUrl = url;
        weiboMessage.textObject = textObject;

        // With no image, or one that failed to decode, the message carries text only.
        if (image != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageData(image);
            weiboMessage.imageObject = imageObject;
        }

        mShareHandler.setProgressId(O.layout.ap_activity_transparent);
        mShareHandler.shareMessage(weiboMessage, true);
    }

    /**
     * 处理微博分享的结果回调
     */
    public void doCallback(Intent data, WbShareCallback callback) {
        // Forwards the result Intent to the handler created by the latest share; before any share,
        // mShareHandler is null and this call throws.
        mShareHandler.doResultIntent(data, callback);
    }

    /**
     * 关闭分享的image;
     */
    public void release() {
        // Recycling frees the pixel memory, and clearing the field makes a second call do nothing
        // and keeps a stale image out of the next share.
        if (mImage != null) {
            mImage.recycle();
            mImage = null;
        }
    }

    public void share(Context context, ShareContent content, ShareService.ShareActionListener callback) {
        // 对分享的基本数据做校验，如果不符合则返回
        if (!checkParams(content, callback)) {
            return;
        }

        // 对传入的context做合法的判断，只有满足context是ContextWrapper，context的baseContext是activity才能分享；
        if (!checkContext(context, callback)) {
            return;
        }

        // The cast cannot fail here because checkContext passed; since params are checked first, a
        // null content is reported even when the context is also wrong.
        final Activity activity = (Activity) ((ContextWrapper) context).getBaseContext();

        // Installation runs on every share with the current static values, and the AuthInfo is
        // also kept in mAuthInfo.
        WbSdk.install(context, mAuthInfo = new AuthInfo(context, APP_ID, REDIRECT_URL, SCOPE));
        mShareHandler = new WbShareHandler(activity);

        mShareHandler.registerApp(); // 注册APP

        String title = content.getTitle();
        String msg = content.getContent();
        if (content.getUrl() != null && msg != null) {
            msg += content.getUrl(); // 微博没有url字段，直接添加到msg上:content+url
        }

        String url = content.getUrl();

        // The previous share's bitmap is recycled before a new one is decoded, so at most one
        // cached image exists at a time.
        release(); // 关闭缓存的bitmap;
        if (content.getImage() != null) {
            byte[] contentImage = content.getImage();
            // decodeByteArray returns null for bytes it cannot decode, and send then leaves out
            // the image.
            mImage = BitmapFactory.decodeByteArray(contentImage, 0, contentImage.length);
        }
        send(title, msg, url, mImage); // 做微博分享动作
    }
}
