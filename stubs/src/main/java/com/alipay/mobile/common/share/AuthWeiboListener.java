/** Stand-in for the mPaaS share API's Weibo auth callback (not served). */
package com.alipay.mobile.common.share;

public interface AuthWeiboListener {

    void onSuccess(String uid, String token);
}
