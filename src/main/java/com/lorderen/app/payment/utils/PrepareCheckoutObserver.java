/*
 * Handles the first cashier load. On success it normalises the channel list and posts a
 * CashierEvent. Then, depending on the response flags, it starts separate discount and coupon
 * queries whose results arrive later as their own events, in no fixed order. Those follow-up
 * queries use the silent LoadingTransformer with the stored activity and only log on failure.
 * Errors from the cashier load itself are sorted by ApiException code into an order-not-found
 * event, a pay-result query or a toast.
 */
package com.lorderen.app.payment.utils;

import com.lorderen.app.payment.activity.BDCashierActivity;
import com.lorderen.app.payment.bean.request.CouponRequest;
import com.lorderen.app.payment.bean.request.DiscountRequest;
import com.lorderen.app.payment.bean.request.PayResultRequest;
import com.lorderen.app.payment.bean.response.CashierResponse;
import com.lorderen.app.payment.bean.response.CouponResponse;
import com.lorderen.app.payment.bean.response.DiscountResponse;
import com.lorderen.app.payment.bean.response.PayChannelsResponse;
import com.lorderen.app.payment.event.CashierEvent;
import com.lorderen.app.payment.event.CouponListEvent;
import com.lorderen.app.payment.event.DiscountListEvent;
import com.lorderen.app.payment.event.ErrorToastEvent;
import com.lorderen.app.payment.event.OrderNotFoundEvent;
import com.lorderen.app.payment.event.UnusableCouponListEvent;
import com.lorderen.app.payment.order.CashierConfig;
import com.lorderen.app.payment.ui.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 首次获取收银台：发出 CashierEvent，再按订单获取立减优惠和优惠券列表。
 * 订单不存在发出 OrderNotFoundEvent；订单已不可支付时查询支付结果；其他错误发出 ErrorToastEvent。
 */
public class PrepareCheckoutObserver implements Observer<CashierResponse> {

    public CashierApi api;
    public BDCashierActivity activity;

    public PrepareCheckoutObserver(CashierApi api, BDCashierActivity activity) {
        this.api = api;
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CashierResponse response) {
        // A null pay list is replaced by an empty one, so the loop below and subscribers of
        // CashierEvent always get a list.
        if (response.getPays() == null) {
            response.setPays(new ArrayList<PayChannelsResponse>());
        }
        // 服务器返回的都是渠道条目
        for (PayChannelsResponse channel : response.getPays()) {
            channel.setViewType(2);
        }
        // Posted before the follow-up queries start, so the cashier can be shown before discounts
        // or coupons return.
        EventBus.getDefault().post(new CashierEvent(response));

        // A discount failure is only logged; no toast is shown and the cashier stays as posted.
        if (response.isCanUseDiscount()) {
            DiscountRequest discountRequest = new DiscountRequest();
            discountRequest.setOrderId(response.getOrderId());
            discountRequest.setOrderAmount(response.getOrderAmount());
            api.getService().queryDiscounts(api.getBaseUrl() + "tradePlat/v4/checkout/queryDiscounts", discountRequest)
                    .compose(LoadingTransformer.<List<DiscountResponse>>silent(activity))
                    .subscribe(new Consumer<List<DiscountResponse>>() {
                        @Override
                        public void accept(List<DiscountResponse> list) {
                            EventBus.getDefault().post(new DiscountListEvent(list));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            Logger.warn("queryDiscounts failed " + e.getMessage());
                        }
                    });
        }
        // Two requests with the same order id and amount: canUse true fills the usable list and
        // false fills the unusable list.
        if (response.isCanUseCoupon()) {
            queryCoupons(response, true);
            queryCoupons(response, false);
        }
    }

    /**
     * Builds one coupon request and posts CouponListEvent when canUse is true or
     * UnusableCouponListEvent when it is false; canUse is final so the anonymous Consumer can read
     * it.
     */
    private void queryCoupons(CashierResponse response, final boolean canUse) {
        CouponRequest couponRequest = new CouponRequest();
        couponRequest.setOrderId(response.getOrderId());
        couponRequest.setOrderAmount(response.getOrderAmount());
        couponRequest.setCanUse(canUse);
        api.getService().queryCoupons(api.getBaseUrl() + "tradePlat/v4/checkout/queryCoupons", couponRequest)
                .compose(LoadingTransformer.<List<CouponResponse>>silent(activity))
                .subscribe(new Consumer<List<CouponResponse>>() {
                    @Override
                    public void accept(List<CouponResponse> list) {
                        EventBus.getDefault().post(canUse ? new CouponListEvent(list) : new UnusableCouponListEvent(list));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        Logger.warn("queryCoupons failed " + e.getMessage());
                    }
                });
    }

    @Override
    public void onError(Throwable e) {
        Logger.warn("prepareCheckout failed " + e.getMessage());
        // An error that is not an ApiException gets a null code, which matches neither constant
        // and so ends in the toast branch.
        String code = e instanceof CashierApi.ApiException ? ((CashierApi.ApiException) e).code : null;
        if (CashierApi.CODE_ORDER_NOT_FOUND.equals(code)) {
            EventBus.getDefault().post(new OrderNotFoundEvent(e.getMessage()));
        } else if (CashierApi.CODE_ORDER_STATE_ERROR.equals(code)) {
            PayResultRequest request = new PayResultRequest();
            request.setOrderId(CashierConfig.orderId);
            api.queryPayResult(activity, request);
        } else {
            EventBus.getDefault().post(new ErrorToastEvent(e.getMessage()));
        }
    }

    @Override
    public void onComplete() {
    }
}
