/*
 * Serializable request carrying only the new password, as a string.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class SavePwdRequest implements Serializable {

    public String password;

}
