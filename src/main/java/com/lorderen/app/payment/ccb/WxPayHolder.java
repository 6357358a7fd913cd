/*
 * Holds the WeChat appId and IWXAPI shared through one process-wide instance.
 */
package com.lorderen.app.payment.ccb;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 建行微信支付使用的微信 appId 与 IWXAPI
 */
public class WxPayHolder {

    public String appId;
    public IWXAPI wxApi;

    /**
     * A nested static holder creates INSTANCE when Holder is first used.
     */
    public static class Holder {
        public static final WxPayHolder INSTANCE = new WxPayHolder();
    }
}
