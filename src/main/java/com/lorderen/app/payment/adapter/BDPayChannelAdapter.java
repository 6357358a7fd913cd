/*
 * Lists payment channels as three row kinds chosen by viewType: 0 is a title row, 1 is a
 * more-channels row, and 2 is a selectable channel row. Channel rows record the selected index in
 * selectedPosition as they bind and pick an icon from the channel code. They also use moreVisible
 * and the current item count to decide where to hide the divider. Clicks on channel and more rows
 * go to separate listeners.
 */
package com.lorderen.app.payment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorderen.app.payment.R;
import com.lorderen.app.payment.adapter.base.IViewHolder;
import com.lorderen.app.payment.adapter.base.MultiItemTypeAdapter;
import com.lorderen.app.payment.bean.response.PayChannelsResponse;
import com.lorderen.app.payment.delegate.ItemDelegate;
import com.lorderen.app.payment.listener.MoreChannelClickListener;
import com.lorderen.app.payment.listener.PayChannelClickListener;
import com.lorderen.app.payment.widget.BDCheckBox;

import java.util.List;

/**
 * 支付渠道适配器
 */
public class BDPayChannelAdapter extends MultiItemTypeAdapter<PayChannelsResponse> {

    public List<PayChannelsResponse> channelList;
    /**
     * When true, the divider is hidden on the last two rows of the list instead of only the last
     * row.
     */
    public boolean moreVisible = false;//更多渠道是否可见
    /**
     * Set to a channel's position whenever a selected channel row binds; it is never cleared here,
     * so it holds the last selected row that was bound.
     */
    public int selectedPosition;


    public BDPayChannelAdapter(Context context, List<PayChannelsResponse> datas) {
        super(context, datas);
        addItemViewDelegate(new PayChannelItemDelegate());
        addItemViewDelegate(new ChannelTitleDelegate());
        addItemViewDelegate(new MoreChannelDelegate());
    }

    public class PayChannelItemDelegate implements ItemDelegate<PayChannelsResponse> {

        @Override
        public void bindViewHolder(IViewHolder viewHolder, PayChannelsResponse data, final int position) {
            // Unlike the listeners in the other adapters, this listener also receives the bean as
            // well as the position.
            viewHolder.convertView.setOnClickListener(new PayChannelClickListener(this, data, position));

            if (data.isSel()) selectedPosition = position;

            viewHolder.setText(R.id.tv_pay_channel_title, data.getChannelName());
            BDCheckBox checkBox = viewHolder.getView(R.id.check_box);
            checkBox.setChecked(data.isSel(), data.isCanUse());
            // The description line is hidden and blanked when param1 is empty; otherwise it shows
            // param1.
            viewHolder.setVisible(R.id.tv_pay_channel_disc, TextUtils.isEmpty(data.getParam1()) ? false : true);
            viewHolder.setText(R.id.tv_pay_channel_disc, TextUtils.isEmpty(data.getParam1()) ? "" : data.getParam1());


            if (moreVisible) {
                // Example: with 6 items and moreVisible true, rows at positions 4 and 5 hide their
                // divider; with moreVisible false, only position 5 does. The item count is read at
                // bind time.
                viewHolder.setVisible(R.id.line, position >= getItemCount() - 2 ? false : true);
            } else {
                viewHolder.setVisible(R.id.line, position >= getItemCount() - 1 ? false : true);
            }

            ImageView payChannelIconIv = viewHolder.getView(R.id.iv_pay_channel_icon);
            payChannelIconIv.setImageResource(getChannelIcon(data.getChannelCode()));
        }


        @Override
        public boolean isForViewType(PayChannelsResponse item, int position) {
            return item.getViewType() == 2;
        }


        @Override
        public int getItemLayout() {
            return R.layout.item_payment_pay_channel;
        }
    }

    /**
     * ******************标题布局******************
     **/
    public class ChannelTitleDelegate implements ItemDelegate<PayChannelsResponse> {

        @Override
        public void bindViewHolder(IViewHolder viewHolder, PayChannelsResponse data, final int position) {
            // The title row's divider is hidden only when the title is the sole item in the list.
            if (getItemCount() == 1) {
                viewHolder.getView(R.id.line).setVisibility(View.GONE);
            } else {
                viewHolder.getView(R.id.line).setVisibility(View.VISIBLE);
            }
        }


        @Override
        public boolean isForViewType(PayChannelsResponse item, int position) {
            return item.getViewType() == 0;
        }


        @Override
        public int getItemLayout() {
            return R.layout.item_payment_pay_channel_title;
        }
    }

    /**
     * ****************更多支付方式***********************
     **/
    public class MoreChannelDelegate implements ItemDelegate<PayChannelsResponse> {

        @Override
        public void bindViewHolder(IViewHolder viewHolder, PayChannelsResponse data, final int position) {
            // Only a click listener is bound, because this row shows no data-driven content.
            viewHolder.convertView.setOnClickListener(new MoreChannelClickListener(this, position));


        }


        @Override
        public boolean isForViewType(PayChannelsResponse item, int position) {
            return item.getViewType() == 1;
        }


        @Override
        public int getItemLayout() {
            return R.layout.item_payment_pay_channel_more;
        }
    }


    /**
     * 获取支付渠道的图标
     */
    private int getChannelIcon(String payChannel) {
        // Returns the Alipay icon for "ALIPAY" and the WeChat Pay icon for "WEIXIN", using
        // case-sensitive comparisons; any other code leaves the result at 0.
        int iconId = 0;
        if (payChannel.equals("ALIPAY")) {
            iconId = R.mipmap.ic_alipay;
        } else if (payChannel.equals("WEIXIN")) {
            iconId = R.mipmap.ic_wxpay;
        }
        return iconId;
    }

}
