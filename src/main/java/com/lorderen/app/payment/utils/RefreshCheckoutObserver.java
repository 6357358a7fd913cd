/*
 * Handles a refresh of the checkout: each response is posted as a CashierRefreshEvent. On error it
 * only logs, except that an ApiException with CODE_ORDER_STATE_ERROR starts a pay-result query for
 * CashierConfig's order id through the cashier activity's current instance.
 */
package com.lorderen.app.payment.utils;

import com.lorderen.app.payment.activity.BDCashierActivity;
import com.lorderen.app.payment.bean.request.PayResultRequest;
import com.lorderen.app.payment.bean.response.CashierResponse;
import com.lorderen.app.payment.event.CashierRefreshEvent;
import com.lorderen.app.payment.order.CashierConfig;
import com.lorderen.app.payment.ui.Logger;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 刷新订单时间：发出 CashierRefreshEvent；订单已不可支付时查询支付结果交给收银台
 */
public class RefreshCheckoutObserver implements Observer<CashierResponse> {

    public CashierApi api;

    public RefreshCheckoutObserver(CashierApi api) {
        this.api = api;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CashierResponse response) {
        EventBus.getDefault().post(new CashierRefreshEvent(response));
    }

    @Override
    public void onError(Throwable e) {
        Logger.warn("refresh checkout failed " + e.getMessage());
        // Other errors post no event at all, so unlike PayObserver a failed refresh shows no
        // toast.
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
