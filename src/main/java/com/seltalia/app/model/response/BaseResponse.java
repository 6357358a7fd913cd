/*
 * Generic response envelope with a return code, a success flag, a message and a typed payload,
 * plus named code constants. Unlike the payload classes, it does not implement Serializable.
 */
package com.seltalia.app.model.response;

public class BaseResponse<T> {

    /**
     * These codes are Strings, so compare them with equals, not ==.
     */
    public static final String successCode =  "10000";

    public static final String USER_UNAUTHORIZED_ERROR =  "401";

    public static final String USER_LOGIN_ERROR =  "20001";

    public static final String MOBILE_EXISTS =  "20000";

    public static final String USER_DEFAULT_PWD_ERROR =  "20002";
    public static final String SET_PWD_IS_SAME =  "20003";

    /**
     * 返回码
     */
    public String rtnCode;

    /**
     * Boxed Boolean, so it may be null, and unboxing a null throws NullPointerException.
     */
    public Boolean success;

    public String rtnMessage;

    public T data;

}
