/*
 * Wraps a list of instant-discount responses in one event object; the constructor stores the given
 * list reference as is.
 */
package com.lorderen.app.payment.event;

import com.lorderen.app.payment.bean.response.DiscountResponse;

import java.util.List;

/**
 * 立减优惠列表
 */
public class DiscountListEvent {

    public List<DiscountResponse> data;

    public DiscountListEvent(List<DiscountResponse> data) {
        this.data = data;
    }
}
