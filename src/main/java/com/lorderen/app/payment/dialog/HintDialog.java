/*
 * Shows a title and text with a single button that closes it. It reuses the two-button message
 * layout with the cancel button hidden.
 */
package com.lorderen.app.payment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorderen.app.payment.R;

/**
 * 规则说明弹窗，一个“知道了”按钮
 */
public class HintDialog extends Dialog {

    /**
     * Read only in onCreate, so it must be set before the first show(); later changes do not reach
     * the views.
     */
    public String title;
    public String content;

    public TextView titleView;
    public TextView contentView;

    public HintDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_message);
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        // A null title or content shows as empty text.
        titleView.setText(title == null ? "" : title);
        contentView.setText(content == null ? "" : content);
        // The layout is shared with LeaveCashierDialog, so the unused cancel button is hidden
        // here.
        findViewById(R.id.btn_dialog_cancel).setVisibility(View.GONE);
        Button confirmButton = findViewById(R.id.btn_dialog_confirm);
        confirmButton.setText(R.string.bdpay_i_know);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
