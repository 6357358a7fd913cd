package com.sunyuan.debounce.lib;

import android.os.SystemClock;

/**
 * Stand-in for the click-debounce helper that a build plugin used to inject (not served): a click
 * is a "shake" when it comes less than {@link #INTERVAL_MS} after the last accepted click of the
 * same checker.
 */
public class DebounceCheck {

    /** Shared checker for callers that keep no checker of their own. */
    public static final DebounceCheck DEBOUNCE_CHECK_INSTANCE = new DebounceCheck();

    private static final long INTERVAL_MS = 500;

    private long lastClickTime = -INTERVAL_MS;

    /** True (ignore the click) within the interval; otherwise records now and returns false. */
    public synchronized boolean isShake() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
