package com.alipay.mobileapp.biz.rpc.taobao.ssotoken.model;

import java.io.Serializable;

/**
 * Result of CreateTaobaoSsoTokenFacade.
 */
public class CreateTaobaoSsoTokenResult implements Serializable {
}
