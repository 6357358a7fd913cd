/*
 * Callback the host app implements to receive each payment result.
 */
package com.lorderen.app.payment.open;

/**
 * 支付結果回呼
 */
public interface PayResultCallBack {

    void onResult(PayResultVO payResultVO);
}
