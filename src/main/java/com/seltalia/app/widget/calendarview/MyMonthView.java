/*
 * Draws each day cell of a month grid for the haibin CalendarView. For each cell, the base
 * MonthView calls onDrawSelected, onDrawScheme and onDrawText with the cell's top-left corner x,
 * y. The constructor sets up two paints and three size values once, and onDrawScheme uses them to
 * place a filled circle with short text near the cell's top-right corner. onDrawText chooses its
 * paints by comparing the day's timestamp with the current instant. Days before now always get the
 * plain other-month style. Later days are styled by selection, scheme and whether the day is
 * today.
 */
package com.seltalia.app.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 此类用于自定义日历样式.
 */

public class MyMonthView extends MonthView {

    /**
     * Draws the scheme text over the marker circle: white, 8dp, anti-aliased and fake bold, with
     * the default left alignment.
     */
    private Paint textPaint = new Paint();
    /**
     * Fills the marker circle; onDrawScheme overwrites its color from calendar.getSchemeColor() on
     * every cell, so the red set below is only the starting value.
     */
    private Paint schemePaint = new Paint();
    private float schemeRadius; // 标记圆点半径
    private int schemeMargin; // 标记圆点边距
    /**
     * Vertical distance from the circle area's top (y + schemeMargin) to the scheme text's
     * baseline; computed once in the constructor.
     */
    private float textBaselineOffset;


    public MyMonthView(Context context) {
        super(context);

        textPaint.setTextSize(SizeUtils.dp2px(8));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setColor(0xFFED5353);
        schemePaint.setFakeBoldText(true);

        // 初始化
        schemeRadius = SizeUtils.dp2px(7);
        schemeMargin = SizeUtils.dp2px(4);
        // The baseline offset is radius minus descent, plus half the full line height (bottom -
        // top), plus 1dp, which puts the text baseline near the circle's vertical middle.
        Paint.FontMetrics fontMetrics = schemePaint.getFontMetrics();
        textBaselineOffset = schemeRadius - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2 + SizeUtils.dp2px(1);
    }

    /**
     * Measures with textPaint, the paint that actually draws the scheme text, so the centering in
     * onDrawScheme matches the drawn width.
     */
    private float measureTextWidth(String text) {
        return textPaint.measureText(text);

    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        schemePaint.setColor(calendar.getSchemeColor());
        // Circle center is at x + mItemWidth - schemeMargin - schemeRadius / 2 and y +
        // schemeMargin + schemeRadius; e.g. with x 0, width 100, margin 8 and radius 14, the
        // center is (85, y + 22) and the right edge reaches 99.
        canvas.drawCircle(x + mItemWidth - schemeMargin - schemeRadius / 2, y + schemeMargin + schemeRadius, schemeRadius, schemePaint);
        // textPaint is left-aligned, so half the measured text width is subtracted from the
        // circle's center x to center the text on the dot.
        canvas.drawText(calendar.getScheme(), x + mItemWidth - schemeMargin - schemeRadius / 2 - measureTextWidth(calendar.getScheme()) / 2, y + schemeMargin + textBaselineOffset, textPaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The fill style is forced on the base view's selected paint on every call. The rectangle
        // is inset by schemeMargin on all four sides; returning true lets the base view go on to
        // draw this cell's scheme marker as well.
        mSelectedPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x + schemeMargin, y + schemeMargin, x + mItemWidth - schemeMargin, y + mItemHeight - schemeMargin, mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // cx is the cell's horizontal center. The day number is raised by a sixth of the cell
        // height and the lunar line is lowered by a tenth; e.g. with mItemHeight 60 they sit at
        // mTextBaseLine + y - 10 and mTextBaseLine + y + 6.
        int cx = x + mItemWidth / 2;
        int top = y - mItemHeight / 6;

        // getInstance carries the current time of day, so the comparison below is against this
        // instant, not against the start of today.
        java.util.Calendar calendar1 = java.util.Calendar.getInstance(); // 今天
        long todayTimeMillis = calendar1.getTimeInMillis();

        // A negative difference means the cell's timestamp is earlier than now. Such cells ignore
        // selection and scheme and always draw the day number with mOtherMonthTextPaint.
        if ((calendar.getTimeInMillis() - todayTimeMillis) < 0) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10, calendar.isCurrentDay() ? mCurDayLunarTextPaint
                    : calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        } else {
            /*选中的日期*/
            if (isSelected) {
                // Selected later days use the selected paints; today's second line shows the word
                // 今天 in place of the lunar text.
                canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, mSelectTextPaint);
                if (calendar.isCurrentDay()) {
                    canvas.drawText("今天", cx, mTextBaseLine + y + mItemHeight / 10, mSelectedLunarTextPaint);
                } else {
                    canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10, mSelectedLunarTextPaint);
                }
            } else if (hasScheme) {
                // A scheme day outside today's cell uses mSchemeTextPaint only when it belongs to
                // the shown month; otherwise it falls back to mOtherMonthTextPaint.
                canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                        calendar.isCurrentDay() ? mCurDayTextPaint :
                                calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

                canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10,
                        calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                                mSchemeLunarTextPaint);

            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                        calendar.isCurrentDay() ? mCurDayTextPaint :
                                calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
                // Unselected days without a scheme: today gets the word 今天 on the second line, and
                // other days get their lunar text in the current-month or other-month lunar paint.
                if (calendar.isCurrentDay()) {
                    canvas.drawText("今天", cx, mTextBaseLine + y + mItemHeight / 10, calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
                } else {
                    canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10, calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
                }
            }
        }
    }
}
