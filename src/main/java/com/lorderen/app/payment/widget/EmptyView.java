/*
 * Centred placeholder showing one 14sp hint line in the secondary text colour; the hint is set
 * through setContext and the TextView is public.
 */
package com.lorderen.app.payment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorderen.app.payment.R;

/**
 * 空頁面：居中的提示文本
 */
public class EmptyView extends LinearLayout {

    public TextView textView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gravity on the LinearLayout centres the single child both horizontally and vertically.
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.BDPayTextColorSecondary));
        textView.setTextSize(14);
        addView(textView);
    }

    /**
     * 設置提示文本
     */
    public void setContext(String text) {
        textView.setText(text);
    }
}
