/*
 * Callback the host app implements to receive each authentication result.
 */
package com.lorderen.app.payment.open;

/**
 * 鑑權結果回呼
 */
public interface AuthResultCallBack {

    void onResult(AuthResultVO authResultVO);
}
