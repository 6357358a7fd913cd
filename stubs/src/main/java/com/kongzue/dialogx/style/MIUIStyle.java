package com.kongzue.dialogx.style;

import com.kongzue.dialogx.interfaces.DialogXStyle;

/**
 * Stand-in for DialogX's MIUI style package (not served): a plain style over the served
 * {@link DialogXStyle}; with no layouts of its own, the dialogs fall back to DialogX's built-in
 * layouts and animations.
 */
public class MIUIStyle extends DialogXStyle {

    public static MIUIStyle style() {
        return new MIUIStyle();
    }
}
