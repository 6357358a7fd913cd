/*
 * Serializable login request carrying a mobile number with a code and a password.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class MobileLoginRequest implements Serializable {
    public String code;
    public String mobile;
    public String password;
}
