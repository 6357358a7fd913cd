package com.alipay.mobileapp.biz.rpc.unifylogin.vo;

import java.io.Serializable;

/**
 * Result of UserUnifyLoginFacade (the JSON version of the login calls).
 */
public class UserLoginGWResult implements Serializable {
}
