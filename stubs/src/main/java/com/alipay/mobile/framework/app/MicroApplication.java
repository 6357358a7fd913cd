package com.alipay.mobile.framework.app;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mPaaS micro-application base (not served): an app id, its lifecycle driven by
 * MicroApplicationContext, and the activities it started.
 */
public abstract class MicroApplication {
    private String mAppId;
    private String mSourceId;
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public String getAppId() {
        return mAppId;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public void setAppId(String appId, String sourceId) {
        mAppId = appId;
        mSourceId = sourceId;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext();
    }

    public void create(Bundle params) {
        onCreate(params);
    }

    public void start() {
        onStart();
    }

    public void restart(Bundle params) {
        onRestart(params);
    }

    /** Stops the app and removes it from the running apps. */
    public void destroy(Bundle params) {
        onStop();
        onDestroy(params);
        getMicroApplicationContext().onAppDestroyed(this);
    }

    /** The last alive activity this app started, or null. */
    public synchronized Activity getTopActivity() {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity activity = mActivities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public synchronized void attachActivity(Activity activity) {
        mActivities.add(new WeakReference<>(activity));
    }

    public synchronized void detachActivity(Activity activity) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            Activity a = mActivities.get(i).get();
            if (a == null || a == activity) {
                mActivities.remove(i);
            }
        }
    }

    protected abstract void onCreate(Bundle params);

    protected abstract void onStart();

    protected abstract void onRestart(Bundle params);

    protected abstract void onStop();

    protected abstract void onDestroy(Bundle params);
}
