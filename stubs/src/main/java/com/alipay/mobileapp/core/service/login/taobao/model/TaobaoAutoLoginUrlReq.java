package com.alipay.mobileapp.core.service.login.taobao.model;

import java.io.Serializable;

/** Stand-in for the mPaaS Taobao login model (not served): a body of TaobaoLoginFacade, sent as JSON. */
public class TaobaoAutoLoginUrlReq implements Serializable {
}
