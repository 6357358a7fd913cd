/*
 * Serializable request pairing a biometric key with a mobile number for login.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class BiologyLoginRequest implements Serializable {

    /**
     * 生物识别秘钥
     */
    public String biologyId;

    /**
     * 手机号
     */
    public String mobile;
}
