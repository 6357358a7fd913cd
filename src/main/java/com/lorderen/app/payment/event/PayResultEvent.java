/*
 * Wraps the response from placing and paying an order in one event object for subscribers.
 */
package com.lorderen.app.payment.event;

import com.lorderen.app.payment.bean.response.PayResponse;

/**
 * 下单支付的返回
 */
public class PayResultEvent {

    public PayResponse data;

    public PayResultEvent(PayResponse data) {
        this.data = data;
    }
}
