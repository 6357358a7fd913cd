/*
 * A Toolbar subclass that shows a back icon, a title and right-hand text. Every constructor chains
 * to the three-argument one, which reads the title, rightText and hideBack attributes from XML and
 * then inflates the layout into itself. Clicks on the back icon and on the right text are
 * debounced separately and then forwarded to the TitleBarListener set through
 * setOnTitleBarListener. applyAttributes must run before initViews, because initViews uses the
 * fields it fills.
 */
package com.lorderen.app.payment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lorderen.app.payment.R;
import com.sunyuan.debounce.lib.DebounceCheck;

/**
 * 標題欄組件
 */
public class BDTitleBar extends Toolbar {

    /**
     * 標題
     */
    public String title;
    /**
     * 右側文本
     */
    public String rightText;
    /**
     * 是否隱藏返回
     */
    public boolean hideBack;


    public ImageView backButton;// 返回按鈕
    public TextView titleView;// 標題文本
    public TextView rightView;//右側菜單文本

    public TitleBarListener listener;
    public Context context;

    public BDTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public BDTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BDTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initViews, which inflates the layout with this context.
        this.context = context;
        applyAttributes(context, attrs);
        initViews();
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        // With the null attrs passed by the one-argument constructor, no values are found, so
        // title and rightText come out null and hideBack false.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BDTitleBar);
        title = a.getString(R.styleable.BDTitleBar_title);
        rightText = a.getString(R.styleable.BDTitleBar_rightText);
        hideBack = a.getBoolean(R.styleable.BDTitleBar_hideBack, false);
        // The TypedArray is recycled only after all three values are read; reading from it
        // afterwards is not allowed.
        a.recycle();
    }

    public final void initViews() {
        // Passing this as the root attaches the layout's children to the toolbar itself, so the
        // returned view is this bar.
        View rootView = View.inflate(context, R.layout.layout_payment_title_bar, this);
        backButton = (ImageView) rootView.findViewById(R.id.iv_title_bar_back);
        titleView = (TextView) rootView.findViewById(R.id.tv_title_bar_title);
        rightView = (TextView) rootView.findViewById(R.id.tv_title_bar_right);
        // A null or empty title becomes an empty string.
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        rightView.setText(!TextUtils.isEmpty(rightText) ? rightText : "");
        if (hideBack) {
            // INVISIBLE rather than GONE keeps the icon's space, so the title keeps its position
            // whether or not the back icon is hidden.
            backButton.setVisibility(INVISIBLE);
        } else {
            backButton.setVisibility(VISIBLE);
        }
        backButton.setOnClickListener(new OnClickListener() {

            // Created on first click and owned by this listener, so back and right presses are
            // debounced independently of each other.
            private DebounceCheck debounceCheck;

            @Override
            public void onClick(View view) {
                if (debounceCheck == null) {
                    debounceCheck = new DebounceCheck();
                }
                // Presses rejected by isShake() are dropped; with no listener set, clicks do nothing.
                if (debounceCheck.isShake()) {
                    return;
                }
                if (null != listener) {
                    listener.onBack();
                }
            }
        });
        // Works the same way as the back handler but calls onRight, and uses its own debounce
        // state.
        rightView.setOnClickListener(new OnClickListener() {

            private DebounceCheck debounceCheck;

            @Override
            public void onClick(View view) {
                if (debounceCheck == null) {
                    debounceCheck = new DebounceCheck();
                }
                if (debounceCheck.isShake()) {
                    return;
                }
                if (null != listener) {
                    listener.onRight();
                }
            }
        });
    }

    public void setOnTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    /**
     * Overloads Toolbar.setTitle(CharSequence); calls made with a String land here and update the
     * custom titleView rather than Toolbar's built-in title. A null title shows empty text.
     */
    public void setTitle(String title) {
        this.title = title;
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    public interface TitleBarListener {

        //點擊返回鍵
        void onBack();

        //點擊右側按鈕
        void onRight();
    }

}
