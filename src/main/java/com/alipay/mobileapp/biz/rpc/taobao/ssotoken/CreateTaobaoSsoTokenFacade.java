/*
 * Declares RPC operations that create and verify SSO tokens in two pairs, createTaobaoSsoToken
 * with verifyTaobaoSsoToken and createSsoToken with verifySsoToken, each pair using its own
 * request and result models. Every method carries @OperationType with its gateway operation name
 * and @SignCheck; createTaobaoSsoToken alone takes four plain strings instead of a request object.
 */
package com.alipay.mobileapp.biz.rpc.taobao.ssotoken;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.alipay.mobileapp.biz.rpc.taobao.ssotoken.model.CreateSsoTokenRequest;
import com.alipay.mobileapp.biz.rpc.taobao.ssotoken.model.CreateSsoTokenResult;
import com.alipay.mobileapp.biz.rpc.taobao.ssotoken.model.CreateTaobaoSsoTokenResult;
import com.alipay.mobileapp.biz.rpc.taobao.ssotoken.model.VerifySsoTokenRequest;
import com.alipay.mobileapp.biz.rpc.taobao.ssotoken.model.VerifySsoTokenResult;
import com.alipay.mobileapp.biz.rpc.taobao.ssotoken.model.VerifyTaobaoSsoTokenReq;
import com.alipay.mobileapp.biz.rpc.taobao.ssotoken.model.VerifyTaobaoSsoTokenRes;

/**
 * 登陆SSO token相关接口.
 */
public interface CreateTaobaoSsoTokenFacade {

    /**
     * 生成TaobaoSSoToken.
     */
    @OperationType("alipay.client.createTaobaoSSoToken")
    @SignCheck
    public CreateTaobaoSsoTokenResult createTaobaoSsoToken(String appId, String ext, String origin, String pid);

    /**
     * 验证TaobaoSSoToken.
     */
    @OperationType("alipay.client.verifyTaobaoSsoToken")
    @SignCheck
    public VerifyTaobaoSsoTokenRes verifyTaobaoSsoToken(VerifyTaobaoSsoTokenReq rpcReq);

    /**
     * 生成ssotoken.
     */
    @OperationType("alipay.client.createSSoToken")
    @SignCheck
    public CreateSsoTokenResult createSsoToken(CreateSsoTokenRequest request);

    /**
     * Counterpart of createSsoToken, taking its own VerifySsoTokenRequest rather than any type
     * that createSsoToken returns.
     */
    @OperationType("alipay.client.verifySSoToken")
    @SignCheck
    public VerifySsoTokenResult verifySsoToken(VerifySsoTokenRequest request);
}
