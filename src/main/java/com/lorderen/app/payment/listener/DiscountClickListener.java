/*
 * Routes a click on an instant-discount row through ItemClickListener, using only the row position
 * given at construction.
 */
package com.lorderen.app.payment.listener;

import com.lorderen.app.payment.adapter.BDDiscountAdapter;

/**
 * 立减优惠条目点击：交给列表设置的 OnItemClickListener
 */
public class DiscountClickListener extends ItemClickListener {

    public DiscountClickListener(BDDiscountAdapter.DiscountItemDelegate delegate, int position) {
        super(position);
    }
}
