package com.lorderen.app.payment.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorderen.app.payment.adapter.BDAdAdapter;
import com.lorderen.app.payment.adapter.base.MultiItemTypeAdapter;

/**
 * 广告条目点击：交给列表设置的 OnItemClickListener
 */
public class AdClickListener implements View.OnClickListener {

    public BDAdAdapter.AdItemDelegate delegate;
    public int position;

    public AdClickListener(BDAdAdapter.AdItemDelegate delegate, int position) {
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
