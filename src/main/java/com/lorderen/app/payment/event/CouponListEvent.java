/*
 * Wraps a list of usable coupon responses in one event object; the constructor stores the given
 * list reference as is.
 */
package com.lorderen.app.payment.event;

import com.lorderen.app.payment.bean.response.CouponResponse;

import java.util.List;

/**
 * 可用优惠券列表
 */
public class CouponListEvent {

    public List<CouponResponse> data;

    public CouponListEvent(List<CouponResponse> data) {
        this.data = data;
    }
}
