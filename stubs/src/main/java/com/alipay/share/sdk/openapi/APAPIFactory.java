/**
 * Stand-in for the Alipay share SDK's factory (not served). The Alipay app is not installed here: the API says
 * so (not installed, no API support, version 0), sends nothing (sendReq is false) and, as no reply from that app
 * can arrive, handles no intent.
 */
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class APAPIFactory {

    public static IAPApi createZFBApi(Context context, String appId, boolean checkSignature) {
        return new IAPApi() {
            @Override
            public boolean handleIntent(Intent intent, IAPAPIEventHandler handler) {
                return false;
            }

            @Override
            public boolean isZFBAppInstalled() {
                return false;
            }

            @Override
            public boolean isZFBSupportAPI() {
                return false;
            }

            @Override
            public int getZFBVersionCode() {
                return 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
