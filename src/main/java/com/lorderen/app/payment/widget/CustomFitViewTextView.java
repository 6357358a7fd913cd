/*
 * Single-line text view that shrinks its font while measuring until the text fits the width inside
 * the padding. The font never goes below 8px or above the size it had when constructed.
 */
package com.lorderen.app.payment.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 單行文本，寬度不夠時縮小字號
 */
public class CustomFitViewTextView extends AppCompatTextView {

    private float maxTextSize;

    public CustomFitViewTextView(Context context) {
        this(context, null);
    }

    public CustomFitViewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || getText() == null) {
            return;
        }
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Steps down 1px at a time. For example, text 230px wide at 40px with 200px available
        // tries 39, 38 and so on until it fits or reaches 8.
        while (size > 8 && paint.measureText(getText().toString()) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        // Changing the size causes another measure pass, which computes the same size, so this
        // check keeps the passes from repeating.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
