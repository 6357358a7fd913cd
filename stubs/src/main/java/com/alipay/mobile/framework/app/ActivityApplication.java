package com.alipay.mobile.framework.app;

import android.os.Bundle;

/**
 * Stand-in for the mPaaS activity-based micro-application (not served): lifecycle hooks are overridable no-ops.
 */
public abstract class ActivityApplication extends MicroApplication {
    @Override
    public void onCreate(Bundle params) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart(Bundle params) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy(Bundle params) {
    }

    /** The activity the app opens first; null for an app that works through its lifecycle only. */
    public String getEntryClassName() {
        return null;
    }
}
