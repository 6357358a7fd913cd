package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the background library's BLLinearLayout (not served): a plain LinearLayout whose
 * background comes from the layout's own android:background.
 */
public class BLLinearLayout extends LinearLayout {

    public BLLinearLayout(Context context) {
        super(context);
    }

    public BLLinearLayout(Context context, AttributeSet attrs) {
        // Unlike the library, bl_* attributes in attrs are ignored, so no background is built from
        // them.
        super(context, attrs);
    }
}
