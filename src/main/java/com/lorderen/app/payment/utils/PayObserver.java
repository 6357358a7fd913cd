/*
 * Turns the result of a place-order-and-pay request into bus events: each PayResponse is posted as
 * a PayResultEvent, and every error is logged and posted as an ErrorToastEvent. When the error is
 * an ApiException with code CODE_ORDER_STATE_ERROR, it also asks the api to query the pay result
 * for the order id held in CashierConfig, passing the cashier activity's current instance.
 */
package com.lorderen.app.payment.utils;

import com.lorderen.app.payment.activity.BDCashierActivity;
import com.lorderen.app.payment.bean.request.PayResultRequest;
import com.lorderen.app.payment.bean.response.PayResponse;
import com.lorderen.app.payment.event.ErrorToastEvent;
import com.lorderen.app.payment.event.PayResultEvent;
import com.lorderen.app.payment.order.CashierConfig;
import com.lorderen.app.payment.ui.Logger;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 下单支付：发出 PayResultEvent；失败发出 ErrorToastEvent，订单已不可支付时再查询支付结果
 */
public class PayObserver implements Observer<PayResponse> {

    public CashierApi api;

    public PayObserver(CashierApi api) {
        this.api = api;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(PayResponse response) {
        EventBus.getDefault().post(new PayResultEvent(response));
    }

    @Override
    public void onError(Throwable e) {
        Logger.warn("orderToPay failed " + e.getMessage());
        EventBus.getDefault().post(new ErrorToastEvent(e.getMessage()));
        // Any other Throwable, including ones that are not ApiException, stops after the toast.
        if (e instanceof CashierApi.ApiException
                && CashierApi.CODE_ORDER_STATE_ERROR.equals(((CashierApi.ApiException) e).code)) {
            PayResultRequest request = new PayResultRequest();
            request.setOrderId(CashierConfig.orderId);
            api.queryPayResult(BDCashierActivity.currentInstance, request);
        }
    }

    @Override
    public void onComplete() {
    }
}
