/*
 * Shows a confirm-to-leave dialog built from caller-set texts and listeners on the shared message
 * layout. The caller's listeners decide what each button does.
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
 * 离开确认弹窗：标题、内容、取消与确认按钮，按钮的处理由调用方设置
 */
public class LeaveCashierDialog extends Dialog {

    /**
     * All six fields are read only in onCreate, so they must be set before the first show().
     */
    public String title;
    public String content;
    public String confirmText;
    public String cancelText;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    public LeaveCashierDialog(Context context) {
        super(context);
        // Only a tap outside is ignored; the back key can still cancel, because cancelable is left
        // at its default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_message);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title == null ? "" : title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content == null ? "" : content);
        Button cancelButton = findViewById(R.id.btn_dialog_cancel);
        Button confirmButton = findViewById(R.id.btn_dialog_confirm);
        // A null label shows as an empty button.
        cancelButton.setText(cancelText == null ? "" : cancelText);
        confirmButton.setText(confirmText == null ? "" : confirmText);
        // The buttons do not close the dialog on their own. A null listener leaves that button
        // doing nothing.
        cancelButton.setOnClickListener(cancelListener);
        confirmButton.setOnClickListener(confirmListener);
    }
}
