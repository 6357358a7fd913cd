package com.lorderen.app.payment.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorderen.app.payment.adapter.BDCouponAdapter;
import com.lorderen.app.payment.adapter.base.MultiItemTypeAdapter;

/**
 * 优惠券条目点击：交给列表设置的 OnItemClickListener
 */
public class CouponClickListener implements View.OnClickListener {

    public BDCouponAdapter.CouponItemDelegate delegate;
    public int position;

    public CouponClickListener(BDCouponAdapter.CouponItemDelegate delegate, int position) {
        this.delegate = delegate;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MultiItemTypeAdapter adapter = (MultiItemTypeAdapter) ((RecyclerView) v.getParent()).getAdapter();
        if (adapter != null && adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(adapter, v, position);
        }
    }
}
