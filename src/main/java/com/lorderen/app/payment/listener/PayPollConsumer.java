/*
 * Runs for each poll tick on the middle page and sends one pay-result query with the page's
 * current resultRequest; the result arrives as a PayResultEvent2 whose target is this page.
 */
package com.lorderen.app.payment.listener;

import com.lorderen.app.payment.activity.BDMiddleActivity;
import com.lorderen.app.payment.utils.CashierApi;

import io.reactivex.functions.Consumer;

/**
 * 中间页每次轮询查询一次支付结果
 */
public class PayPollConsumer implements Consumer<Long> {

    public BDMiddleActivity activity;

    public PayPollConsumer(BDMiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long tick) {
        CashierApi.getInstance().queryPayResult(activity, activity.resultRequest);
    }
}
