/*
 * Serializable request asking for a check code by email, mobile and type.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class TicketServerUserGetcheckcodePostReq implements Serializable {
    public String email;

    public String mobile;

    public String type;
}
