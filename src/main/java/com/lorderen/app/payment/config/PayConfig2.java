/*
 * Holds the launch style for CCB payments as one mutable static value.
 */
package com.lorderen.app.payment.config;

/**
 * 建行支付的拉起方式
 */
public class PayConfig2 {

    /**
     * A public static that is not final, so any code can change it for the whole process.
     */
    public static String payStyle = "WECHAT_PAY";
}
