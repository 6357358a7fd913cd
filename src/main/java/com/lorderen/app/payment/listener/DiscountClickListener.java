package com.lorderen.app.payment.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorderen.app.payment.adapter.BDDiscountAdapter;
import com.lorderen.app.payment.adapter.base.MultiItemTypeAdapter;

/**
 * 立减优惠条目点击：交给列表设置的 OnItemClickListener
 */
public class DiscountClickListener implements View.OnClickListener {

    public BDDiscountAdapter.DiscountItemDelegate delegate;
    public int position;

    public DiscountClickListener(BDDiscountAdapter.DiscountItemDelegate delegate, int position) {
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
