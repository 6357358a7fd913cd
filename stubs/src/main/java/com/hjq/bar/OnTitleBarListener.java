package com.hjq.bar;

import android.view.View;

/** Stand-in for the TitleBar library's click listener (not served): the three parts of the bar. */
public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
