package com.alipay.mobileapp.biz.rpc.unifyregister.vo;

import java.io.Serializable;

/**
 * Request of UserUnifyLoginFacade.sendSms.
 */
public class SendSmsGwReq implements Serializable {
}
