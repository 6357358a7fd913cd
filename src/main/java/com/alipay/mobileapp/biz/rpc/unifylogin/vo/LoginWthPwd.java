package com.alipay.mobileapp.biz.rpc.unifylogin.vo;

/**
 * Login mode of UnifyLoginReqPb (Datatype.ENUM field).
 */
public enum LoginWthPwd {
    /**
     * The only constant, so this ENUM field can carry no other login mode.
     */
    withpwd
}
