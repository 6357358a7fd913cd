/*
 * Holds the Activity of the current CCB payment in a shared instance and turns a merchant string
 * into form parameters.
 */
package com.lorderen.app.payment.ccbpay;

import android.app.Activity;

/**
 * 建行支付的当前 Activity 与请求参数
 */
public class CcbPayHelper {

    public Activity activity;

    /**
     * 商户串即表单参数，去掉开头的 ?
     */
    public String buildParams(String merchantStr) {
        // "?a=1&b=2" becomes "a=1&b=2", and a string without a leading ? is returned unchanged. A
        // null merchantStr throws NullPointerException.
        return merchantStr.startsWith("?") ? merchantStr.substring(1) : merchantStr;
    }

    public static class Holder {
        public static final CcbPayHelper INSTANCE = new CcbPayHelper();
    }
}
