/** Stand-in for the mPaaS share API's search code hook (not served): a type only. */
package com.alipay.mobile.common.share;

public interface ShareSearchCodeListener {
}
