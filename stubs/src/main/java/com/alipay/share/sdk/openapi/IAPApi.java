/** Stand-in for the Alipay share SDK's API (not served). */
package com.alipay.share.sdk.openapi;

import android.content.Intent;

public interface IAPApi {

    boolean handleIntent(Intent intent, IAPAPIEventHandler handler);

    boolean isZFBAppInstalled();

    boolean isZFBSupportAPI();

    int getZFBVersionCode();

    boolean sendReq(BaseReq req);
}
