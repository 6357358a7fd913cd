/*
 * Carries the cashier data from the first fetch as an event object.
 */
package com.lorderen.app.payment.event;

import com.lorderen.app.payment.bean.response.CashierResponse;

/**
 * 收银台数据（首次获取）
 */
public class CashierEvent {

    /**
     * Passed on as given in the constructor, and may be null.
     */
    public CashierResponse response;

    public CashierEvent(CashierResponse response) {
        this.response = response;
    }
}
