/*
 * Holds the result of verifying an SSO token as a nine-field protobuf message: a success flag with
 * a result code and message, plus the redirect URL, SSO token, rebind flag, user id, login name
 * and extra info. Fields are set per tag through fillTagValue or copied wholesale by the copy
 * constructor. equals and hashCode both walk the fields in tag order, 1 to 9. No constructor
 * applies the DEFAULT_ constants, so an unset field reads as null, not as false or an empty
 * string.
 */
package com.alipay.mobileapp.biz.rpc.unifysso.pbmodel;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

public final class UnifyVerifySSOTokenResultPb extends Message {

    public static final int     TAG_SUCCESS        = 1;

    public static final int     TAG_RESULT_CODE    = 2;

    public static final int     TAG_RESULT_MESSAGE = 3;

    public static final int     TAG_REDIRECT_URL   = 4;

    public static final int     TAG_SSO_TOKEN      = 5;

    public static final int     TAG_NEED_REBIND    = 6;

    public static final int     TAG_USER_ID        = 7;

    public static final int     TAG_LOGIN_NAME     = 8;

    public static final int     TAG_EXTRA_INFO     = 9;

    /**
     * DEFAULT_SUCCESS is false; each default constant sits directly above the field it belongs to.
     */
    public static final Boolean DEFAULT_SUCCESS    = false;
    /**
     * 处理是否成功
     */
    @ProtoField(tag = TAG_SUCCESS, type = Message.Datatype.BOOL)
    public Boolean              success;

    public static final String  DEFAULT_RESULT_CODE = "";
    /**
     * 请求失败的错误编码
     */
    @ProtoField(tag = TAG_RESULT_CODE, type = Message.Datatype.STRING)
    public String               resultCode;

    public static final String  DEFAULT_RESULT_MESSAGE = "";
    /**
     * 错误信息
     */
    @ProtoField(tag = TAG_RESULT_MESSAGE, type = Message.Datatype.STRING)
    public String               resultMessage;

    public static final String  DEFAULT_REDIRECT_URL = "";
    /**
     * 需要跳转的redirect url
     */
    @ProtoField(tag = TAG_REDIRECT_URL, type = Message.Datatype.STRING)
    public String               redirectUrl;

    public static final String  DEFAULT_SSO_TOKEN = "";
    /**
     * 登陆sso token
     */
    @ProtoField(tag = TAG_SSO_TOKEN, type = Message.Datatype.STRING)
    public String               ssoToken;

    /**
     * Defined as DEFAULT_SUCCESS, so it is false only because that constant is; changing the
     * success default would change this one too.
     */
    public static final Boolean DEFAULT_NEED_REBIND = DEFAULT_SUCCESS;
    /**
     * 需要重新绑定
     */
    @ProtoField(tag = TAG_NEED_REBIND, type = Message.Datatype.BOOL)
    public Boolean              needRebind;

    public static final String  DEFAULT_USER_ID = "";
    /**
     * 用户的id
     */
    @ProtoField(tag = TAG_USER_ID, type = Message.Datatype.STRING)
    public String               userId;

    public static final String  DEFAULT_LOGIN_NAME = "";
    /**
     * 用户登录名
     */
    @ProtoField(tag = TAG_LOGIN_NAME, type = Message.Datatype.STRING)
    public String               loginName;

    public static final String  DEFAULT_EXTRA_INFO = "";
    /**
     * 扩展信息
     */
    @ProtoField(tag = TAG_EXTRA_INFO, type = Message.Datatype.STRING)
    public String               extraInfo;

    public UnifyVerifySSOTokenResultPb() {
    }

    /**
     * A field-by-field copy in which both messages hold the same immutable Boolean and String
     * objects; a null other leaves all nine fields null.
     */
    public UnifyVerifySSOTokenResultPb( UnifyVerifySSOTokenResultPb other ) {
        super(other);
        if (other == null) {
            return;
        }
        this.success = other.success;
        this.resultCode = other.resultCode;
        this.resultMessage = other.resultMessage;
        this.redirectUrl = other.redirectUrl;
        this.ssoToken = other.ssoToken;
        this.needRebind = other.needRebind;
        this.userId = other.userId;
        this.loginName = other.loginName;
        this.extraInfo = other.extraInfo;
    }

    @Override
    public UnifyVerifySSOTokenResultPb fillTagValue( int tag , Object value ) {
        switch (tag) {
            case TAG_SUCCESS:
                this.success = (Boolean)value;
                break;
            case TAG_RESULT_CODE:
                this.resultCode = (String)value;
                break;
            case TAG_RESULT_MESSAGE:
                this.resultMessage = (String)value;
                break;
            case TAG_REDIRECT_URL:
                this.redirectUrl = (String)value;
                break;
            case TAG_SSO_TOKEN:
                this.ssoToken = (String)value;
                break;
            case TAG_NEED_REBIND:
                this.needRebind = (Boolean)value;
                break;
            case TAG_USER_ID:
                this.userId = (String)value;
                break;
            case TAG_LOGIN_NAME:
                this.loginName = (String)value;
                break;
            case TAG_EXTRA_INFO:
                this.extraInfo = (String)value;
                break;
        }
        return this;
    }

    @Override
    public boolean equals( Object obj ) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UnifyVerifySSOTokenResultPb)) {
            return false;
        }
        UnifyVerifySSOTokenResultPb other = (UnifyVerifySSOTokenResultPb)obj;
        // success is compared first, so two results with different outcomes are told apart after a
        // single comparison.
        return equals(success, other.success) && equals(resultCode, other.resultCode)
               && equals(resultMessage, other.resultMessage)
               && equals(redirectUrl, other.redirectUrl)
               && equals(ssoToken, other.ssoToken) && equals(needRebind, other.needRebind)
               && equals(userId, other.userId) && equals(loginName, other.loginName)
               && equals(extraInfo, other.extraInfo);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field serves as the cache, with 0 meaning not yet computed.
        int result = hashCode;
        if (result == 0) {
            // Each later step multiplies by 37 before adding the next field; for instance, success
            // = true (Boolean hash 1231) with everything else null gives 1231 times 37 to the
            // eighth power, wrapped to an int.
            result = (success != null ? success.hashCode() : 0);
            result = result * 37 + (resultCode != null ? resultCode.hashCode() : 0);
            result = result * 37 + (resultMessage != null ? resultMessage.hashCode() : 0);
            result = result * 37 + (redirectUrl != null ? redirectUrl.hashCode() : 0);
            result = result * 37 + (ssoToken != null ? ssoToken.hashCode() : 0);
            result = result * 37 + (needRebind != null ? needRebind.hashCode() : 0);
            result = result * 37 + (userId != null ? userId.hashCode() : 0);
            result = result * 37 + (loginName != null ? loginName.hashCode() : 0);
            result = result * 37 + (extraInfo != null ? extraInfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

}
