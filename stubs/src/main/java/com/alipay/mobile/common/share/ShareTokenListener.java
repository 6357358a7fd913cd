/** Stand-in for the mPaaS share API's share token filter (not served): true stops the share. */
package com.alipay.mobile.common.share;

public interface ShareTokenListener {

    boolean isFilter(int channel, ShareContent content, String biz, Object extra);
}
