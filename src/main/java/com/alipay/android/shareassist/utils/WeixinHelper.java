/*
 * Sends an image to the WeChat app by naming its share screens in an ACTION_SEND intent.
 * shareFriends and shareTimeline differ only in the target screen; both go through share, which
 * uses the given Uri if there is one and otherwise builds a file Uri from the path.
 */
package com.alipay.android.shareassist.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Shares an image straight to the WeChat app's share screens with an ACTION_SEND intent, without
 * the WeChat SDK. Returns false when there is no image or WeChat cannot take it.
 */
public class WeixinHelper {
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final String FRIENDS_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private final Activity mActivity;

    public WeixinHelper(Activity activity) {
        mActivity = activity;
    }

    public boolean shareFriends(Uri imgUri, String imgPath) {
        return share(FRIENDS_UI, imgUri, imgPath);
    }

    public boolean shareTimeline(Uri imgUri, String imgPath) {
        return share(TIMELINE_UI, imgUri, imgPath);
    }

    private boolean share(String screen, Uri imgUri, String imgPath) {
        Uri uri = imgUri;
        // When both are given the Uri wins; a null Uri with an empty path returns false before any
        // intent is built.
        if (uri == null && !TextUtils.isEmpty(imgPath)) {
            uri = Uri.fromFile(new File(imgPath));
        }
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(WEIXIN_PACKAGE, screen));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets WeChat read the image through a Uri that this app grants access to.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mActivity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
