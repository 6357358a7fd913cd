/*
 * Routes a click on a coupon row through ItemClickListener, using only the row position given at
 * construction.
 */
package com.lorderen.app.payment.listener;

import com.lorderen.app.payment.adapter.BDCouponAdapter;

/**
 * 优惠券条目点击：交给列表设置的 OnItemClickListener
 */
public class CouponClickListener extends ItemClickListener {

    public CouponClickListener(BDCouponAdapter.CouponItemDelegate delegate, int position) {
        super(position);
    }
}
