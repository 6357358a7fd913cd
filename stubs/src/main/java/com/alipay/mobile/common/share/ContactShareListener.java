/** Stand-in for the mPaaS share API's contact share hook (not served): the host app shares to contacts itself. */
package com.alipay.mobile.common.share;

public interface ContactShareListener {

    void shareSMS(ShareContent content);

    void shareMessage(ShareContent content);
}
