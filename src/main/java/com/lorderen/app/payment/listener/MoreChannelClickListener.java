/*
 * Expands the pay-channel list when the more row is tapped: it rebuilds the adapter's rows as the
 * current first row followed by every channel in channelList, hides the more row and redraws the
 * list.
 */
package com.lorderen.app.payment.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorderen.app.payment.adapter.BDPayChannelAdapter;
import com.lorderen.app.payment.bean.response.PayChannelsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多支付方式：在标题行之后展开全部渠道
 */
public class MoreChannelClickListener implements View.OnClickListener {

    public BDPayChannelAdapter.MoreChannelDelegate delegate;
    public int position;

    public MoreChannelClickListener(BDPayChannelAdapter.MoreChannelDelegate delegate, int position) {
        this.delegate = delegate;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BDPayChannelAdapter adapter = (BDPayChannelAdapter) ((RecyclerView) v.getParent()).getAdapter();
        // With no adapter or no full channel list there is nothing to expand, so the click does
        // nothing.
        if (adapter == null || adapter.channelList == null) {
            return;
        }
        List<PayChannelsResponse> rows = new ArrayList<>();
        // Row 0 is kept ahead of the channels, so adapter.data must hold at least one row or
        // get(0) throws; for example, with channelList [A, B, C] the rows become [data[0], A, B,
        // C].
        rows.add(adapter.data.get(0));
        rows.addAll(adapter.channelList);
        adapter.data = rows;
        adapter.moreVisible = false;
        adapter.notifyDataSetChanged();
    }
}
