package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.io.Serializable;

/**
 * Stand-in for the calendar library's day (not served): one cell of a {@link CalendarView} month
 * grid, with its Gregorian date, weekday, Chinese lunar day text and an optional scheme mark.
 */
public class Calendar implements Serializable {

    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] LUNAR_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private final int year;
    private final int month;
    private final int day;
    private final int week;
    private final boolean currentMonth;
    private final boolean currentDay;
    private final String lunar;
    /**
     * Nothing here sets the scheme or its colour, so both stay unset and no day is ever marked,
     * unlike the library, whose Calendar has setScheme and setSchemeColor.
     */
    private String scheme;
    private int schemeColor;

    /** {@code month} is 1..12; {@code currentMonth} tells whether the day belongs to the shown month. */
    Calendar(int year, int month, int day, boolean currentMonth) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.currentMonth = currentMonth;
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        this.week = date.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        java.util.Calendar today = java.util.Calendar.getInstance();
        this.currentDay = year == today.get(java.util.Calendar.YEAR)
                && month == today.get(java.util.Calendar.MONTH) + 1
                && day == today.get(java.util.Calendar.DAY_OF_MONTH);
        this.lunar = lunarText(date.getTimeInMillis());
    }

    /** "初一".."三十", or the lunar month name ("正月", "闰四月"...) on its first day. */
    private static String lunarText(long millis) {
        ChineseCalendar lunarDate = new ChineseCalendar(new java.util.Date(millis));
        int lunarDay = lunarDate.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            boolean leap = lunarDate.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
            return (leap ? "闰" : "") + LUNAR_MONTHS[lunarDate.get(ChineseCalendar.MONTH)] + "月";
        }
        if (lunarDay == 10) {
            return "初十";
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay == 30) {
            return "三十";
        }
        return LUNAR_TENS[lunarDay / 10] + LUNAR_UNITS[lunarDay % 10];
    }

    public int getYear() {
        return year;
    }

    /** 1..12. */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Day of the week: 0 Sunday, 1 Monday .. 6 Saturday. */
    public int getWeek() {
        return week;
    }

    /** True when the day belongs to the month the view shows (not a leading or trailing day). */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    /** True when the day is today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    public String getLunar() {
        return lunar;
    }

    public String getScheme() {
        return scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    boolean hasScheme() {
        return scheme != null && scheme.length() > 0;
    }

    /** This date at the current time of day, so that today compares as not yet past. */
    public long getTimeInMillis() {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.set(java.util.Calendar.YEAR, year);
        date.set(java.util.Calendar.MONTH, month - 1);
        date.set(java.util.Calendar.DAY_OF_MONTH, day);
        return date.getTimeInMillis();
    }

    boolean isSameDay(int y, int m, int d) {
        return year == y && month == m && day == d;
    }

    /** yyyyMMdd as a number, for range comparisons. */
    int dateKey() {
        return year * 10000 + month * 100 + day;
    }
}
