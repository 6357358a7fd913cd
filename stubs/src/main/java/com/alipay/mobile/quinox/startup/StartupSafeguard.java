package com.alipay.mobile.quinox.startup;

/**
 * Stand-in for the mPaaS start-up safeguard (not served): holds the two pending flags the privacy gate switches.
 */
public class StartupSafeguard {
    private static final StartupSafeguard sInstance = new StartupSafeguard();

    private volatile boolean mStartupPending;
    private volatile boolean mInternalPreparePending;

    public static StartupSafeguard getInstance() {
        return sInstance;
    }

    public void setStartupPending(boolean pending) {
        mStartupPending = pending;
    }

    public void setInternalPreparePending(boolean pending) {
        mInternalPreparePending = pending;
    }
}
