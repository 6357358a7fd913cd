/*
 * Declares signed RPC operations for SSO login, H5 session info and auto-login URLs; each method
 * is bound to a gateway operation name by @OperationType and tagged with @SignCheck.
 */
package com.alipay.mobileapp.biz.rpc.taobao.login.facade;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.alipay.mobileapp.core.service.login.taobao.model.AlipaySsoLoginReq;
import com.alipay.mobileapp.core.service.login.taobao.model.AlipaySsoLoginRes;
import com.alipay.mobileapp.core.service.login.taobao.model.TaobaoAutoLoginUrlReq;
import com.alipay.mobileapp.core.service.login.taobao.model.TaobaoAutoLoginUrlRes;

public interface TaobaoLoginFacade {
    @OperationType("alipay.client.alipaySsoLogin")
    @SignCheck
    AlipaySsoLoginRes ssoLogin(AlipaySsoLoginReq request);

    /**
     * Takes no request and returns a plain String rather than a response model.
     */
    @OperationType("alipay.client.h5.getsessioninfo")
    @SignCheck
    String getSessionInfo();

    @OperationType("alipay.client.autologin.url.get")
    @SignCheck
    TaobaoAutoLoginUrlRes getAutoLoginUrl(TaobaoAutoLoginUrlReq rpcReq);

    /**
     * Takes and returns the same types as getAutoLoginUrl but is bound to a different operation
     * name.
     */
    @OperationType("alipay.client.url.autologin.get")
    @SignCheck
    TaobaoAutoLoginUrlRes getAutoLoginUrlByUrl(TaobaoAutoLoginUrlReq rpcReq);
}
