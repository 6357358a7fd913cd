package com.lorderen.app.payment.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorderen.app.payment.adapter.BDAdAdapter;
import com.lorderen.app.payment.adapter.base.MultiItemTypeAdapter;

/**
 * 卡券广告条目点击：交给列表设置的 OnItemClickListener
 */
public class AdCouponClickListener implements View.OnClickListener {

    public BDAdAdapter.AdCouponDelegate delegate;
    public int position;

    public AdCouponClickListener(BDAdAdapter.AdCouponDelegate delegate, int position) {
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
