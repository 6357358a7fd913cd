/*
 * Vertical two-line coupon block built in code: a 15sp title in the primary text colour sits above
 * a 13sp content line in the secondary colour. Both TextViews are public and can also be set
 * through the setters.
 */
package com.lorderen.app.payment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorderen.app.payment.R;

/**
 * 卡券樣式：標題與內容兩行
 */
public class CouponView extends LinearLayout {

    public TextView titleView;
    public TextView contentView;

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.BDPayTextColorPrimary));
        titleView.setTextSize(15);
        contentView = new TextView(context);
        contentView.setTextColor(getResources().getColor(R.color.BDPayColorSecondary));
        contentView.setTextSize(13);
        // The order of addView puts the title above the content.
        addView(titleView);
        addView(contentView);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }
}
