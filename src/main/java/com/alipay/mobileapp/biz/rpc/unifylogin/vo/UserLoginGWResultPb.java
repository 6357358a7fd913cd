/*
 * Holds the unified-login gateway result as a protobuf message built on the Message base class,
 * with each public field bound by @ProtoField to a numeric tag. The TAG_ constants link each
 * annotation to its case in fillTagValue. Values arrive either one tag at a time through
 * fillTagValue or all at once through the copy constructor. equals and hashCode then read all 29
 * fields in tag order, and hashCode caches its result in the inherited hashCode field. Neither
 * constructor assigns the DEFAULT_ values, so a field stays null until something sets it.
 */
package com.alipay.mobileapp.biz.rpc.unifylogin.vo;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 统一登录的结果模型
 */
public final class UserLoginGWResultPb extends Message {

    /**
     * The DEFAULT_ constants sit among the TAG_ constants by position only; each string default is
     * empty, while the matching field starts as null, and hashCode cannot tell the two apart
     * because both contribute 0.
     */
    public static final String DEFAULT_CHANNEL = "";

    /**
     * Tags run from 1 to 29 without gaps and are the protobuf field numbers, so renumbering one
     * changes how already encoded bytes are read; they also serve as case labels in fillTagValue,
     * where Java rejects two equal constants at compile time.
     */
    public static final int    TAG_CODE              = 1;

    public static final String DEFAULT_TITLE = "";

    public static final int    TAG_MESSAGE           = 2;

    public static final String DEFAULT_SUBTITLE = "";

    public static final int    TAG_SSO_TOKEN         = 3;

    public static final String DEFAULT_HINT = "";

    public static final int    TAG_USER_ID           = 4;

    public static final String DEFAULT_EXTRA_INFO = "";

    public static final int    TAG_LOGIN_NAME        = 5;

    public static final int    TAG_NICK_NAME         = 6;

    public static final String DEFAULT_EXT = "";

    public static final int    TAG_AVATAR_URL        = 7;

    public static final int    TAG_MOBILE            = 8;

    public static final int    TAG_EMAIL             = 9;

    public static final int    TAG_SESSION_ID        = 10;

    public static final int    TAG_DEVICE_ID         = 11;

    public static final int    TAG_REGION            = 12;

    public static final int    TAG_AGREEMENT         = 13;

    public static final int    TAG_REDIRECT_URL      = 14;

    public static final int    TAG_TIP               = 15;

    public static final int    TAG_EXTRA             = 16;

    public static final int    TAG_STATUS            = 17;

    public static final int    TAG_TRACE_ID          = 18;

    public static final int    TAG_BIZ_TYPE          = 19;

    public static final int    TAG_SCENE             = 20;

    public static final int    TAG_CHANNEL           = 21;

    public static final int    TAG_NEED_REBIND       = 22;

    public static final int    TAG_NEED_SET_PASSWORD = 23;

    public static final int    TAG_TITLE             = 24;

    public static final int    TAG_SUBTITLE          = 25;

    public static final int    TAG_HINT              = 26;

    public static final int    TAG_EXTRA_INFO        = 27;

    public static final int    TAG_EXTERN_PARAMS     = 28;

    public static final int    TAG_EXT               = 29;

    public static final String DEFAULT_MESSAGE = "";

    public static final String DEFAULT_SSO_TOKEN = "";

    public static final String DEFAULT_USER_ID = "";

    public static final String DEFAULT_LOGIN_NAME = "";

    public static final String DEFAULT_NICK_NAME = "";

    public static final String DEFAULT_AVATAR_URL = "";

    public static final String DEFAULT_MOBILE = "";

    public static final String DEFAULT_EMAIL = "";

    public static final String DEFAULT_SESSION_ID = "";

    public static final String DEFAULT_DEVICE_ID = "";

    public static final String DEFAULT_REGION = "";

    public static final String DEFAULT_AGREEMENT = "";

    public static final String DEFAULT_REDIRECT_URL = "";

    public static final String DEFAULT_TIP = "";

    public static final String DEFAULT_EXTRA = "";

    public static final String DEFAULT_STATUS = "";

    public static final String DEFAULT_TRACE_ID = "";

    public static final String DEFAULT_BIZ_TYPE = "";

    public static final String DEFAULT_SCENE = "";

    public static final Integer DEFAULT_CODE              = 0;

    public static final Boolean DEFAULT_NEED_REBIND       = false;

    /**
     * Defined through DEFAULT_NEED_REBIND, so both are false, and editing the rebind default also
     * changes this one.
     */
    public static final Boolean DEFAULT_NEED_SET_PASSWORD = DEFAULT_NEED_REBIND;

    /**
     * Collections.emptyList returns a shared immutable list, so adding to this default throws
     * UnsupportedOperationException.
     */
    public static final List<ExternParamsWithout> DEFAULT_EXTERN_PARAMS =
                                                                  Collections
                                                                      .emptyList();

    /**
     * 错误码
     */
    @ProtoField(tag = TAG_CODE, type = Message.Datatype.INT32)
    public Integer             code;

    /**
     * 错误信息
     */
    @ProtoField(tag = TAG_MESSAGE, type = Message.Datatype.STRING)
    public String               message;

    /**
     * 登陆SSOTOKEN信息
     */
    @ProtoField(tag = TAG_SSO_TOKEN, type = Message.Datatype.STRING)
    public String               ssoToken;

    /**
     * userid
     */
    @ProtoField(tag = TAG_USER_ID, type = Message.Datatype.STRING)
    public String               userId;

    /**
     * 登录名
     */
    @ProtoField(tag = TAG_LOGIN_NAME, type = Message.Datatype.STRING)
    public String               loginName;

    /**
     * 昵称
     */
    @ProtoField(tag = TAG_NICK_NAME, type = Message.Datatype.STRING)
    public String               nickName;

    /**
     * 用户头像
     */
    @ProtoField(tag = TAG_AVATAR_URL, type = Message.Datatype.STRING)
    public String               avatarUrl;

    /**
     * mobile
     */
    @ProtoField(tag = TAG_MOBILE, type = Message.Datatype.STRING)
    public String               mobile;

    /**
     * email
     */
    @ProtoField(tag = TAG_EMAIL, type = Message.Datatype.STRING)
    public String               email;

    /**
     * sessionId
     */
    @ProtoField(tag = TAG_SESSION_ID, type = Message.Datatype.STRING)
    public String               sessionId;

    /**
     * deviceId
     */
    @ProtoField(tag = TAG_DEVICE_ID, type = Message.Datatype.STRING)
    public String               deviceId;

    /**
     * region
     */
    @ProtoField(tag = TAG_REGION, type = Message.Datatype.STRING)
    public String               region;

    /**
     * agreement
     */
    @ProtoField(tag = TAG_AGREEMENT, type = Message.Datatype.STRING)
    public String               agreement;

    /**
     * 需要跳转的URL
     */
    @ProtoField(tag = TAG_REDIRECT_URL, type = Message.Datatype.STRING)
    public String               redirectUrl;

    /**
     * tip
     */
    @ProtoField(tag = TAG_TIP, type = Message.Datatype.STRING)
    public String               tip;

    /**
     * 额外信息
     */
    @ProtoField(tag = TAG_EXTRA, type = Message.Datatype.STRING)
    public String               extra;

    /**
     * 状态
     */
    @ProtoField(tag = TAG_STATUS, type = Message.Datatype.STRING)
    public String               status;

    /**
     * traceId
     */
    @ProtoField(tag = TAG_TRACE_ID, type = Message.Datatype.STRING)
    public String               traceId;

    /**
     * 业务类型
     */
    @ProtoField(tag = TAG_BIZ_TYPE, type = Message.Datatype.STRING)
    public String               bizType;

    /**
     * 场景
     */
    @ProtoField(tag = TAG_SCENE, type = Message.Datatype.STRING)
    public String               scene;

    /**
     * 渠道
     */
    @ProtoField(tag = TAG_CHANNEL, type = Message.Datatype.STRING)
    public String               channel;

    /**
     * 需要重新绑定
     */
    @ProtoField(tag = TAG_NEED_REBIND, type = Message.Datatype.BOOL)
    public Boolean              needRebind;

    /**
     * needSetPassword
     */
    @ProtoField(tag = TAG_NEED_SET_PASSWORD, type = Message.Datatype.BOOL)
    public Boolean              needSetPassword;

    /**
     * 主标题
     */
    @ProtoField(tag = TAG_TITLE, type = Message.Datatype.STRING)
    public String               title;

    /**
     * 副标题
     */
    @ProtoField(tag = TAG_SUBTITLE, type = Message.Datatype.STRING)
    public String               subtitle;

    /**
     * 提示文本
     */
    @ProtoField(tag = TAG_HINT, type = Message.Datatype.STRING)
    public String               hint;

    /**
     * 扩展信息
     */
    @ProtoField(tag = TAG_EXTRA_INFO, type = Message.Datatype.STRING)
    public String               extraInfo;

    /**
     * externParams is the only repeated field, so it is the only one that goes through copyOf and
     * immutableCopyOf instead of plain assignment, and the only one whose null value hashes as 1.
     */
    @ProtoField(tag = TAG_EXTERN_PARAMS, label = Message.Label.REPEATED)
    public List<ExternParamsWithout> externParams;

    /**
     * ext has the highest tag, 29, so it is the last term folded into hashCode.
     */
    @ProtoField(tag = TAG_EXT, type = Message.Datatype.STRING)
    public String               ext;

    /**
     * Leaves every field null; values come later from fillTagValue or from direct assignment to
     * the public fields.
     */
    public UserLoginGWResultPb() {
    }

    /**
     * Copies another result field by field; the scalar fields share references, and because
     * String, Integer and Boolean are immutable, neither message can change the other's values
     * through them.
     */
    public UserLoginGWResultPb( UserLoginGWResultPb other ) {
        // Java requires the super call first, so it runs even when other is null, before the guard
        // below.
        super(other);
        // A null source leaves every field declared here null.
        if (other == null) {
            return;
        }
        this.code = other.code;
        this.message = other.message;
        this.ssoToken = other.ssoToken;
        this.userId = other.userId;
        this.loginName = other.loginName;
        this.nickName = other.nickName;
        this.avatarUrl = other.avatarUrl;
        this.mobile = other.mobile;
        this.email = other.email;
        this.sessionId = other.sessionId;
        this.deviceId = other.deviceId;
        this.region = other.region;
        this.agreement = other.agreement;
        this.redirectUrl = other.redirectUrl;
        this.tip = other.tip;
        this.extra = other.extra;
        this.status = other.status;
        this.traceId = other.traceId;
        this.bizType = other.bizType;
        this.scene = other.scene;
        this.channel = other.channel;
        this.needRebind = other.needRebind;
        this.needSetPassword = other.needSetPassword;
        this.title = other.title;
        this.subtitle = other.subtitle;
        this.hint = other.hint;
        this.extraInfo = other.extraInfo;
        // Unlike the other 28 assignments, the list is handed to the inherited copyOf helper
        // instead of being assigned directly.
        this.externParams = copyOf(other.externParams);
        this.ext = other.ext;
    }

    /**
     * Sets the single field bound to tag and returns this so calls can be chained; each value is
     * cast to its field's type, so a value of the wrong type for its tag throws
     * ClassCastException, while null passes every cast and clears the field.
     */
    @Override
    public UserLoginGWResultPb fillTagValue( int tag , Object value ) {
        // A tag with no matching case falls through the switch and leaves the message unchanged,
        // so unknown tag numbers are ignored here rather than rejected.
        switch (tag) {
            case TAG_CODE:
                this.code = (Integer)value;
                break;
            case TAG_MESSAGE:
                this.message = (String)value;
                break;
            case TAG_SSO_TOKEN:
                this.ssoToken = (String)value;
                break;
            case TAG_USER_ID:
                this.userId = (String)value;
                break;
            case TAG_LOGIN_NAME:
                this.loginName = (String)value;
                break;
            case TAG_NICK_NAME:
                this.nickName = (String)value;
                break;
            case TAG_AVATAR_URL:
                this.avatarUrl = (String)value;
                break;
            case TAG_MOBILE:
                this.mobile = (String)value;
                break;
            case TAG_EMAIL:
                this.email = (String)value;
                break;
            case TAG_SESSION_ID:
                this.sessionId = (String)value;
                break;
            case TAG_DEVICE_ID:
                this.deviceId = (String)value;
                break;
            case TAG_REGION:
                this.region = (String)value;
                break;
            case TAG_AGREEMENT:
                this.agreement = (String)value;
                break;
            case TAG_REDIRECT_URL:
                this.redirectUrl = (String)value;
                break;
            case TAG_TIP:
                this.tip = (String)value;
                break;
            case TAG_EXTRA:
                this.extra = (String)value;
                break;
            case TAG_STATUS:
                this.status = (String)value;
                break;
            case TAG_TRACE_ID:
                this.traceId = (String)value;
                break;
            case TAG_BIZ_TYPE:
                this.bizType = (String)value;
                break;
            case TAG_SCENE:
                this.scene = (String)value;
                break;
            case TAG_CHANNEL:
                this.channel = (String)value;
                break;
            case TAG_NEED_REBIND:
                this.needRebind = (Boolean)value;
                break;
            case TAG_NEED_SET_PASSWORD:
                this.needSetPassword = (Boolean)value;
                break;
            case TAG_TITLE:
                this.title = (String)value;
                break;
            case TAG_SUBTITLE:
                this.subtitle = (String)value;
                break;
            case TAG_HINT:
                this.hint = (String)value;
                break;
            case TAG_EXTRA_INFO:
                this.extraInfo = (String)value;
                break;
            case TAG_EXTERN_PARAMS:
                // The incoming value is cast to a raw List and stored through immutableCopyOf
                // instead of being assigned as received.
                this.externParams = immutableCopyOf((List)value);
                break;
            case TAG_EXT:
                this.ext = (String)value;
                break;
        }
        return this;
    }

    /**
     * Two results are equal only when they are the same object, or both are UserLoginGWResultPb
     * and all 29 fields match pairwise through the inherited two-argument equals helper.
     */
    @Override
    public boolean equals( Object obj ) {
        if (obj == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check;
        // because the class is final, no subclass can make equality one-sided.
        if (!(obj instanceof UserLoginGWResultPb)) {
            return false;
        }
        UserLoginGWResultPb other = (UserLoginGWResultPb)obj;
        // The && chain stops at the first pair that differs, so the order of terms affects only
        // how much work is done, never the result.
        return equals(code, other.code) && equals(message, other.message)
               && equals(ssoToken, other.ssoToken) && equals(userId, other.userId)
               && equals(loginName, other.loginName) && equals(nickName, other.nickName)
               && equals(avatarUrl, other.avatarUrl) && equals(mobile, other.mobile)
               && equals(email, other.email) && equals(sessionId, other.sessionId)
               && equals(deviceId, other.deviceId) && equals(region, other.region)
               && equals(agreement, other.agreement)
               && equals(redirectUrl, other.redirectUrl)
               && equals(tip, other.tip) && equals(extra, other.extra)
               && equals(status, other.status) && equals(traceId, other.traceId)
               && equals(bizType, other.bizType) && equals(scene, other.scene)
               && equals(channel, other.channel)
               && equals(needRebind, other.needRebind)
               && equals(needSetPassword, other.needSetPassword)
               && equals(title, other.title) && equals(subtitle, other.subtitle)
               && equals(hint, other.hint) && equals(extraInfo, other.extraInfo)
               && equals(externParams, other.externParams) && equals(ext, other.ext);
    }

    /**
     * Builds the hash by starting from code and then, for each later field in tag order,
     * multiplying the running value by 37 and adding that field's hash; int overflow wraps
     * silently.
     */
    @Override
    public int hashCode() {
        // The inherited hashCode field is the cache, and 0 means not yet computed, so a message
        // whose computed hash happens to be 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            // A null field contributes 0 at its position; for example, with only code set to 1,
            // the running value starts at 1 and is multiplied by 37 at each of the 28 later steps,
            // with externParams adding 1 along the way.
            result = (code != null ? code.hashCode() : 0);
            result = result * 37 + (message != null ? message.hashCode() : 0);
            result = result * 37 + (ssoToken != null ? ssoToken.hashCode() : 0);
            result = result * 37 + (userId != null ? userId.hashCode() : 0);
            result = result * 37 + (loginName != null ? loginName.hashCode() : 0);
            result = result * 37 + (nickName != null ? nickName.hashCode() : 0);
            result = result * 37 + (avatarUrl != null ? avatarUrl.hashCode() : 0);
            result = result * 37 + (mobile != null ? mobile.hashCode() : 0);
            result = result * 37 + (email != null ? email.hashCode() : 0);
            result = result * 37 + (sessionId != null ? sessionId.hashCode() : 0);
            result = result * 37 + (deviceId != null ? deviceId.hashCode() : 0);
            result = result * 37 + (region != null ? region.hashCode() : 0);
            result = result * 37 + (agreement != null ? agreement.hashCode() : 0);
            result = result * 37 + (redirectUrl != null ? redirectUrl.hashCode() : 0);
            result = result * 37 + (tip != null ? tip.hashCode() : 0);
            result = result * 37 + (extra != null ? extra.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (traceId != null ? traceId.hashCode() : 0);
            result = result * 37 + (bizType != null ? bizType.hashCode() : 0);
            result = result * 37 + (scene != null ? scene.hashCode() : 0);
            result = result * 37 + (channel != null ? channel.hashCode() : 0);
            result = result * 37 + (needRebind != null ? needRebind.hashCode() : 0);
            result = result * 37 + (needSetPassword != null ? needSetPassword.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (subtitle != null ? subtitle.hashCode() : 0);
            result = result * 37 + (hint != null ? hint.hashCode() : 0);
            result = result * 37 + (extraInfo != null ? extraInfo.hashCode() : 0);
            // A null externParams adds 1 rather than 0, which equals the hash of an empty List, so
            // null and empty lists hash alike; with every field null the whole computation yields
            // (0*37+1)*37+0 = 37.
            result = result * 37 + (externParams != null ? externParams.hashCode() : 1);
            result = result * 37 + (ext != null ? ext.hashCode() : 0);
            // The value is stored once and then reused; it reflects the fields as they were at
            // that first call, because assigning a public field later does not clear the cache.
            hashCode = result;
        }
        return result;
    }

}
