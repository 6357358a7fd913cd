/*
 * Serializable request selecting ticket notices for a route given by departure and arrival port
 * codes.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class TicketNoticeRequest implements Serializable {

    /**
     * 出发港口编码
     */
    public String departurePortCode;

    /**
     * 到达港口编码
     */
    public String arrivePortCode;

}
