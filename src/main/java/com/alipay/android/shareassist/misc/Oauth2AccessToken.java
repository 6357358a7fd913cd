package com.alipay.android.shareassist.misc;

import java.io.Serializable;

/**
 * A Weibo OAuth2 token. expiresTime is the moment (ms since 1970) the token stops being valid; a
 * session is valid while the token is non-empty and that moment is still ahead.
 */
public class Oauth2AccessToken implements Serializable {
    /**
     * All fields start empty, so a new token is not valid until set.
     */
    private String mToken = "";
    private String mRefreshToken = "";
    private String mUserId = "";
    private long mExpiresTime = 0;

    public boolean isSessionValid() {
        // An expiry of 0 is treated as invalid, not as never expiring. Example: expiry 1000 with
        // the clock at 999 is valid, at 1000 it is not.
        return mToken != null && mToken.length() > 0 && mExpiresTime != 0
                && System.currentTimeMillis() < mExpiresTime;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public long getExpiresTime() {
        return mExpiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        mExpiresTime = expiresTime;
    }
}
