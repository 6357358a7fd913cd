/*
 * Serializable login result carrying expiry, token, user id and nested user details.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class LoginResponse implements Serializable {

    /**
     * 到期时间
     */
    public String expires_time;
    /**
     * header
     */
    public String token;
    /**
     * 用户id
     */
    public String user_id;

    /**
     * user info
     */
    public UserResponse user;

    /**
     * Primitive int, so it reads zero when the value is unset.
     */
    public int mobileNotBind;
}
