/*
 * Serializable request pairing a mobile number with its SMS verification code.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class SmsCodeCheckRequest implements Serializable {
    public String mobile;

    public String  code;//      	string	Y	短信验证码
}
