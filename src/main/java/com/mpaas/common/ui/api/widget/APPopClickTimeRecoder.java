package com.mpaas.common.ui.api.widget;

import android.os.SystemClock;

/**
 * Remembers when a popup button was last clicked (uptime in ms); APAlertDialog records each
 * button click here.
 */
public class APPopClickTimeRecoder {

    /**
     * volatile makes a click time written on one thread visible to readers on other threads.
     */
    private static volatile long sLastClickTime;

    public static void recoder() {
        // elapsedRealtime counts from boot and is not changed when the wall clock is set.
        sLastClickTime = SystemClock.elapsedRealtime();
    }
}
