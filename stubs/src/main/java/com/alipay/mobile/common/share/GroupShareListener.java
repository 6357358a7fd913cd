/** Stand-in for the mPaaS share API's group share hook (not served). */
package com.alipay.mobile.common.share;

public interface GroupShareListener {

    void shareMessage(ShareContent content);
}
