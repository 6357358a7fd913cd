package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Stand-in for the calendar library's month grid (not served): draws the 6 x 7 days that its
 * {@link CalendarView} shows, one cell at a time through the hooks a subclass implements, and
 * passes taps on a cell back to the CalendarView. The paints are set up here (colours from the
 * CalendarView) for the subclass to draw with.
 */
public abstract class MonthView extends View {

    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline, from a cell's top, of text centred vertically in the cell. */
    protected float mTextBaseLine;

    protected Paint mCurMonthTextPaint = textPaint(15);
    protected Paint mOtherMonthTextPaint = textPaint(15);
    protected Paint mCurMonthLunarTextPaint = textPaint(10);
    protected Paint mOtherMonthLunarTextPaint = textPaint(10);
    protected Paint mSchemeTextPaint = textPaint(15);
    protected Paint mSchemeLunarTextPaint = textPaint(10);
    protected Paint mSelectTextPaint = textPaint(15);
    protected Paint mSelectedLunarTextPaint = textPaint(10);
    protected Paint mCurDayTextPaint = textPaint(15);
    protected Paint mCurDayLunarTextPaint = textPaint(10);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CalendarView calendarView;

    public MonthView(Context context) {
        super(context);
    }

    private Paint textPaint(float sizeSp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics()));
        return paint;
    }

    /** Draws the mark of a day that has a scheme. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the selected day's background; returns whether it drew one. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws the day number and the lunar text of a cell whose top-left corner is (x, y). */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : 6 * (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView == null) {
            return;
        }
        List<Calendar> days = calendarView.days;
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / 6;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            Calendar chosen = calendarView.selected;
            boolean selected = chosen != null && day.isSameDay(chosen.getYear(), chosen.getMonth(), chosen.getDay());
            boolean hasScheme = day.hasScheme();
            if (selected) {
                // The result of onDrawSelected is ignored here, so onDrawScheme still runs after
                // it returns false, unlike the library, which then skips the scheme.
                onDrawSelected(canvas, day, x, y, hasScheme);
            }
            if (hasScheme) {
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (calendarView == null || mItemWidth == 0 || mItemHeight == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = Math.min(6, (int) (event.getX() / mItemWidth));
            int row = Math.min(5, (int) (event.getY() / mItemHeight));
            performClick();
            calendarView.onDayClick(row * 7 + Math.max(0, column));
        }
        return true;
    }
}
