/*
 * Lists discount activities with a single delegate that matches every item. Binding records the
 * row position on the DiscountResponse, shows the formatted amount and the activity name, and
 * checks the box from isSel. Clicks go to DiscountClickListener with the delegate and the
 * position.
 */
package com.lorderen.app.payment.adapter;

import android.content.Context;

import com.lorderen.app.payment.R;
import com.lorderen.app.payment.adapter.base.IViewHolder;
import com.lorderen.app.payment.adapter.base.MultiItemTypeAdapter;
import com.lorderen.app.payment.bean.response.DiscountResponse;
import com.lorderen.app.payment.delegate.ItemDelegate;
import com.lorderen.app.payment.listener.DiscountClickListener;
import com.lorderen.app.payment.ui.PriceFormatter;
import com.lorderen.app.payment.widget.BDCheckBox;

import java.util.List;

/**
 * 优惠活动适配器
 */
public class BDDiscountAdapter extends MultiItemTypeAdapter<DiscountResponse> {

    public BDDiscountAdapter(Context context, List<DiscountResponse> datas) {
        super(context, null);
        addItemViewDelegate(new DiscountItemDelegate());
    }

    public class DiscountItemDelegate implements ItemDelegate<DiscountResponse> {

        @Override
        public void bindViewHolder(IViewHolder viewHolder, DiscountResponse data, final int position) {
            viewHolder.convertView.setOnClickListener(new DiscountClickListener(this, position));
            // The position is rewritten at each bind, so the bean always carries the row it was
            // last shown in.
            data.setPosition(position);

            viewHolder.setText(R.id.tv_discount_price, PriceFormatter.formatDiscountAmount(data.getAmount(), false));
            viewHolder.setText(R.id.tv_discount_title, data.getActivityName());
            BDCheckBox checkBox = viewHolder.getView(R.id.check_box);
            // The second setChecked argument is always true here, while the pay-channel adapter
            // passes the channel's canUse flag instead.
            checkBox.setChecked(data.isSel(), true);
        }


        @Override
        public boolean isForViewType(DiscountResponse item, int position) {
            return true;
        }


        @Override
        public int getItemLayout() {
            return R.layout.item_payment_discount;
        }
    }


}
