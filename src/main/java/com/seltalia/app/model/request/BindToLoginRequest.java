/*
 * Serializable request carrying third-party login credentials, plus a mobile number, a code and an
 * open id, all as plain public strings.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class BindToLoginRequest implements Serializable {

    /**
     *  三方平台授权码
     */
    public String authCode;

    /**
     * 微信accessToken
     */
    public String wechatAccessToken;

    /**
     * 登录方式：1-支付宝；2-微信;3-apple;
     */
    public String loginSource;

    public String mobile;

    public String code;

    public String openId;

}
