package com.alipay.pushsdk.data;

/**
 * Stand-in for the mPaaS push vendor channel type (not served): the type an external push proxy reports.
 */
public enum PushOsType {
}
