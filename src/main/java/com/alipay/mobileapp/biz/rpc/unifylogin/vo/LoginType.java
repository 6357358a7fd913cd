package com.alipay.mobileapp.biz.rpc.unifylogin.vo;

/**
 * Account type of UnifyLoginReqPb (Datatype.ENUM field).
 */
public enum LoginType {
    /**
     * The only constant, so this ENUM field can carry no other account type.
     */
    alipay
}
