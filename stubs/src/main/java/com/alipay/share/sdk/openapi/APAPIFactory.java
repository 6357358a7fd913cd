/**
 * Stand-in for the Alipay share SDK's factory (not served). The API talks to the Alipay app
 * (com.eg.android.AlipayGphone): it is installed and supports the API when that package is on the device, with
 * that package's version code; a request goes to that app as an ACTION_SEND intent carrying the message (extras
 * title, description, thumbData, webpageUrl for a web page, scene, transaction). No reply of that app is read
 * here, so no intent is handled.
 */
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class APAPIFactory {

    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static IAPApi createZFBApi(Context context, String appId, boolean checkSignature) {
        return new IAPApi() {
            @Override
            public boolean handleIntent(Intent intent, IAPAPIEventHandler handler) {
                return false;
            }

            @Override
            public boolean isZFBAppInstalled() {
                return alipay() != null;
            }

            @Override
            public boolean isZFBSupportAPI() {
                return isZFBAppInstalled();
            }

            @Override
            public int getZFBVersionCode() {
                PackageInfo alipay = alipay();
                return alipay == null ? 0 : alipay.versionCode;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isZFBAppInstalled() || !(req instanceof SendMessageToZFB.Req)) {
                    return false;
                }
                SendMessageToZFB.Req send = (SendMessageToZFB.Req) req;
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(ALIPAY_PACKAGE)
                        .putExtra("appId", appId).putExtra("scene", send.scene).putExtra("transaction", send.transaction)
                        .putExtra("title", send.message.title).putExtra("description", send.message.description)
                        .putExtra("thumbData", send.message.thumbData);
                if (send.message.mediaObject instanceof APWebPageObject) {
                    intent.putExtra("webpageUrl", ((APWebPageObject) send.message.mediaObject).webpageUrl);
                }
                context.startActivity(intent);
                return true;
            }

            private PackageInfo alipay() {
                try {
                    return context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
        };
    }
}
