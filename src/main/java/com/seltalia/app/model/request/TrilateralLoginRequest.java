/*
 * Serializable third-party login request with an auth code or WeChat token, the login source, an
 * open id and a biometric key, all nullable strings.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class TrilateralLoginRequest implements Serializable {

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
    /**
     * 微信open_id
     */
    public String openId;

    /**
     * 生物识别密钥
     */
    public String biologyCode;
}
