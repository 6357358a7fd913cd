package com.seltalia.app.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * A clickable span drawn without the underline; subclasses say what a click does.
 */
public abstract class NoUnderLineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The super call keeps the link colour; only the underline is turned off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
