/*
 * Wraps a list of coupon responses that cannot be used in one event object; the given list
 * reference is stored as is.
 */
package com.lorderen.app.payment.event;

import com.lorderen.app.payment.bean.response.CouponResponse;

import java.util.List;

/**
 * 不可用优惠券列表
 */
public class UnusableCouponListEvent {

    public List<CouponResponse> data;

    public UnusableCouponListEvent(List<CouponResponse> data) {
        this.data = data;
    }
}
