/*
 * Static, process-wide fields for the current cashier order; every reader and writer shares the
 * same values, so a later write replaces them for all.
 */
package com.lorderen.app.payment.order;

/**
 * 當前收銀台訂單的信息，Payment.openPayActivity 時寫入
 */
public class CashierConfig {

    public static String orderId;
    public static String authCode;
    public static String templateCode;
    public static String encryptedData;
    //商戶名稱，收銀台數據返回後寫入
    public static String merchantName;
    //微信開放平台 appId
    public static String wxAppId;
    //是否走建行微信支付
    public static boolean isCcbWxPay;
}
