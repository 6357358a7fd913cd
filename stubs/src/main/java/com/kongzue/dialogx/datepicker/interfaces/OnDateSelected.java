package com.kongzue.dialogx.datepicker.interfaces;

/** Stand-in for the DialogX date picker's callback (not served): the picked date, month 1..12. */
public interface OnDateSelected {

    /** {@code dateString} is the date as yyyy-MM-dd. */
    void onSelect(String dateString, int year, int month, int day);
}
