package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Stand-in for the background library's BLConstraintLayout (not served): a plain ConstraintLayout whose
 * background comes from the layout's own android:background.
 */
public class BLConstraintLayout extends ConstraintLayout {

    public BLConstraintLayout(Context context) {
        super(context);
    }

    public BLConstraintLayout(Context context, AttributeSet attrs) {
        // Unlike the library, bl_* attributes in attrs are ignored, so no background is built from
        // them.
        super(context, attrs);
    }
}
