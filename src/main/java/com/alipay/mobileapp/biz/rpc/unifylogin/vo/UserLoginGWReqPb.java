/*
 * Carries a login request as a Wire protobuf message: 32 public fields covering account
 * identifiers and credentials, device and client environment, paging, captcha and business
 * context, plus a repeated list of ExternParamsWithout. Each field is bound by @ProtoField to a
 * wire tag from 1 to 32 given by the TAG_ constants. Fields start null and are set directly, one
 * tag at a time through fillTagValue, or copied from another request by the copy constructor.
 * equals and hashCode cover every field in the same order, with the hash cached in the inherited
 * hashCode field. The tag numbers appear as constants, as the literal 32 on externParams and as
 * case labels, so they must change together.
 */
package com.alipay.mobileapp.biz.rpc.unifylogin.vo;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 统一登录rpc请求vo
 */
public final class UserLoginGWReqPb extends Message {

    /**
     * Fallback values kept beside the fields: the empty string for text, 0 for the paging integers
     * and fixed enum constants for the two enum fields. The fields themselves have no initializer
     * and stay null until set.
     */
    public static final String DEFAULT_USER_ID = "";
    /**
     * The login type falls back to the enum constant LoginTypeWithout.alipay rather than to null.
     */
    public static final LoginTypeWithout DEFAULT_LOGIN_TYPE = LoginTypeWithout.alipay;
    /**
     * The login mode falls back to the enum constant LoginWithout.withpwd.
     */
    public static final LoginWithout DEFAULT_LOGIN_MODE = LoginWithout.withpwd;
    public static final String DEFAULT_DEVICE_ID = "";
    public static final String DEFAULT_APP_ID = "";
    public static final String DEFAULT_APP_VERSION = "";
    public static final String DEFAULT_CLIENT_IP = "";
    public static final String DEFAULT_SIGN = "";
    public static final String DEFAULT_TRACE_ID = "";
    public static final String DEFAULT_MOBILE = "";
    public static final String DEFAULT_EMAIL = "";
    public static final String DEFAULT_NICKNAME = "";
    public static final String DEFAULT_PASSWORD = "";
    public static final String DEFAULT_VERIFY_CODE = "";
    public static final String DEFAULT_REGION = "";
    public static final Integer DEFAULT_PAGE_INDEX = 0;
    /**
     * The page size reuses the page-index default, so both fall back to 0.
     */
    public static final Integer DEFAULT_PAGE_SIZE = DEFAULT_PAGE_INDEX;
    public static final String DEFAULT_CHANNEL = "";
    public static final String DEFAULT_TERMINAL_TYPE = "";
    public static final String DEFAULT_OS_VERSION = "";
    public static final String DEFAULT_LOCALE = "";
    public static final String DEFAULT_TIME_ZONE = "";
    public static final String DEFAULT_REFERRER = "";
    public static final String DEFAULT_USER_AGENT = "";
    public static final String DEFAULT_SESSION_TOKEN = "";
    public static final String DEFAULT_CAPTCHA_CODE = "";
    public static final String DEFAULT_CAPTCHA_ID = "";
    public static final String DEFAULT_SOURCE = "";
    public static final String DEFAULT_LOGIN_TYPE_STRING = "";
    public static final String DEFAULT_LOGIN_MODE_STRING = "";
    public static final String DEFAULT_REGION_STRING = "";
    /**
     * 用户id
     */
    @ProtoField(tag = TAG_USER_ID, type = Message.Datatype.STRING)
    public String userId;

    /**
     * 登录的渠道类型
     */
    @ProtoField(tag = TAG_LOGIN_TYPE, type = Message.Datatype.ENUM)
    public LoginTypeWithout loginType;

    /**
     * 登录模式
     */
    @ProtoField(tag = TAG_LOGIN_MODE, type = Message.Datatype.ENUM)
    public LoginWithout loginMode;

    /**
     * 设备id
     */
    @ProtoField(tag = TAG_DEVICE_ID, type = Message.Datatype.STRING)
    public String deviceId;

    /**
     * app id
     */
    @ProtoField(tag = TAG_APP_ID, type = Message.Datatype.STRING)
    public String appId;

    /**
     * app版本
     */
    @ProtoField(tag = TAG_APP_VERSION, type = Message.Datatype.STRING)
    public String appVersion;

    /**
     * 客户端ip
     */
    @ProtoField(tag = TAG_CLIENT_IP, type = Message.Datatype.STRING)
    public String clientIp;

    /**
     * 签名
     */
    @ProtoField(tag = TAG_SIGN, type = Message.Datatype.STRING)
    public String sign;

    /**
     * 跟踪id
     */
    @ProtoField(tag = TAG_TRACE_ID, type = Message.Datatype.STRING)
    public String traceId;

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
     * 密码
     */
    @ProtoField(tag = TAG_PASSWORD, type = Message.Datatype.STRING)
    public String password;

    /**
     * 验证码
     */
    @ProtoField(tag = TAG_VERIFY_CODE, type = Message.Datatype.STRING)
    public String verifyCode;

    /**
     * 地区
     */
    @ProtoField(tag = TAG_REGION, type = Message.Datatype.STRING)
    public String region;

    /**
     * 分页索引
     */
    @ProtoField(tag = TAG_PAGE_INDEX, type = Message.Datatype.INT32)
    public Integer pageIndex;

    /**
     * 分页大小
     */
    @ProtoField(tag = TAG_PAGE_SIZE, type = Message.Datatype.INT32)
    public Integer pageSize;

    /**
     * 渠道信息
     */
    @ProtoField(tag = TAG_CHANNEL, type = Message.Datatype.STRING)
    public String channel;

    /**
     * 终端类型
     */
    @ProtoField(tag = TAG_TERMINAL_TYPE, type = Message.Datatype.STRING)
    public String terminalType;

    /**
     * 操作系统版本
     */
    @ProtoField(tag = TAG_OS_VERSION, type = Message.Datatype.STRING)
    public String osVersion;

    /**
     * 语言
     */
    @ProtoField(tag = TAG_LOCALE, type = Message.Datatype.STRING)
    public String locale;

    /**
     * The time zone, carried as a string under wire tag 22.
     */
    @ProtoField(tag = TAG_TIME_ZONE, type = Message.Datatype.STRING)
    public String timeZone;

    /**
     * 请求来源
     */
    @ProtoField(tag = TAG_REFERRER, type = Message.Datatype.STRING)
    public String referrer;

    /**
     * 用户代理
     */
    @ProtoField(tag = TAG_USER_AGENT, type = Message.Datatype.STRING)
    public String userAgent;

    /**
     * 会话标识
     */
    @ProtoField(tag = TAG_SESSION_TOKEN, type = Message.Datatype.STRING)
    public String sessionToken;

    /**
     * 图片验证码验证值
     */
    @ProtoField(tag = TAG_CAPTCHA_CODE, type = Message.Datatype.STRING)
    public String captchaCode;

    /**
     * 图片验证码id
     */
    @ProtoField(tag = TAG_CAPTCHA_ID, type = Message.Datatype.STRING)
    public String captchaId;

    /**
     * 请求来源标识
     */
    @ProtoField(tag = TAG_SOURCE, type = Message.Datatype.STRING)
    public String source;

    /**
     * 场景
     */
    @ProtoField(tag = TAG_SCENE, type = Message.Datatype.STRING)
    public String scene;

    /**
     * 业务类型
     */
    @ProtoField(tag = TAG_BIZ_TYPE, type = Message.Datatype.STRING)
    public String bizType;

    /**
     * 业务id
     */
    @ProtoField(tag = TAG_BIZ_ID, type = Message.Datatype.STRING)
    public String bizId;

    /**
     * 扩展参数
     */
    @ProtoField(tag = 32, label = Message.Label.REPEATED)
    public List<ExternParamsWithout> externParams;

    /*tags*/
    public static final int TAG_USER_ID = 1;
    /**
     * Tags continue from TAG_USER_ID = 1 and run to 32 in field declaration order with no gaps.
     * The two enum fields take tags 2 and 3 and are declared with Datatype.ENUM, which matches the
     * enum casts in fillTagValue.
     */
    public static final int TAG_LOGIN_TYPE = 2;
    public static final int TAG_LOGIN_MODE = 3;
    public static final int TAG_DEVICE_ID = 4;
    public static final int TAG_APP_ID = 5;
    public static final int TAG_APP_VERSION = 6;
    public static final int TAG_CLIENT_IP = 7;
    /**
     * sign is tag 8 here while the response message uses 21 for its own sign, and mobile is 10
     * here but 12 there. Tags only have to be unique within one message, so never copy numbers
     * between the two.
     */
    public static final int TAG_SIGN = 8;
    public static final int TAG_TRACE_ID = 9;
    public static final int TAG_MOBILE = 10;
    public static final int TAG_EMAIL = 11;
    public static final int TAG_NICKNAME = 12;
    /**
     * password and verifyCode are plain String fields. Like every other field, they take part in
     * equals, hashCode and the copy constructor.
     */
    public static final int TAG_PASSWORD = 13;
    public static final int TAG_VERIFY_CODE = 14;
    public static final int TAG_REGION = 15;
    /**
     * pageIndex and pageSize are INT32 on the wire and held as Integer, so fillTagValue expects
     * Integer objects for tags 16 and 17.
     */
    public static final int TAG_PAGE_INDEX = 16;
    public static final int TAG_PAGE_SIZE = 17;
    public static final int TAG_CHANNEL = 18;
    public static final int TAG_TERMINAL_TYPE = 19;
    public static final int TAG_OS_VERSION = 20;
    public static final int TAG_LOCALE = 21;
    public static final int TAG_TIME_ZONE = 22;
    public static final int TAG_REFERRER = 23;
    public static final int TAG_USER_AGENT = 24;
    public static final int TAG_SESSION_TOKEN = 25;
    public static final int TAG_CAPTCHA_CODE = 26;
    public static final int TAG_CAPTCHA_ID = 27;
    public static final int TAG_SOURCE = 28;
    public static final int TAG_SCENE = 29;
    public static final int TAG_BIZ_TYPE = 30;
    public static final int TAG_BIZ_ID = 31;
    /**
     * Tag 32 is also written as the literal on the externParams annotation and as case 32 in
     * fillTagValue, so all three have to agree.
     */
    public static final int TAG_EXTERN_PARAMS = 32;

    /**
     * The repeated field falls back to the shared immutable Collections.emptyList() rather than to
     * null.
     */
    public static final List<ExternParamsWithout> DEFAULT_EXTERN_PARAMS = Collections.emptyList();

    /**
     * Copy constructor. The super call has to come first, so the base state is passed on before
     * the null check. A null argument returns early with every field left null.
     */
    public UserLoginGWReqPb(UserLoginGWReqPb userLoginGWReqPb) {
        super(userLoginGWReqPb);
        if (userLoginGWReqPb == null) {
            return;
        }
        // Strings, Integers and the two enum values are assigned by reference, so source and copy
        // share them.
        userId = userLoginGWReqPb.userId;
        loginType = userLoginGWReqPb.loginType;
        loginMode = userLoginGWReqPb.loginMode;
        deviceId = userLoginGWReqPb.deviceId;
        appId = userLoginGWReqPb.appId;
        appVersion = userLoginGWReqPb.appVersion;
        clientIp = userLoginGWReqPb.clientIp;
        sign = userLoginGWReqPb.sign;
        traceId = userLoginGWReqPb.traceId;
        mobile = userLoginGWReqPb.mobile;
        email = userLoginGWReqPb.email;
        nickname = userLoginGWReqPb.nickname;
        password = userLoginGWReqPb.password;
        verifyCode = userLoginGWReqPb.verifyCode;
        region = userLoginGWReqPb.region;
        pageIndex = userLoginGWReqPb.pageIndex;
        pageSize = userLoginGWReqPb.pageSize;
        channel = userLoginGWReqPb.channel;
        terminalType = userLoginGWReqPb.terminalType;
        osVersion = userLoginGWReqPb.osVersion;
        locale = userLoginGWReqPb.locale;
        timeZone = userLoginGWReqPb.timeZone;
        referrer = userLoginGWReqPb.referrer;
        userAgent = userLoginGWReqPb.userAgent;
        sessionToken = userLoginGWReqPb.sessionToken;
        captchaCode = userLoginGWReqPb.captchaCode;
        captchaId = userLoginGWReqPb.captchaId;
        source = userLoginGWReqPb.source;
        scene = userLoginGWReqPb.scene;
        bizType = userLoginGWReqPb.bizType;
        bizId = userLoginGWReqPb.bizId;
        // Only the list is passed through copyOf rather than assigned directly.
        externParams = copyOf(userLoginGWReqPb.externParams);
    }

    /**
     * Creates a request with all 32 fields null. Callers then set fields directly or through
     * fillTagValue.
     */
    public UserLoginGWReqPb() {

    }

    /**
     * Two requests are equal when all 32 fields match pairwise under the base class's two-argument
     * equals helper. The && chain returns false at the first field that differs.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // instanceof is also false for null. The class is final, so the check cannot be made
        // asymmetric by a subclass.
        if (!(obj instanceof UserLoginGWReqPb)) {
            return false;
        }
        UserLoginGWReqPb other = (UserLoginGWReqPb) obj;
        return equals(userId, other.userId)
                && equals(loginType, other.loginType)
                && equals(loginMode, other.loginMode)
                && equals(deviceId, other.deviceId)
                && equals(appId, other.appId)
                && equals(appVersion, other.appVersion)
                && equals(clientIp, other.clientIp)
                && equals(sign, other.sign)
                && equals(traceId, other.traceId)
                && equals(mobile, other.mobile)
                && equals(email, other.email)
                && equals(nickname, other.nickname)
                && equals(password, other.password)
                && equals(verifyCode, other.verifyCode)
                && equals(region, other.region)
                && equals(pageIndex, other.pageIndex)
                && equals(pageSize, other.pageSize)
                && equals(channel, other.channel)
                && equals(terminalType, other.terminalType)
                && equals(osVersion, other.osVersion)
                && equals(locale, other.locale)
                && equals(timeZone, other.timeZone)
                && equals(referrer, other.referrer)
                && equals(userAgent, other.userAgent)
                && equals(sessionToken, other.sessionToken)
                && equals(captchaCode, other.captchaCode)
                && equals(captchaId, other.captchaId)
                && equals(source, other.source)
                && equals(scene, other.scene)
                && equals(bizType, other.bizType)
                && equals(bizId, other.bizId)
                && equals(externParams, other.externParams);
    }

    /**
     * Folds the fields in declaration order as result * 37 + fieldHash, counting a null field as
     * 0, and caches the outcome in the inherited hashCode field, where 0 means not yet computed.
     * externParams is folded last, so a request with every field null hashes to 0 * 37 + 1 = 1.
     * int overflow wraps silently.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        // A hash that computes to exactly 0 looks like an empty cache, so such a request is
        // rehashed on every call.
        if (result == 0) {
            result = userId != null ? userId.hashCode() : 0;
            result = result * 37 + (loginType != null ? loginType.hashCode() : 0);
            result = result * 37 + (loginMode != null ? loginMode.hashCode() : 0);
            result = result * 37 + (deviceId != null ? deviceId.hashCode() : 0);
            result = result * 37 + (appId != null ? appId.hashCode() : 0);
            result = result * 37 + (appVersion != null ? appVersion.hashCode() : 0);
            result = result * 37 + (clientIp != null ? clientIp.hashCode() : 0);
            result = result * 37 + (sign != null ? sign.hashCode() : 0);
            result = result * 37 + (traceId != null ? traceId.hashCode() : 0);
            result = result * 37 + (mobile != null ? mobile.hashCode() : 0);
            result = result * 37 + (email != null ? email.hashCode() : 0);
            result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
            result = result * 37 + (password != null ? password.hashCode() : 0);
            result = result * 37 + (verifyCode != null ? verifyCode.hashCode() : 0);
            result = result * 37 + (region != null ? region.hashCode() : 0);
            // Integer.hashCode is the int value itself, so pageIndex = 2 adds exactly 2 to result
            // * 37 at this step.
            result = result * 37 + (pageIndex != null ? pageIndex.hashCode() : 0);
            result = result * 37 + (pageSize != null ? pageSize.hashCode() : 0);
            result = result * 37 + (channel != null ? channel.hashCode() : 0);
            result = result * 37 + (terminalType != null ? terminalType.hashCode() : 0);
            result = result * 37 + (osVersion != null ? osVersion.hashCode() : 0);
            result = result * 37 + (locale != null ? locale.hashCode() : 0);
            result = result * 37 + (timeZone != null ? timeZone.hashCode() : 0);
            result = result * 37 + (referrer != null ? referrer.hashCode() : 0);
            result = result * 37 + (userAgent != null ? userAgent.hashCode() : 0);
            result = result * 37 + (sessionToken != null ? sessionToken.hashCode() : 0);
            result = result * 37 + (captchaCode != null ? captchaCode.hashCode() : 0);
            result = result * 37 + (captchaId != null ? captchaId.hashCode() : 0);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            result = result * 37 + (scene != null ? scene.hashCode() : 0);
            result = result * 37 + (bizType != null ? bizType.hashCode() : 0);
            result = result * 37 + (bizId != null ? bizId.hashCode() : 0);
            // A null list adds 1, the value an empty List also hashes to, so a null list and an
            // empty list contribute the same amount.
            result = result * 37 + (externParams != null ? externParams.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    /**
     * Sets the single field whose wire tag equals tag and returns this. An unknown tag matches no
     * case and leaves the request unchanged. obj must already have the field's Java type or the
     * cast throws ClassCastException. A null obj clears a scalar field.
     */
    @Override
    public UserLoginGWReqPb fillTagValue(int tag, Object obj) {
        // The case labels are literals equal to the TAG_ constants, so any tag change has to be
        // repeated here.
        switch (tag) {
            case 1: {
                userId = (String) obj;
                break;
            }
            // Cases 2 and 3 need a LoginTypeWithout or LoginWithout object, not a raw number. An
            // Integer passed here throws ClassCastException.
            case 2: {
                loginType = (LoginTypeWithout) obj;
                break;
            }
            case 3: {
                loginMode = (LoginWithout) obj;
                break;
            }
            case 4: {
                deviceId = (String) obj;
                break;
            }
            case 5: {
                appId = (String) obj;
                break;
            }
            case 6: {
                appVersion = (String) obj;
                break;
            }
            case 7: {
                clientIp = (String) obj;
                break;
            }
            case 8: {
                sign = (String) obj;
                break;
            }
            case 9: {
                traceId = (String) obj;
                break;
            }
            case 10: {
                mobile = (String) obj;
                break;
            }
            case 11: {
                email = (String) obj;
                break;
            }
            case 12: {
                nickname = (String) obj;
                break;
            }
            case 13: {
                password = (String) obj;
                break;
            }
            case 14: {
                verifyCode = (String) obj;
                break;
            }
            case 15: {
                region = (String) obj;
                break;
            }
            // Paging values have to arrive as Integer. A Long, for example, fails the cast.
            case 16: {
                pageIndex = (Integer) obj;
                break;
            }
            case 17: {
                pageSize = (Integer) obj;
                break;
            }
            case 18: {
                channel = (String) obj;
                break;
            }
            case 19: {
                terminalType = (String) obj;
                break;
            }
            case 20: {
                osVersion = (String) obj;
                break;
            }
            case 21: {
                locale = (String) obj;
                break;
            }
            case 22: {
                timeZone = (String) obj;
                break;
            }
            case 23: {
                referrer = (String) obj;
                break;
            }
            case 24: {
                userAgent = (String) obj;
                break;
            }
            case 25: {
                sessionToken = (String) obj;
                break;
            }
            case 26: {
                captchaCode = (String) obj;
                break;
            }
            case 27: {
                captchaId = (String) obj;
                break;
            }
            case 28: {
                source = (String) obj;
                break;
            }
            case 29: {
                scene = (String) obj;
                break;
            }
            case 30: {
                bizType = (String) obj;
                break;
            }
            case 31: {
                bizId = (String) obj;
                break;
            }
            // The cast to List<ExternParamsWithout> is unchecked, so a wrong element type is only
            // noticed when an element is read. The list is stored through immutableCopyOf rather
            // than as given.
            case 32: {
                externParams = immutableCopyOf((List<ExternParamsWithout>) obj);
                break;
            }
        }
        // Returns the same instance, so several tags can be filled in one chain of calls.
        return this;
    }
}
