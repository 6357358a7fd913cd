/*
 * Single selection for pay channels: a tap on a usable channel clears the selected flag on each
 * channel in the adapter's channelList, sets it on the tapped channel, records its position and
 * redraws the list.
 */
package com.lorderen.app.payment.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorderen.app.payment.adapter.BDPayChannelAdapter;
import com.lorderen.app.payment.bean.response.PayChannelsResponse;

/**
 * 选择支付渠道：可用渠道单选
 */
public class PayChannelClickListener implements View.OnClickListener {

    public BDPayChannelAdapter.PayChannelItemDelegate delegate;
    public PayChannelsResponse channel;
    public int position;

    public PayChannelClickListener(BDPayChannelAdapter.PayChannelItemDelegate delegate, PayChannelsResponse channel, int position) {
        this.delegate = delegate;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BDPayChannelAdapter adapter = (BDPayChannelAdapter) ((RecyclerView) v.getParent()).getAdapter();
        // Taps on a channel that cannot be used, or when no adapter is found, leave the current
        // selection unchanged.
        if (adapter == null || !channel.isCanUse()) {
            return;
        }
        if (adapter.channelList != null) {
            for (PayChannelsResponse item : adapter.channelList) {
                item.setSel(false);
            }
        }
        // Set after the loop so the tapped channel ends up as the only selected entry, provided it
        // belongs to channelList.
        channel.setSel(true);
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
