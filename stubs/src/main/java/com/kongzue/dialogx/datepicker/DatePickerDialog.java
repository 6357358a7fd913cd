/*
 * Shows a bottom dialog with year, month and day NumberPickers running from 1900 up to the date
 * given to setMaxTime, which is 2100-12-31 unless set. Changing the year or month re-limits the
 * months and days. When "确定" is pressed, the picked date goes to the listener as yyyy-MM-dd text
 * and as numbers.
 */
package com.kongzue.dialogx.datepicker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.kongzue.dialogx.datepicker.interfaces.OnDateSelected;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the DialogX sample date picker (not served): a DialogX {@link BottomDialog} on the
 * top activity with year, month and day wheels ({@link NumberPicker}s), from 1900-01-01 up to the
 * maximum date; "确定" hands the picked date to the {@link OnDateSelected}.
 */
public class DatePickerDialog {

    private static final int MIN_YEAR = 1900;

    private String title;
    private int defaultYear;
    private int defaultMonth;
    private int defaultDay;
    private int maxYear = 2100;
    private int maxMonth = 12;
    private int maxDay = 31;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    public static DatePickerDialog build() {
        DatePickerDialog dialog = new DatePickerDialog();
        Calendar today = Calendar.getInstance();
        dialog.defaultYear = today.get(Calendar.YEAR);
        dialog.defaultMonth = today.get(Calendar.MONTH) + 1;
        dialog.defaultDay = today.get(Calendar.DAY_OF_MONTH);
        return dialog;
    }

    public DatePickerDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /** The date the wheels start on (month 1..12). */
    public DatePickerDialog setDefaultSelect(int year, int month, int day) {
        defaultYear = year;
        defaultMonth = month;
        defaultDay = day;
        return this;
    }

    /** The latest date that can be picked (month 1..12). */
    public DatePickerDialog setMaxTime(int year, int month, int day) {
        maxYear = year;
        maxMonth = month;
        maxDay = day;
        return this;
    }

    public void show(final OnDateSelected listener) {
        Activity activity = BaseDialog.getTopActivity();
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearPicker = wheel(wheels);
        monthPicker = wheel(wheels);
        dayPicker = wheel(wheels);

        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(maxYear);
        yearPicker.setValue(Math.max(MIN_YEAR, Math.min(defaultYear, maxYear)));
        monthPicker.setMinValue(1);
        dayPicker.setMinValue(1);
        limitMonths();
        monthPicker.setValue(Math.max(1, Math.min(defaultMonth, monthPicker.getMaxValue())));
        limitDays();
        dayPicker.setValue(Math.max(1, Math.min(defaultDay, dayPicker.getMaxValue())));

        yearPicker.setOnValueChangedListener((picker, oldValue, newValue) -> {
            limitMonths();
            limitDays();
        });
        monthPicker.setOnValueChangedListener((picker, oldValue, newValue) -> limitDays());

        BottomDialog.build()
                .setTitle(title)
                .setCustomView(new OnBindView<BottomDialog>(wheels) {
                    @Override
                    public void onBind(BottomDialog dialog, View v) {
                    }
                })
                .setCancelButton("取消")
                .setOkButton("确定", (dialog, v) -> {
                    int year = yearPicker.getValue();
                    int month = monthPicker.getValue();
                    int day = dayPicker.getValue();
                    if (listener != null) {
                        listener.onSelect(String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day), year, month, day);
                    }
                    return false;
                })
                .show();
    }

    private static NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Months stop at the maximum month in the maximum year. */
    private void limitMonths() {
        monthPicker.setMaxValue(yearPicker.getValue() == maxYear ? maxMonth : 12);
    }

    /** Days stop at the month's length, and at the maximum day in the maximum month. */
    private void limitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (yearPicker.getValue() == maxYear && monthPicker.getValue() == maxMonth) {
            days = Math.min(days, maxDay);
        }
        dayPicker.setMaxValue(days);
    }
}
