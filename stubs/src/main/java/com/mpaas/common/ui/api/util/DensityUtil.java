package com.mpaas.common.ui.api.util;

import android.content.Context;

/**
 * Stand-in for the mPaaS common UI density utility (not served): dp to pixels, rounded.
 */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
