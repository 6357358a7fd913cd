/*
 * Routes a click on a coupon ad row through ItemClickListener, using only the row position given
 * at construction.
 */
package com.lorderen.app.payment.listener;

import com.lorderen.app.payment.adapter.BDAdAdapter;

/**
 * 卡券广告条目点击：交给列表设置的 OnItemClickListener
 */
public class AdCouponClickListener extends ItemClickListener {

    public AdCouponClickListener(BDAdAdapter.AdCouponDelegate delegate, int position) {
        super(position);
    }
}
