package com.kongzue.dialogx.citypicker.interfaces;

/** Stand-in for the DialogX city picker's callback (not served): the picked region. */
public interface OnCitySelected {

    /** The built-in list goes down to cities, so {@code district} and {@code department} are "". */
    void onSelect(String province, String city, String district, String department);
}
