/*
 * Displays ad results as two row kinds chosen by each AdsBean's type: type 0 rows show a title and
 * description, and type 1 rows show a coupon card. Both delegates are registered with the base
 * adapter, which asks each delegate's isForViewType to pick the layout and bind method for a row.
 * Each row's click goes to its own listener, which is given the delegate and the row position.
 */
package com.lorderen.app.payment.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lorderen.app.payment.R;
import com.lorderen.app.payment.adapter.base.IViewHolder;
import com.lorderen.app.payment.adapter.base.MultiItemTypeAdapter;
import com.lorderen.app.payment.bean.response.AdsBean;
import com.lorderen.app.payment.delegate.ItemDelegate;
import com.lorderen.app.payment.listener.AdClickListener;
import com.lorderen.app.payment.listener.AdCouponClickListener;
import com.lorderen.app.payment.widget.CouponView;

import java.util.List;

public class BDAdAdapter extends MultiItemTypeAdapter<AdsBean> {

    public BDAdAdapter(Context context, List<AdsBean> datas) {
        super(context,  null);
        // Both delegates are registered in the constructor, so rows of type 0 and type 1 each have
        // a layout before any binding happens.
        addItemViewDelegate(new AdItemDelegate());
        addItemViewDelegate(new AdCouponDelegate());
    }


    public class AdItemDelegate implements ItemDelegate<AdsBean> {

        @Override
        public void bindViewHolder(IViewHolder viewHolder, AdsBean data, final int position) {
            // The listener receives this delegate and the position, so a click is tied to the row
            // index rather than to the bean itself.
            viewHolder.convertView.setOnClickListener(new AdClickListener(this, position));
            // A null or empty title or description is shown as an empty string, so a recycled row
            // never keeps text from the bean it showed before.
            viewHolder.setText(R.id.tv_ad_title, TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
            viewHolder.setText(R.id.tv_ad_desc, TextUtils.isEmpty(data.getDesc()) ? "" : data.getDesc());
        }


        @Override
        public boolean isForViewType(AdsBean item, int position) {
            return item.getType() == 0;
        }


        @Override
        public int getItemLayout() {
            return R.layout.item_result_ad;
        }
    }

    public class AdCouponDelegate implements ItemDelegate<AdsBean> {

        @Override
        public void bindViewHolder(IViewHolder viewHolder, AdsBean data, final int position) {
            viewHolder.convertView.setOnClickListener(new AdCouponClickListener(this, position));
            CouponView couponView = viewHolder.getView(R.id.couponView);
            // The coupon card gets the ad title as its heading and the coupon title as its
            // content, each blanked when empty.
            couponView.setTitleText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
            couponView.setContentText(TextUtils.isEmpty(data.getCouponTitle()) ? "" : data.getCouponTitle());

        }


        @Override
        public boolean isForViewType(AdsBean item, int position) {
            return item.getType() == 1;
        }


        @Override
        public int getItemLayout() {
            return R.layout.item_result_coupon;
        }
    }

}
