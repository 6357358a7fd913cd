package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * Stand-in for the ShadowLayout library's view (not served): a FrameLayout that casts a plain
 * elevation shadow around its bounds until {@link #setShadowHidden} hides it.
 */
public class ShadowLayout extends FrameLayout {

    private final float shadowElevation;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shadow is a fixed 4dp elevation, and any shadow attributes in attrs are ignored
        // here, unlike ShadowLayout, which draws its shadow from them.
        shadowElevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setOutlineProvider(ViewOutlineProvider.BOUNDS);
        setElevation(shadowElevation);
    }

    public void setShadowHidden(boolean hidden) {
        setElevation(hidden ? 0 : shadowElevation);
    }
}
