package com.alipay.pushsdk.data;

/**
 * Stand-in for the mPaaS push notifier info (not served): what an external push proxy makes of a vendor message.
 */
public class NotifierInfo {
}
