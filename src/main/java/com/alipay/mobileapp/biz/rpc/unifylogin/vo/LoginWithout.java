package com.alipay.mobileapp.biz.rpc.unifylogin.vo;

/**
 * Login mode of UserLoginGWReqPb (Datatype.ENUM field).
 */
public enum LoginWithout {
    /**
     * The only constant, so this ENUM field can carry no other login mode.
     */
    withpwd
}
