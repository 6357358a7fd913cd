/*
 * Creates one short Toast with empty text from the application context, so the passed activity
 * itself is not held.
 */
package com.lorderen.app.payment.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 持有一個 Toast，新消息替換當前文本
 */
public class ToastUtil {

    public Toast toast;

    public ToastUtil(Context context) {
        toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }
}
