package com.alipay.mobileapp.biz.rpc.taobao.ssotoken.model;

import java.io.Serializable;

/**
 * Request of CreateTaobaoSsoTokenFacade.
 */
public class VerifySsoTokenRequest implements Serializable {
}
