/*
 * Lists payment coupons through one delegate that accepts every item. Binding stamps the row
 * position onto the CouponResponse and writes the amount, name and validity period. It then sets
 * the checkbox, and changTextColor restyles the row from the coupon's canUse flag; the
 * disable-reason text is filled last. Clicks go to CouponClickListener with the delegate and the
 * position.
 */
package com.lorderen.app.payment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorderen.app.payment.R;
import com.lorderen.app.payment.adapter.base.IViewHolder;
import com.lorderen.app.payment.adapter.base.MultiItemTypeAdapter;
import com.lorderen.app.payment.bean.response.CouponResponse;
import com.lorderen.app.payment.delegate.ItemDelegate;
import com.lorderen.app.payment.listener.CouponClickListener;
import com.lorderen.app.payment.ui.PriceFormatter;
import com.lorderen.app.payment.widget.BDCheckBox;
import com.lorderen.app.payment.widget.CustomFitViewTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 优惠券适配器
 */
public class BDCouponAdapter extends MultiItemTypeAdapter<CouponResponse> {

    public BDCouponAdapter(Context context, List<CouponResponse> datas) {
        super(context, null);
        addItemViewDelegate(new CouponItemDelegate());
    }

    public class CouponItemDelegate implements ItemDelegate<CouponResponse> {

        @Override
        public void bindViewHolder(IViewHolder viewHolder, CouponResponse data, final int position) {
            viewHolder.convertView.setOnClickListener(new CouponClickListener(this, position));

            // The position is stored on the bean at every bind, so code that holds only the bean
            // can find its row; it is overwritten whenever the row is rebound.
            data.setPosition(position);

            viewHolder.setText(R.id.tv_discount_price, PriceFormatter.formatAmount(data.getAmount()));
            viewHolder.setText(R.id.tv_title, data.getCouponName());
            // Active and expiry times are read as epoch milliseconds, formatted as year.month.day,
            // and passed in that order to the period_of_validity string resource.
            String period = String.format(context.getString(R.string.period_of_validity),
                    new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE).format(new Date(data.getActiveTime())),
                    new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE).format(new Date(data.getExpiryTime())));
            viewHolder.setText(R.id.tv_time, period);

            BDCheckBox checkBox = viewHolder.getView(R.id.check_box);
            // The checked state follows isSel, but the box is hidden for coupons that cannot be
            // used, so only usable coupons show a selection control.
            checkBox.setChecked(data.isSel(), true);
            checkBox.setVisibility(data.isCanUse() ? View.VISIBLE : View.GONE);


            changTextColor(viewHolder, data, data.isCanUse());

            viewHolder.setText(R.id.tv_reason, TextUtils.isEmpty(data.getDisableReason()) ? "" : data.getDisableReason());
        }


        /**
         * Restyles a row for a usable or unusable coupon. Both branches set the label text, label
         * and icon visibility, and the colors of every view they fetch, so a recycled row carries
         * no styling from a coupon in the other state.
         */
        private void changTextColor(IViewHolder viewHolder, CouponResponse data, boolean isEnable) {

            TextView titleView = viewHolder.getView(R.id.tv_title);
            TextView symbolView = viewHolder.getView(R.id.tv_symbol);
            CustomFitViewTextView fitView = viewHolder.getView(R.id.tv_discount_price);
            TextView timeView = viewHolder.getView(R.id.tv_time);
            TextView discView = viewHolder.getView(R.id.tv_reason_title);
            ImageView iconReasonIv = viewHolder.getView(R.id.iv_icon_reason);

            if (isEnable) {
                discView.setText("适用商户：");
                // For a usable coupon, the merchant label appears only when reason text exists to
                // follow it, and the reason icon always stays hidden.
                if (TextUtils.isEmpty(data.getDisableReason())) {
                    discView.setVisibility(View.GONE);
                } else {
                    discView.setVisibility(View.VISIBLE);
                }
                iconReasonIv.setVisibility(View.GONE);
                titleView.setTextColor(context.getResources().getColor(R.color.BDPayTextColorPrimary));
                timeView.setTextColor(context.getResources().getColor(R.color.BDPayTextColorSecondary));
                discView.setTextColor(context.getResources().getColor(R.color.BDPayTextColorSecondary));
                symbolView.setTextColor(context.getResources().getColor(R.color.BDPayColorSecondary));
                fitView.setTextColor(context.getResources().getColor(R.color.BDPayColorSecondary));
            } else {
                discView.setText("不可用原因：");
                // For an unusable coupon, the label and the icon are shown together only when a
                // disable reason exists; with no reason, both are hidden.
                if (TextUtils.isEmpty(data.getDisableReason())) {
                    discView.setVisibility(View.GONE);
                    iconReasonIv.setVisibility(View.GONE);
                } else {
                    discView.setVisibility(View.VISIBLE);
                    iconReasonIv.setVisibility(View.VISIBLE);
                }
                // Unusable coupons dim the title and time, and they switch the amount and its
                // symbol to the secondary-2 color; the label keeps the secondary color.
                titleView.setTextColor(context.getResources().getColor(R.color.BDPayTextColorBB));
                timeView.setTextColor(context.getResources().getColor(R.color.BDPayTextColorBB));
                discView.setTextColor(context.getResources().getColor(R.color.BDPayColorSecondary));
                symbolView.setTextColor(context.getResources().getColor(R.color.BDPayColorSecondary2));
                fitView.setTextColor(context.getResources().getColor(R.color.BDPayColorSecondary2));
            }

        }


        @Override
        public boolean isForViewType(CouponResponse item, int position) {
            // Every coupon uses this single layout, so the delegate matches all items.
            return true;
        }


        @Override
        public int getItemLayout() {
            return R.layout.item_payment_coupon;
        }
    }
}
