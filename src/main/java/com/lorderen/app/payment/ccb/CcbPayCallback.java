/*
 * Receives the result of the CCB order request from CcbHttpClient, which calls it on the main
 * thread. Either way it dismisses the progress shown over the platform's Activity; only a failure
 * is passed on to the platform.
 */
package com.lorderen.app.payment.ccb;

import com.ccb.ccbnetpay.platform.Platform;
import com.lorderen.app.payment.ccbpay.CcbHttpClient;
import com.lorderen.app.payment.loading.ProgressHelper;
import com.lorderen.app.payment.ui.Logger;

/**
 * 建行下单的返回：失败时经 platform.b 报告；支付结果由中间页轮询订单状态决定
 */
public class CcbPayCallback implements CcbHttpClient.Callback {

    public Platform platform;

    public CcbPayCallback(Platform platform) {
        this.platform = platform;
    }

    @Override
    public void onSuccess(String body) {
        // A success only logs the body and clears the progress. Nothing here parses the body.
        Logger.info("ccb response: " + body);
        // b_3 holds the Activity that CcbPlatform copied from its builder, and it may be null.
        if (platform.b_3 != null) {
            ProgressHelper.with(platform.b_3).dismiss();
        }
    }

    @Override
    public void onFailure(String message) {
        Logger.warn("ccb request failed: " + message);
        if (platform.b_3 != null) {
            ProgressHelper.with(platform.b_3).dismiss();
        }
        // Runs after the dismiss, so the progress is already gone when the failure is reported.
        platform.b(1, message);
    }
}
