/*
 * Pairs a pay-result query response with a target object; CashierApi.queryPayResult sets target to
 * the activity passed to it, so the target is that page.
 */
package com.lorderen.app.payment.event;

import com.lorderen.app.payment.bean.response.PayResultResponse;

/**
 * 支付结果查询的返回；target 为发起查询的页面，各页面只处理发给自己的结果
 */
public class PayResultEvent2 {

    public Object target;
    public PayResultResponse response;

    public PayResultEvent2(Object target, PayResultResponse response) {
        this.target = target;
        this.response = response;
    }
}
