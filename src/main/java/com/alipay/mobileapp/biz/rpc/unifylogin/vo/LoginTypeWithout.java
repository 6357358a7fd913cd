package com.alipay.mobileapp.biz.rpc.unifylogin.vo;

/**
 * Account type of UserLoginGWReqPb (Datatype.ENUM field).
 */
public enum LoginTypeWithout {
    /**
     * The only constant, so this ENUM field can carry no other account type.
     */
    alipay
}
