/*
 * Wraps one cashier response in a single event object for subscribers; the field is public and can
 * be reassigned.
 */
package com.lorderen.app.payment.event;

import com.lorderen.app.payment.bean.response.CashierResponse;

/**
 * 收银台数据（刷新订单时间）
 */
public class CashierRefreshEvent {

    public CashierResponse data;

    public CashierRefreshEvent(CashierResponse data) {
        this.data = data;
    }
}
