/*
 * Carries a login result as a Wire protobuf message: 21 public fields, each bound by @ProtoField
 * to a wire tag from the TAG_ constants, each with a DEFAULT_ constant kept beside it. The fields
 * start null and are filled directly, one tag at a time through fillTagValue, or all at once from
 * another instance by the copy constructor. equals and hashCode walk every field in the same
 * declaration order, and the hash is cached in the inherited hashCode field. The tag numbers are
 * written in three places: as constants, as the literal 20 on externParams, and as the case labels
 * in fillTagValue.
 */
package com.alipay.mobileapp.biz.rpc.unifylogin.vo;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * rpc返回vo类
 */
public final class UnifyLoginResPb extends Message {

    /**
     * Fallback values paired with the fields below, one per field: strings fall back to the empty
     * string, the two Long fields to 0 and success to false. The fields themselves have no
     * initializer, so an unset field stays null rather than taking these values.
     */
    public static final Boolean DEFAULT_SUCCESS = Boolean.FALSE;
    public static final String DEFAULT_RESULT_CODE = "";
    public static final String DEFAULT_RESULT_MESSAGE = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_REDIRECT_URL = "";
    public static final String DEFAULT_SESSION_ID = "";
    public static final String DEFAULT_ERROR_CODE = "";
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final String DEFAULT_EXTRA_INFO = "";
    /**
     * The expiry time reuses the timestamp default, so both fall back to the same 0L.
     */
    public static final Long DEFAULT_EXPIRE_TIME = DEFAULT_TIMESTAMP;
    public static final String DEFAULT_MOBILE = "";
    public static final String DEFAULT_EMAIL = "";
    public static final String DEFAULT_NICKNAME = "";
    public static final String DEFAULT_AVATAR_URL = "";
    public static final String DEFAULT_REGION = "";
    public static final String DEFAULT_ACCOUNT = "";
    public static final String DEFAULT_TIP = "";
    public static final String DEFAULT_MESSAGE = "";
    public static final String DEFAULT_SIGN = "";
    /**
     * 是否成功
     */
    @ProtoField(tag = TAG_SUCCESS, type = Message.Datatype.BOOL)
    public Boolean success;

    /**
     * 结果码
     */
    @ProtoField(tag = TAG_RESULT_CODE, type = Message.Datatype.STRING)
    public String resultCode;

    /**
     * 结果信息
     */
    @ProtoField(tag = TAG_RESULT_MESSAGE, type = Message.Datatype.STRING)
    public String resultMessage;

    /**
     * token
     */
    @ProtoField(tag = TAG_TOKEN, type = Message.Datatype.STRING)
    public String token;

    /**
     * 用户id
     */
    @ProtoField(tag = TAG_USER_ID, type = Message.Datatype.STRING)
    public String userId;

    /**
     * 重定向url
     */
    @ProtoField(tag = TAG_REDIRECT_URL, type = Message.Datatype.STRING)
    public String redirectUrl;

    /**
     * 会话id
     */
    @ProtoField(tag = TAG_SESSION_ID, type = Message.Datatype.STRING)
    public String sessionId;

    /**
     * 错误码
     */
    @ProtoField(tag = TAG_ERROR_CODE, type = Message.Datatype.STRING)
    public String errorCode;

    /**
     * 时间戳
     */
    @ProtoField(tag = TAG_TIMESTAMP, type = Message.Datatype.INT64)
    public Long timestamp;

    /**
     * 额外信息
     */
    @ProtoField(tag = TAG_EXTRA_INFO, type = Message.Datatype.STRING)
    public String extraInfo;

    /**
     * 到期时间
     */
    @ProtoField(tag = TAG_EXPIRE_TIME, type = Message.Datatype.INT64)
    public Long expireTime;

    /**
     * 手机号
     */
    @ProtoField(tag = TAG_MOBILE, type = Message.Datatype.STRING)
    public String mobile;

    /**
     * 邮箱
     */
    @ProtoField(tag = TAG_EMAIL, type = Message.Datatype.STRING)
    public String email;

    /**
     * 昵称
     */
    @ProtoField(tag = TAG_NICKNAME, type = Message.Datatype.STRING)
    public String nickname;

    /**
     * 头像url
     */
    @ProtoField(tag = TAG_AVATAR_URL, type = Message.Datatype.STRING)
    public String avatarUrl;

    /**
     * 地区
     */
    @ProtoField(tag = TAG_REGION, type = Message.Datatype.STRING)
    public String region;

    /**
     * 账户
     */
    @ProtoField(tag = TAG_ACCOUNT, type = Message.Datatype.STRING)
    public String account;

    /**
     * 提示信息
     */
    @ProtoField(tag = TAG_TIP, type = Message.Datatype.STRING)
    public String tip;

    /**
     * 消息
     */
    @ProtoField(tag = TAG_MESSAGE, type = Message.Datatype.STRING)
    public String message;

    /**
     * 扩展参数
     */
    @ProtoField(tag = 20, label = Message.Label.REPEATED)
    public List<ExternParams> externParams;

    /**
     * 签名信息
     */
    @ProtoField(tag = TAG_SIGN, type = Message.Datatype.STRING)
    public String sign;

    /**
     * Wire tag numbers, running from 1 to 21 in field declaration order with no gaps. The
     * annotations above can refer to them before this point because they are compile-time
     * constants. Tags only need to be unique within one message: sign is 21 here but 8 in the
     * request message.
     */
    public static final int TAG_SUCCESS = 1;
    public static final int TAG_RESULT_CODE = 2;
    public static final int TAG_RESULT_MESSAGE = 3;
    public static final int TAG_TOKEN = 4;
    public static final int TAG_USER_ID = 5;
    public static final int TAG_REDIRECT_URL = 6;
    public static final int TAG_SESSION_ID = 7;
    public static final int TAG_ERROR_CODE = 8;
    public static final int TAG_TIMESTAMP = 9;
    public static final int TAG_EXTRA_INFO = 10;
    public static final int TAG_EXPIRE_TIME = 11;
    public static final int TAG_MOBILE = 12;
    public static final int TAG_EMAIL = 13;
    public static final int TAG_NICKNAME = 14;
    public static final int TAG_AVATAR_URL = 15;
    public static final int TAG_REGION = 16;
    public static final int TAG_ACCOUNT = 17;
    public static final int TAG_TIP = 18;
    public static final int TAG_MESSAGE = 19;
    /**
     * Tag 20 is also written as the literal on the externParams annotation and as case 20 in
     * fillTagValue, so all three have to agree.
     */
    public static final int TAG_EXTERN_PARAMS = 20;
    public static final int TAG_SIGN = 21;

    /**
     * The repeated field falls back to the shared immutable Collections.emptyList() rather than to
     * null.
     */
    public static final List<ExternParams> DEFAULT_EXTERN_PARAMS = Collections.emptyList();

    /**
     * Copy constructor. The super call must be the first statement, so the base state is handed on
     * before the null check. A null argument returns early and leaves every field null, as the
     * no-argument constructor does.
     */
    public UnifyLoginResPb(UnifyLoginResPb unifyLoginResPb) {
        super(unifyLoginResPb);
        if (unifyLoginResPb == null) {
            return;
        }
        // The scalar fields hold String, Boolean or Long values, which are immutable, so sharing
        // them with the source by reference is enough.
        success = unifyLoginResPb.success;
        resultCode = unifyLoginResPb.resultCode;
        resultMessage = unifyLoginResPb.resultMessage;
        token = unifyLoginResPb.token;
        userId = unifyLoginResPb.userId;
        redirectUrl = unifyLoginResPb.redirectUrl;
        sessionId = unifyLoginResPb.sessionId;
        errorCode = unifyLoginResPb.errorCode;
        timestamp = unifyLoginResPb.timestamp;
        extraInfo = unifyLoginResPb.extraInfo;
        expireTime = unifyLoginResPb.expireTime;
        mobile = unifyLoginResPb.mobile;
        email = unifyLoginResPb.email;
        nickname = unifyLoginResPb.nickname;
        avatarUrl = unifyLoginResPb.avatarUrl;
        region = unifyLoginResPb.region;
        account = unifyLoginResPb.account;
        tip = unifyLoginResPb.tip;
        message = unifyLoginResPb.message;
        // Only the list is passed through copyOf instead of being assigned directly.
        externParams = copyOf(unifyLoginResPb.externParams);
        sign = unifyLoginResPb.sign;
    }

    /**
     * Creates a message with every field null. Fields are then set directly or through
     * fillTagValue.
     */
    public UnifyLoginResPb() {

    }

    /**
     * Two messages are equal when all 21 fields match pairwise under the base class's two-argument
     * equals helper. The && chain stops at the first field that differs.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // instanceof is also false for null. Because the class is final, no subclass can make the
        // comparison asymmetric.
        if (!(obj instanceof UnifyLoginResPb)) {
            return false;
        }
        UnifyLoginResPb other = (UnifyLoginResPb) obj;
        return equals(success, other.success)
                && equals(resultCode, other.resultCode)
                && equals(resultMessage, other.resultMessage)
                && equals(token, other.token)
                && equals(userId, other.userId)
                && equals(redirectUrl, other.redirectUrl)
                && equals(sessionId, other.sessionId)
                && equals(errorCode, other.errorCode)
                && equals(timestamp, other.timestamp)
                && equals(extraInfo, other.extraInfo)
                && equals(expireTime, other.expireTime)
                && equals(mobile, other.mobile)
                && equals(email, other.email)
                && equals(nickname, other.nickname)
                && equals(avatarUrl, other.avatarUrl)
                && equals(region, other.region)
                && equals(account, other.account)
                && equals(tip, other.tip)
                && equals(message, other.message)
                && equals(externParams, other.externParams)
                && equals(sign, other.sign);
    }

    /**
     * Folds the fields in declaration order as result * 37 + fieldHash, counting a null field as
     * 0, and stores the outcome in the inherited hashCode cache, where 0 means not yet computed.
     * With every field null, the fields before externParams give 0, the null list adds 1, and sign
     * then gives 1 * 37 + 0 = 37. int overflow wraps silently.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        // A hash that happens to compute to exactly 0 looks like an empty cache, so such a message
        // recomputes its hash on every call.
        if (result == 0) {
            result = success != null ? success.hashCode() : 0;
            result = result * 37 + (resultCode != null ? resultCode.hashCode() : 0);
            result = result * 37 + (resultMessage != null ? resultMessage.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            result = result * 37 + (userId != null ? userId.hashCode() : 0);
            result = result * 37 + (redirectUrl != null ? redirectUrl.hashCode() : 0);
            result = result * 37 + (sessionId != null ? sessionId.hashCode() : 0);
            result = result * 37 + (errorCode != null ? errorCode.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (extraInfo != null ? extraInfo.hashCode() : 0);
            result = result * 37 + (expireTime != null ? expireTime.hashCode() : 0);
            result = result * 37 + (mobile != null ? mobile.hashCode() : 0);
            result = result * 37 + (email != null ? email.hashCode() : 0);
            result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
            result = result * 37 + (avatarUrl != null ? avatarUrl.hashCode() : 0);
            result = result * 37 + (region != null ? region.hashCode() : 0);
            result = result * 37 + (account != null ? account.hashCode() : 0);
            result = result * 37 + (tip != null ? tip.hashCode() : 0);
            result = result * 37 + (message != null ? message.hashCode() : 0);
            // A null list contributes 1, the same value an empty List hashes to, so a null list
            // and an empty list add the same amount here.
            result = result * 37 + (externParams != null ? externParams.hashCode() : 1);
            result = result * 37 + (sign != null ? sign.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }


    /**
     * Sets the single field whose wire tag equals tag and returns this, so calls can be chained.
     * An unknown tag matches no case and leaves the message unchanged. obj must already have the
     * field's Java type or the cast throws ClassCastException. A null obj clears a scalar field.
     */
    @Override
    public UnifyLoginResPb fillTagValue(int tag, Object obj) {
        // The case labels are literals equal to the TAG_ constants, so they have to be changed
        // together with them.
        switch (tag) {
            case 1: {
                success = (Boolean) obj;
                break;
            }
            case 2: {
                resultCode = (String) obj;
                break;
            }
            case 3: {
                resultMessage = (String) obj;
                break;
            }
            case 4: {
                token = (String) obj;
                break;
            }
            case 5: {
                userId = (String) obj;
                break;
            }
            case 6: {
                redirectUrl = (String) obj;
                break;
            }
            case 7: {
                sessionId = (String) obj;
                break;
            }
            case 8: {
                errorCode = (String) obj;
                break;
            }
            case 9: {
                timestamp = (Long) obj;
                break;
            }
            case 10: {
                extraInfo = (String) obj;
                break;
            }
            case 11: {
                expireTime = (Long) obj;
                break;
            }
            case 12: {
                mobile = (String) obj;
                break;
            }
            case 13: {
                email = (String) obj;
                break;
            }
            case 14: {
                nickname = (String) obj;
                break;
            }
            case 15: {
                avatarUrl = (String) obj;
                break;
            }
            case 16: {
                region = (String) obj;
                break;
            }
            case 17: {
                account = (String) obj;
                break;
            }
            case 18: {
                tip = (String) obj;
                break;
            }
            case 19: {
                message = (String) obj;
                break;
            }
            // The cast to List<ExternParams> is unchecked, so a list with other element types
            // passes here and fails only when an element is read. The list is stored through
            // immutableCopyOf rather than as given.
            case 20: {
                externParams = immutableCopyOf((List<ExternParams>) obj);
                break;
            }
            case 21: {
                sign = (String) obj;
                break;
            }
        }
        // Returns the same instance, so several tags can be filled in one chain.
        return this;
    }
}
