package com.seltalia.app.model.request;

import java.io.Serializable;

/**
 * Verifies a check code sent through the channel named by type.
 */
public class VerityUserCheckCodeRequest implements Serializable {
    public String type;   //         	string	Y	类型 MOBILE：手机号
    public String code;   //     	string	Y	短信验证码
}
