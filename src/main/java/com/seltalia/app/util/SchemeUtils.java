/*
 * Routes a push or notification payload to a screen. The payload is JSON whose jumpUrl field is
 * parsed as a URI and dispatched by scheme. The app scheme with the msgCenter host opens
 * MsgInfoActivity; the mini scheme starts a Nebula mini app at a page built from the URI; http and
 * https open H5Activity. The first two routes run only when UserUtils reports a login, and
 * anything unmatched is silently dropped.
 */
package com.seltalia.app.util;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.seltalia.app.activity.h5.H5Activity;
import com.seltalia.app.activity.msg.msginfo.MsgInfoActivity;
import com.mpaas.nebula.adapter.api.MPNebula;

public class SchemeUtils {
    public static final String APP_SCHEME = "hainanghaigang";
    public static final String MINI_SCHEME = "mini";
    public static final String HTTP_SCHEME = "http";
    public static final String HTTPS_SCHEME = "https";
    public static final String MSG_CENTER_HOST = "msgCenter";

    /**
     * Returns "" when jumpUrl is missing or empty, and null when the URL has no scheme. JSON parse
     * errors are not caught here.
     */
    public static String getJumpUrlScheme(String extras) {
        JSONObject jsonObject = JSON.parseObject(extras);
        String jumpUrl = jsonObject.getString("jumpUrl");

        String scheme = "";
        if (!TextUtils.isEmpty(jumpUrl)) {
            Uri uri = Uri.parse(jumpUrl);
            scheme = uri.getScheme();
        }

        return scheme;
    }

    public static void openJumpUrl(String extras) {
        if (TextUtils.isEmpty(extras)) {
            return;
        } else {
            try {
                JSONObject jsonObject = JSON.parseObject(extras);
                String jumpUrl = jsonObject.getString("jumpUrl");

                if (!TextUtils.isEmpty(jumpUrl)) {
                    Uri uri = Uri.parse(jumpUrl);

                    String scheme = uri.getScheme();//协议
                    String host = uri.getHost();

                    // Both a scheme and a host are required, so a value such as "mini:" with no
                    // host is ignored.
                    if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                        if (TextUtils.equals(scheme, APP_SCHEME)) {
                            if (UserUtils.isLoggedIn()) {
                                if (TextUtils.equals(MSG_CENTER_HOST, host)) {
                                    // The query parameters are renamed to the msgTypeName and
                                    // msgTypeCode bundle keys, and a missing parameter is stored
                                    // as null.
                                    String typeName = uri.getQueryParameter("typeName");
                                    String typeID = uri.getQueryParameter("typeID");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("msgTypeName", typeName);
                                    bundle.putString("msgTypeCode", typeID);
                                    ActivityUtils.startActivity(bundle, MsgInfoActivity.class);
                                }
                            }
                        } else if (TextUtils.equals(scheme, MINI_SCHEME)) {
                            if (UserUtils.isLoggedIn()) {
                                Bundle bundle = new Bundle();
                                if (!TextUtils.isEmpty(uri.getQuery())) {
                                    bundle.putString("page", uri.getHost() + uri.getPath() + "?" + uri.getQuery());
                                } else {
                                    bundle.putString("page", uri.getHost() + uri.getPath());
                                }

                                MPNebula.startApp("YOUR_MINI_APP_ID", bundle);
                            }
                        } else if (TextUtils.equals(scheme, HTTP_SCHEME) || TextUtils.equals(scheme, HTTPS_SCHEME)) {
                            Bundle bundle = new Bundle();
                            // The full original jumpUrl is passed unchanged, and web links open
                            // without any login check.
                            bundle.putString("url", jumpUrl);
                            ActivityUtils.startActivity(bundle, H5Activity.class);
                        }
                    }
                }
            } catch (Exception e) {
               // Any failure, including malformed JSON, is logged only at debug level with its
               // message.
               MPLogUtils.debug(e.getMessage());
            }
        }
    }
}
