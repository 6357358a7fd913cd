package com.seltalia.server;

/**
 * A business error of the backend stand-in: the gateway answers it with Result-Status 1000 and an envelope
 * {rtnCode: code, success: false, rtnMessage: message}. Codes as the app's BaseResponse names them, plus
 * PARAM_ERROR for a request that names nothing the state knows.
 */
public class BizError extends RuntimeException {

    public static final String UNAUTHORIZED = "401";
    public static final String MOBILE_EXISTS = "20000";
    public static final String USER_LOGIN_ERROR = "20001";
    public static final String USER_DEFAULT_PWD_ERROR = "20002";
    public static final String SET_PWD_IS_SAME = "20003";
    public static final String PARAM_ERROR = "10001";

    public final String code;

    public BizError(String code, String message) {
        super(message);
        this.code = code;
    }
}
