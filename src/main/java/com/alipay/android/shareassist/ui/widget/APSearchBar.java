/*
 * Builds a one-row search bar in code: a single-line input box that takes all spare width and a
 * button at its natural size, with the same string as the box's hint and the button's text.
 * Callers get the two views through the getters to read the query and attach the click handler.
 */
package com.alipay.android.shareassist.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Search bar: an input box and a search button in one row.
 */
public class APSearchBar extends LinearLayout {
    private final EditText mSearchBarInputBox;
    private final Button mSearchBarButton;

    public APSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mSearchBarInputBox = new EditText(context);
        mSearchBarInputBox.setSingleLine(true);
        mSearchBarInputBox.setHint("搜索");
        // Width 0 with weight 1 lets the box fill whatever width the button leaves.
        addView(mSearchBarInputBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSearchBarButton = new Button(context);
        mSearchBarButton.setText("搜索");
        addView(mSearchBarButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returned as View, so setting a click listener needs no cast.
     */
    public View getmSearchBarButton() {
        return mSearchBarButton;
    }

    public EditText getmSearchBarInputBox() {
        return mSearchBarInputBox;
    }
}
