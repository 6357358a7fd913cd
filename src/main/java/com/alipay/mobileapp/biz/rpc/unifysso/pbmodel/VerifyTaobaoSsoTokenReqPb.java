package com.alipay.mobileapp.biz.rpc.unifysso.pbmodel;

import com.mpaas.thirdparty.squareup.wire.Message;

/**
 * Taobao request model nested in UnifyVerifySSOTokenRequestPb under TAG_TAOBAO_REQUEST. It carries no
 * fields, so any two instances are equal.
 */
public final class VerifyTaobaoSsoTokenReqPb extends Message {

    public VerifyTaobaoSsoTokenReqPb() {
    }

    /**
     * With no fields, every instance equals every other one.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof VerifyTaobaoSsoTokenReqPb;
    }

    /**
     * The hash is constant because all instances are equal.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
