/*
 * Builds the bar in code from three TextViews in a FrameLayout: a left view with an arrow drawn by
 * BackArrow, a centred single-line title and a right view. Clicks on any of them go to the one
 * OnTitleBarListener. Only the leftTitle, title and rightTitle attributes are read from the
 * layout, while the library's bar also reads others, such as the title colour, from it.
 */
package com.hjq.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the TitleBar library's view (not served): a bar built in code with a back TextView on
 * the left (a drawn arrow plus optional text), a centred title and a right TextView. Clicks on the
 * three parts go to the {@link OnTitleBarListener}. A layout may give the texts through the
 * attributes {@code app:title}, {@code app:leftTitle} and {@code app:rightTitle} (plain text or a
 * string reference).
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(12);

        leftView = newText(Gravity.START | Gravity.CENTER_VERTICAL, 15);
        leftView.setPadding(pad, 0, pad, 0);
        leftView.setCompoundDrawablesWithIntrinsicBounds(new BackArrow(dp(10), dp(18)), null, null, null);
        leftView.setCompoundDrawablePadding(dp(4));

        titleView = newText(Gravity.CENTER, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        rightView = newText(Gravity.END | Gravity.CENTER_VERTICAL, 15);
        rightView.setPadding(pad, 0, pad, 0);

        leftView.setText(attrText(attrs, "leftTitle"));
        titleView.setText(attrText(attrs, "title"));
        rightView.setText(attrText(attrs, "rightTitle"));

        leftView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    private TextView newText(int gravity, float sizeSp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(0xFF333333);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /** The layout attribute of that name (any namespace): a string reference or plain text. */
    private CharSequence attrText(AttributeSet attrs, String name) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                int res = attrs.getAttributeResourceValue(i, 0);
                return res != 0 ? getContext().getText(res) : attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The bar is 48dp high unless the layout fixes its height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftView) {
            listener.onLeftClick(v);
        } else if (v == titleView) {
            listener.onTitleClick(v);
        } else if (v == rightView) {
            listener.onRightClick(v);
        }
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    /** Size in sp. */
    public TitleBar setTitleSize(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /** One of the {@link Typeface} styles, e.g. {@link Typeface#BOLD}. */
    public TitleBar setTitleStyle(int style) {
        titleView.setTypeface(Typeface.defaultFromStyle(style));
        return this;
    }

    public TitleBar setLeftTitle(CharSequence text) {
        leftView.setText(text);
        return this;
    }

    public TitleBar setRightTitle(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public TitleBar setRightTitleColor(int color) {
        rightView.setTextColor(color);
        return this;
    }

    /** Size in sp. */
    public TitleBar setRightTitleSize(float size) {
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }

    /** The back arrow "<" of the left view, drawn as two strokes. */
    private static final class BackArrow extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int width;
        private final int height;

        BackArrow(int width, int height) {
            this.width = width;
            this.height = height;
            paint.setColor(Color.parseColor("#333333"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(Math.max(2, width / 5f));
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float inset = paint.getStrokeWidth();
            path.reset();
            path.moveTo(b.right - inset, b.top + inset);
            path.lineTo(b.left + inset, b.exactCenterY());
            path.lineTo(b.right - inset, b.bottom - inset);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
