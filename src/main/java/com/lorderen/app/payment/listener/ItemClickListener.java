/*
 * Base click handler for list rows: it looks up the adapter of the clicked view's parent
 * RecyclerView and passes the stored position to that adapter's item click listener.
 */
package com.lorderen.app.payment.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorderen.app.payment.adapter.base.MultiItemTypeAdapter;

/**
 * 列表条目点击：交给列表设置的 OnItemClickListener
 */
public class ItemClickListener implements View.OnClickListener {

    public int position;

    public ItemClickListener(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a direct child of a RecyclerView whose adapter is a
        // MultiItemTypeAdapter, or these casts throw ClassCastException.
        MultiItemTypeAdapter adapter = (MultiItemTypeAdapter) ((RecyclerView) v.getParent()).getAdapter();
        if (adapter != null && adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(adapter, v, position);
        }
    }
}
