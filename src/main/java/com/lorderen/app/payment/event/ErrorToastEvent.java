/*
 * Carries error text for display; CashierApi posts it when authentication fails and no auth
 * callback is requested.
 */
package com.lorderen.app.payment.event;

/**
 * 接口错误提示
 */
public class ErrorToastEvent {

    public String errorMessage;

    public ErrorToastEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
