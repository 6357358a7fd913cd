/** Stand-in for the share bundle's search bar (not here): an input box and a search button. */
package com.alipay.android.shareassist.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class APSearchBar extends LinearLayout {
    private final EditText mInputBox;
    private final Button mButton;

    public APSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInputBox = new EditText(context);
        mButton = new Button(context);
        mButton.setText("搜索");
        addView(mInputBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mButton);
    }

    public Button getmSearchBarButton() {
        return mButton;
    }

    public EditText getmSearchBarInputBox() {
        return mInputBox;
    }
}
