package com.seltalia.app.model.request;

import java.io.Serializable;

/**
 * Type selects the channel for the check code; MOBILE means phone number.
 */
public class GetUserCheckCodeRequest implements Serializable {

    public String type;//            	string	Y	类型 MOBILE：手机号
}
