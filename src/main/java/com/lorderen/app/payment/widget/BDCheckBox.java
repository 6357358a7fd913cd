/*
 * Check mark for list items that never takes clicks or focus itself, so taps go to the enclosing
 * item.
 */
package com.lorderen.app.payment.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * 列表条目的选中标记，点击由条目处理
 */
public class BDCheckBox extends AppCompatCheckBox {

    public BDCheckBox(Context context) {
        this(context, null);
    }

    public BDCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
        setFocusable(false);
    }

    /**
     * @param checked 是否选中
     * @param enable  是否可用，不可用時置灰
     */
    public void setChecked(boolean checked, boolean enable) {
        // Sets checked and enabled together; disabling only greys the box.
        setChecked(checked);
        setEnabled(enable);
    }
}
