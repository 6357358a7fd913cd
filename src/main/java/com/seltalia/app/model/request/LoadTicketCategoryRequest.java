/*
 * Serializable request with departure port, arrival port and ship-line codes for loading ticket
 * categories.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class LoadTicketCategoryRequest implements Serializable {


    public String portCodeFrom;
    public String portCodeTo;
    public String shiplineCode;
}
