/*
 * Builds a dialog from an inflated layout that holds a title, a negative and a positive button, a
 * button row and a content container. The constructor stores the strings and calls init(), which
 * looks up the views, fills the title and wires both buttons. A subclass may supply extra content
 * by overriding getContentView(), which init() adds to the container. The inflated root is
 * attached only in show(), which also sets the window width from the shorter screen side.
 */
package com.mpaas.common.ui.api.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mpaas.common.ui.api.O;
import com.mpaas.common.ui.api.util.DensityUtil;
import com.sunyuan.debounce.lib.DebounceCheck;

public class APAlertDialog extends Dialog {

    private String sTitle;
    private String mPositiveString;
    private String mNegativeString;

    private Button mPositiveBtn;
    private Button mNegativetn;
    private TextView mTitleView;
    private LinearLayout mButtonll;
    private RelativeLayout mContainerView;
    private RelativeLayout dialogBg;

    private Context mContext;
    private LayoutInflater inflater;
    private View rootView;

    /**
     * Passed to setCanceledOnTouchOutside in init(); the four-argument constructor passes true.
     */
    private boolean mIsAutoCancel = false;

    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;

    public APAlertDialog(Context context, String title, String positiveStr,
                         String negativeStr) {
        // Defaults isAutoCancel to true, so a touch outside the dialog cancels it.
        this(context, title, positiveStr, negativeStr, true);
    }

    public APAlertDialog(Context context, String title, String positiveStr,
                         String negativeStr, boolean isAutoCancel) {
        super(context, O.style.dialog_with_no_title_style_trans_bg);
        mContext = context;
        sTitle = title;
        mPositiveString = positiveStr;
        mNegativeString = negativeStr;
        mIsAutoCancel = isAutoCancel;
        inflater = LayoutInflater.from(mContext);
        mIsAutoCancel = isAutoCancel;
        // init() runs inside the constructor, so every view getter returns an inflated view right
        // after construction, before show() is called.
        init();
    }

    private void init() {
        // Inflated with no parent; the root is attached to the window only in show() through
        // setContentView.
        rootView = inflater.inflate(O.layout.ap_alert_dialog, null);
        mPositiveBtn = (Button) rootView.findViewById(O.id.btn_positive);
        mNegativetn = (Button) rootView.findViewById(O.id.btn_negative);
        mTitleView = (TextView) rootView.findViewById(O.id.title);
        mButtonll = (LinearLayout) rootView.findViewById(O.id.button_ll);
        dialogBg = (RelativeLayout) rootView.findViewById(O.id.dialog_bg);
        mContainerView = (RelativeLayout) rootView.findViewById(O.id.container);

        mTitleView.setText(sTitle);

        setCanceledOnTouchOutside(mIsAutoCancel);

        initBtn();
        initContentView();
    }

    private void initBtn() {
        mNegativetn.setText(mNegativeString);
        // A null or empty label hides the button with INVISIBLE rather than GONE, so it still
        // takes its place in the button row.
        if (TextUtils.isEmpty(mNegativeString)) {
            mNegativetn.setVisibility(View.INVISIBLE);
        }
        mNegativetn.setOnClickListener(new View.OnClickListener() {
            // Each listener creates its own check on first click, so the two buttons are debounced
            // separately.
            private DebounceCheck debounceCheck;

            @Override
            public void onClick(View v) {
                if (debounceCheck == null) {
                    debounceCheck = new DebounceCheck();
                }
                if (debounceCheck.isShake()) {
                    return;
                }

                APPopClickTimeRecoder.recoder();
                // The dialog is cancelled before the caller's listener runs, so that listener sees
                // a dialog that is already closing; the positive button uses dismiss() instead,
                // which skips any cancel listener.
                cancel();
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(v);
                }
            }
        });
        mPositiveBtn.setText(mPositiveString);
        if (TextUtils.isEmpty(mPositiveString)) {
            mPositiveBtn.setVisibility(View.INVISIBLE);
        }
        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            private DebounceCheck debounceCheck;

            @Override
            public void onClick(View v) {
                if (debounceCheck == null) {
                    debounceCheck = new DebounceCheck();
                }
                if (debounceCheck.isShake()) {
                    return;
                }
                APPopClickTimeRecoder.recoder();
                dismiss();
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v);
                }
            }
        });
    }

    public LinearLayout getButtonll() {
        return mButtonll;
    }

    public RelativeLayout getContainerView() {
        return mContainerView;
    }

    public RelativeLayout getDialogBg() {
        return dialogBg;
    }

    public Button getNegativetn() {
        return mNegativetn;
    }

    public Button getPositiveBtn() {
        return mPositiveBtn;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    /**
     * Called from init() during construction, so an override of getContentView runs before the
     * subclass constructor body and cannot rely on the subclass's own fields being set.
     */
    public void initContentView() {
        View contentView = getContentView();
        if (contentView != null) {
            getContainerView().addView(contentView);
        }
    }

    /**
     * Returns null by default, so nothing is added to the container unless a subclass overrides
     * it.
     */
    public View getContentView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setNegativeListener(View.OnClickListener negativeListener) {
        mNegativeListener = negativeListener;
    }

    public void setPositiveListener(View.OnClickListener listener) {
        mPositiveListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // The content view is set after super.show() and is set again on every call to show().
        setContentView(rootView);
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        // The shorter screen side keeps the same width in portrait and landscape; on a 1080 by
        // 1920 pixel screen min is 1080, and if 80 dp converts to 240 pixels the window is 840
        // pixels wide.
        int min = width > height ? height : width;
        lp.width = min - DensityUtil.dip2px(mContext, 80);//宽
        // Replaces the window background with a transparent color so that only the inflated layout
        // draws a background.
        getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(O.color.transparent));
        getWindow().setAttributes(lp);

    }
}
