/** Stand-in for the mPaaS share API's QR code share hook (not served): a type only. */
package com.alipay.mobile.common.share;

public interface QRCodeShareInterceptor {
}
