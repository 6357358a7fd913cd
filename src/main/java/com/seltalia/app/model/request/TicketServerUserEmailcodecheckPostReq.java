/*
 * Serializable request pairing an email address with its verification code.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class TicketServerUserEmailcodecheckPostReq implements Serializable {

    public String email;

    public String  code;//      	string	Y	邮箱验证码
}
