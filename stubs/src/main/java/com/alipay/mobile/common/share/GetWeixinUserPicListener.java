/** Stand-in for the mPaaS share API's WeChat avatar callback (not served): a type only. */
package com.alipay.mobile.common.share;

public interface GetWeixinUserPicListener {
}
