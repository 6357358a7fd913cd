/*
 * Serializable request carrying a mobile number with the old and new password.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class DefaultPwdChangeRequest implements Serializable {

    public String mobile;

    public String oldPassword;

    public String password;

}
