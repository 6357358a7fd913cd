/** Stand-in for the mPaaS share API's Weibo avatar callback (not served). */
package com.alipay.mobile.common.share;

public interface GetWeiboUserPicListener {

    void onSuccess(String url);

    void onFail();
}
