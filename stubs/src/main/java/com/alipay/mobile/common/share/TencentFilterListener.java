/** Stand-in for the mPaaS share API's Tencent channel filter (not served): true stops the share. */
package com.alipay.mobile.common.share;

public interface TencentFilterListener {

    boolean isFilter(int channel, ShareContent content);
}
