/** Stand-in for the Alipay share SDK's callback (not served): requests from and replies of the Alipay app. */
package com.alipay.share.sdk.openapi;

public interface IAPAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
