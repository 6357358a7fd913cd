package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the calendar library's view (not served): a week-day header (Sunday first) over a
 * {@link MonthView} showing one month as 6 x 7 days. The MonthView subclass is the class named by
 * the layout attribute {@code app:month_view} (built through its (Context) constructor). Colours
 * may come from the layout attributes {@code selected_theme_color},
 * {@code selected_text_color}, {@code current_day_text_color}, {@code current_month_text_color} and
 * {@code other_month_text_color}. Today is selected at first; a tap selects a day within the range
 * set by {@link #setRange}, or reports it as out of range.
 */
public class CalendarView extends LinearLayout {

    /** Receives day selections; {@code isClick} is false when the selection came from code. */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** Receives the shown month (1..12) whenever it changes. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int minKey = 19000101;
    private int maxKey = 20991231;
    private int shownYear;
    private int shownMonth;
    /** The 42 days of the shown month's grid. */
    final List<Calendar> days = new ArrayList<>();
    Calendar selected;
    private final MonthView monthView;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);

        LinearLayout weekBar = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(0xFF333333);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            weekBar.addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));

        int monthViewAttr = attr(attrs, "month_view");
        monthView = newMonthView(context, monthViewAttr < 0 ? null : attrs.getAttributeValue(monthViewAttr));
        monthView.calendarView = this;
        monthView.mSelectedPaint.setColor(color(attrs, "selected_theme_color", 0xFFFF6301));
        monthView.mSelectTextPaint.setColor(color(attrs, "selected_text_color", Color.WHITE));
        monthView.mSelectedLunarTextPaint.setColor(color(attrs, "selected_text_color", Color.WHITE));
        monthView.mCurDayTextPaint.setColor(color(attrs, "current_day_text_color", 0xFFFF6301));
        monthView.mCurDayLunarTextPaint.setColor(color(attrs, "current_day_text_color", 0xFFFF6301));
        int monthColor = color(attrs, "current_month_text_color", 0xFF333333);
        monthView.mCurMonthTextPaint.setColor(monthColor);
        monthView.mSchemeTextPaint.setColor(monthColor);
        monthView.mCurMonthLunarTextPaint.setColor(0xFF999999);
        monthView.mSchemeLunarTextPaint.setColor(0xFF999999);
        int otherColor = color(attrs, "other_month_text_color", 0xFFCCCCCC);
        monthView.mOtherMonthTextPaint.setColor(otherColor);
        monthView.mOtherMonthLunarTextPaint.setColor(otherColor);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        selected = new Calendar(curYear, curMonth, curDay, true);
        show(curYear, curMonth);
    }

    private static MonthView newMonthView(Context context, String className) {
        if (className == null || className.isEmpty()) {
            return new PlainMonthView(context);
        }
        try {
            return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month_view " + className + " cannot be built", e);
        }
    }

    /** Index of the layout attribute of that name (any namespace), or -1. */
    private static int attr(AttributeSet attrs, String name) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return i;
            }
        }
        return -1;
    }

    /** A colour attribute given as a colour reference or as #RRGGBB / #AARRGGBB. */
    private int color(AttributeSet attrs, String name, int fallback) {
        int i = attr(attrs, name);
        if (i < 0) {
            return fallback;
        }
        int res = attrs.getAttributeResourceValue(i, 0);
        return res != 0 ? getResources().getColor(res) : Color.parseColor(attrs.getAttributeValue(i));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    /** Only days from the first date to the second (both included) can be selected or scrolled to. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = minYear * 10000 + minMonth * 100 + minDay;
        maxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        int shownKey = shownYear * 100 + shownMonth;
        if (shownKey < minKey / 100) {
            showAndNotify(minYear, minMonth);
        } else if (shownKey > maxKey / 100) {
            showAndNotify(maxYear, maxMonth);
        } else {
            monthView.invalidate();
        }
    }

    /** Shows the previous month, if the range reaches it. */
    public void scrollToPre(boolean smoothScroll) {
        // The smoothScroll argument is ignored, and the month changes at once, unlike the library,
        // which can animate the move to the new month page.
        int year = shownMonth == 1 ? shownYear - 1 : shownYear;
        int month = shownMonth == 1 ? 12 : shownMonth - 1;
        if (year * 100 + month >= minKey / 100) {
            showAndNotify(year, month);
        }
    }

    /** Shows the next month, if the range reaches it. */
    public void scrollToNext(boolean smoothScroll) {
        int year = shownMonth == 12 ? shownYear + 1 : shownYear;
        int month = shownMonth == 12 ? 1 : shownMonth + 1;
        if (year * 100 + month <= maxKey / 100) {
            showAndNotify(year, month);
        }
    }

    /** Shows and selects today. */
    public void scrollToCurrent(boolean smoothScroll) {
        scrollToCalendar(curYear, curMonth, curDay, smoothScroll);
    }

    /** Shows and selects the given day (month 1..12) when it is within the range. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        Calendar target = new Calendar(year, month, day, true);
        if (!inRange(target)) {
            return;
        }
        selected = target;
        showAndNotify(year, month);
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, false);
        }
    }

    /** Called by the MonthView with the index (0..41) of the tapped cell. */
    void onDayClick(int index) {
        Calendar day = days.get(index);
        if (!inRange(day)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        if (day.isCurrentMonth()) {
            selected = day;
            monthView.invalidate();
        } else {
            selected = new Calendar(day.getYear(), day.getMonth(), day.getDay(), true);
            showAndNotify(day.getYear(), day.getMonth());
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, true);
        }
    }

    private boolean inRange(Calendar day) {
        return day.dateKey() >= minKey && day.dateKey() <= maxKey;
    }

    private void showAndNotify(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        show(year, month);
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /** Fills the grid: the days of the month, led by the end of the month before (from Sunday). */
    private void show(int year, int month) {
        shownYear = year;
        shownMonth = month;
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(year, month - 1, 1);
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -(cursor.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        days.clear();
        for (int i = 0; i < 42; i++) {
            int y = cursor.get(java.util.Calendar.YEAR);
            int m = cursor.get(java.util.Calendar.MONTH) + 1;
            days.add(new Calendar(y, m, cursor.get(java.util.Calendar.DAY_OF_MONTH), y == year && m == month));
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.invalidate();
    }

    /** Used when the layout names no month_view: a filled selected cell, the day and its lunar text. */
    private static final class PlainMonthView extends MonthView {

        PlainMonthView(Context context) {
            super(context);
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            mSelectedPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            int cx = x + mItemWidth / 2;
            Paint dayPaint = isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                    : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
            Paint lunarPaint = isSelected ? mSelectedLunarTextPaint : calendar.isCurrentDay() ? mCurDayLunarTextPaint
                    : calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint;
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y - mItemHeight / 6, dayPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10, lunarPaint);
        }
    }
}
