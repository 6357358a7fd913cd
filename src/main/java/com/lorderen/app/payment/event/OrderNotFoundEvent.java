/*
 * Carries the message for an order that could not be found as one event object.
 */
package com.lorderen.app.payment.event;

/**
 * 订单不存在
 */
public class OrderNotFoundEvent {

    public String message;

    public OrderNotFoundEvent(String message) {
        this.message = message;
    }
}
