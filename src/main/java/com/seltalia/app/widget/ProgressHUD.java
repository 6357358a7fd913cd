/*
 * Builds a progress dialog in code, without a layout file: a spinner above a white message on a
 * dark box. The caller chooses whether it can be cancelled and what runs on cancel. create()
 * returns the dialog without showing it.
 */
package com.seltalia.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small progress dialog with a message, shown while a share image is being made.
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    /**
     * cancelListener goes straight to setOnCancelListener, so null is allowed and simply means
     * nothing runs on cancel.
     */
    public static ProgressHUD create(Context context, String message, boolean cancelable,
                                     DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD hud = new ProgressHUD(context);
        // This must come before setContentView below, because requesting a window feature after
        // the content is set throws.
        hud.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not dp, so the box is smaller on dense screens.
        layout.setPadding(48, 36, 48, 36);
        // ARGB 0xCC000000 is black at alpha 204 of 255, which is about 80% opaque.
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView messageTv = new TextView(context);
        messageTv.setText(message);
        messageTv.setTextColor(Color.WHITE);
        layout.addView(messageTv);
        hud.setContentView(layout);
        if (hud.getWindow() != null) {
            // The window's own background is made transparent so that only the dark layout box
            // shows, without the default dialog frame.
            hud.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        hud.setCancelable(cancelable);
        hud.setOnCancelListener(cancelListener);
        return hud;
    }
}
