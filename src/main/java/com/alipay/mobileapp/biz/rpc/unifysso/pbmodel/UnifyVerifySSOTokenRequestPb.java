/*
 * Wraps two nested request messages, a Taobao token request under tag 1 and an Alipay SSO request
 * under tag 2. Nothing here requires exactly one of them, so both, either or neither may be set.
 */
package com.alipay.mobileapp.biz.rpc.unifysso.pbmodel;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

public final class UnifyVerifySSOTokenRequestPb extends Message {

    public static final int TAG_TAOBAO_REQUEST = 1;

    public static final int TAG_SSO_REQUEST    = 2;

    /**
     * Taobao Sso Request Model
     */
    @ProtoField(tag = TAG_TAOBAO_REQUEST)
    public VerifyTaobaoSsoTokenReqPb taobaoRequest;

    /**
     * Alipay Sso Request Model
     */
    @ProtoField(tag = TAG_SSO_REQUEST)
    public VerifySsoTokenRequestPb    ssoRequest;

    public UnifyVerifySSOTokenRequestPb() {
    }

    /**
     * The copy holds the same two nested request objects as other rather than copies of them, so
     * changing a field inside a nested request is visible through both wrappers.
     */
    public UnifyVerifySSOTokenRequestPb( UnifyVerifySSOTokenRequestPb other ) {
        super(other);
        if (other == null) {
            return;
        }
        this.taobaoRequest = other.taobaoRequest;
        this.ssoRequest = other.ssoRequest;
    }

    @Override
    public UnifyVerifySSOTokenRequestPb fillTagValue( int tag , Object value ) {
        switch (tag) {
            case TAG_TAOBAO_REQUEST:
                this.taobaoRequest = (VerifyTaobaoSsoTokenReqPb)value;
                break;
            case TAG_SSO_REQUEST:
                this.ssoRequest = (VerifySsoTokenRequestPb)value;
                break;
        }
        return this;
    }

    @Override
    public boolean equals( Object obj ) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UnifyVerifySSOTokenRequestPb)) {
            return false;
        }
        UnifyVerifySSOTokenRequestPb other = (UnifyVerifySSOTokenRequestPb)obj;
        // Equality and the hash below delegate to the nested messages' own equals and hashCode;
        // with both fields null the hash is 0 and stays uncached.
        return equals(taobaoRequest, other.taobaoRequest) && equals(ssoRequest, other.ssoRequest);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (taobaoRequest != null ? taobaoRequest.hashCode() : 0);
            result = result * 37 + (ssoRequest != null ? ssoRequest.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

}
