/*
 * Routes a click on an ad row through ItemClickListener, using only the row position given at
 * construction.
 */
package com.lorderen.app.payment.listener;

import com.lorderen.app.payment.adapter.BDAdAdapter;

/**
 * 广告条目点击：交给列表设置的 OnItemClickListener
 */
public class AdClickListener extends ItemClickListener {

    public AdClickListener(BDAdAdapter.AdItemDelegate delegate, int position) {
        super(position);
    }
}
