package com.alipay.mobileapp.biz.rpc.unifylogin.vo;

import java.io.Serializable;

/**
 * Request of UserUnifyLoginFacade (the JSON version of the login calls).
 */
public class SupplyPassGwReq implements Serializable {
}
