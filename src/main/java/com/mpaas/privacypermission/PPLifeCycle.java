/*
 * Tracks activities through the application lifecycle callbacks and gates startup on the privacy
 * terms-of-service dialog. Each created activity is kept in a shared weak list, so exit() can
 * finish them all before the process is killed. When a listed entry activity is created and the
 * dialog is needed, it waits for the pre-init latch, then shows the dialog through PrivacyUtil's
 * listener. The result counts down the permission gate latch and broadcasts agreement. A
 * started-activity counter drives foreground and background status, and the first trip to the
 * background after the dialog kills the app unless the user agreed.
 */
package com.mpaas.privacypermission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.utils.PrivacyResultCallback;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.framework.app.ui.ActivityResponsable;
import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;
import com.alipay.mobile.quinox.startup.StartupSafeguard;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class PPLifeCycle implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "PermissionGateLifeCycle";
    /**
     * Weak references keep this list from holding destroyed activities alive. Every access
     * synchronizes on the list itself, because exit() may run while callbacks add or remove
     * entries.
     */
    private static final List<WeakReference<Activity>> sWeakActivities = new ArrayList<>();
    /**
     * Matched against getClass().getName() in onActivityCreated. Only these activities trigger the
     * terms-of-service check.
     */
    public static final HashSet<String> ENTRY_ACTIVITY_NAMES = new HashSet<>(2);

    public static final int STATUS_STARTUP = 0;
    public static final int STATUS_BACKGROUND = 1;
    public static final int STATUS_FOREGROUND = 2;

    /**
     * Stays STATUS_STARTUP until the first resume. Any resume sets it to foreground, and the
     * started count reaching zero sets it to background.
     */
    private int mStatus = STATUS_STARTUP;

    /**
     * Counts activities that are started but not yet stopped. Example: A starts (1), B starts (2),
     * A stops (1), B stops (0), and at zero the status becomes background.
     */
    private int mActiveActivityCount = 0;
    /**
     * Non-null only from the dialog being shown until the app next reaches the background. It is
     * cleared after one check, so the kill decision runs once.
     */
    private KillSelfOnBackground mKillSelfOnBackground = null;

    static {
        ENTRY_ACTIVITY_NAMES.add("com.alipay.mobile.quinox.LauncherActivity");
    }

    /**
     * Finishes each activity still referenced and skips cleared references. The list is emptied
     * afterwards, so a second call finishes nothing.
     */
    public static void exit() {
        synchronized (sWeakActivities) {
            for (WeakReference<Activity> weakActivity : sWeakActivities) {
                Activity activity = weakActivity.get();
                if (activity != null) {
                    TraceLogger.e(TAG, activity + ".finish()");
                    activity.finish();
                }
            }
            sWeakActivities.clear();
        }
    }

    /**
     * Sends the task to the back, pauses 500 ms, finishes the tracked activities, then kills the
     * process. Failures from the kill calls are only logged.
     */
    public static void exitApp(Activity activity) {
        TraceLogger.i(TAG, "exitApp", new Throwable("stack"));

        activity.moveTaskToBack(true);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            String error = "InterruptedException = " + e.getMessage();
        }
        exit();
        try {
            CleanUtil.killSelfNoRestart(activity);
            CleanUtil.killSelf();
        } catch (Throwable t) {
            TraceLogger.e(TAG, "fail suicide", t);
        }
    }

    private void showTermOfServiceDialog(Activity activity) {
        final WeakReference<Activity> weakActivity = new WeakReference<>(activity);

        //预初始化完成则直接显示隐私协议弹窗，否则在后台等待完成后再显示
        final CountDownLatch preInitCountDownLatch = PermissionGate.getInstance().getPreInitCountDownLatch();
        if (0 == preInitCountDownLatch.getCount()) {
            TraceLogger.d(TAG, "preInitCountDownLatch is 0, show TOS directly");
            showTermsOfServiceImpl(activity);
        } else {
            TraceLogger.d(TAG, "preInitCountDownLatch > 0, wait to show TOS");
            AsyncTaskExecutor asyncTaskExecutor = AsyncTaskExecutor.getInstance();
            // The await blocks, so it runs on the executor instead of the main thread. The
            // activity is held weakly so that waiting does not keep it alive.
            asyncTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        TraceLogger.i(TAG, "tos.mPreInit.await() start.");
                        preInitCountDownLatch.await();
                        TraceLogger.i(TAG, "tos.mPreInit.await() end.");
                        final Activity activityToShowTOS = weakActivity.get();
                        if (activityToShowTOS != null) {
                            // The dialog has to be shown on the UI thread, so the call is posted
                            // back to it.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showTermsOfServiceImpl(activity);
                                }
                            });
                        } else {
                            TraceLogger.e(TAG, "activity recycled ?");
                        }
                    } catch (Throwable t) {
                        TraceLogger.e(TAG, "fail wait pre init latch", t);
                    }
                }
            }, "showTermsOfService");
        }
    }

    /**
     * Clears both startup safeguard pending flags, then shows the dialog. On any result, agree or
     * decline, the permission gate latch is counted down, so code waiting on it proceeds either
     * way.
     */
    private void showTermsOfServiceImpl(final Activity activity) {
        TraceLogger.d(TAG, "showTermsOfServiceImpl: " + activity);
        StartupSafeguard.getInstance().setStartupPending(false);
        StartupSafeguard.getInstance().setInternalPreparePending(false);

        PrivacyUtil.getPrivacyListener().showPrivacy(activity, new PrivacyResultCallback() {  //用户处理隐私弹窗后回调这里
            @Override
            public void onResult(boolean agreed) {
                TraceLogger.d(TAG, "onResult: agreed TOS = " + agreed);
                PermissionGate.getInstance().getPermissionGateCountDownLatch().countDown();
                if (agreed) {  //如果点击了同意
                    Intent agreedIntent = new Intent("com.mpaas.android.tos.PrivacyAgreed");
                    // Setting the package limits delivery of the agreement broadcast to receivers
                    // in this app.
                    agreedIntent.setPackage(activity.getPackageName());
                    activity.sendBroadcast(agreedIntent);  //发送广播
                }
            }
        });
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String className = activity.getClass().getName();
        TraceLogger.d(TAG, "onActivityCreated(" + className + ")");
        synchronized (sWeakActivities) {
            sWeakActivities.add(new WeakReference<>(activity));
        }
        // Activities implementing ActivityResponsable release the permission gate latch at once
        // and skip the dialog check.
        if (activity instanceof ActivityResponsable) {
            PermissionGate.getInstance().getPermissionGateCountDownLatch().countDown();
            TraceLogger.i(TAG, "0.mPermissionGate.countDown()");
            return;
        }

        // The dialog needs both conditions: a listed entry activity and a positive check from
        // CommonbizPrivacyUtil. The background helper gets the application context, so it holds no
        // activity.
        if (ENTRY_ACTIVITY_NAMES.contains(className) && CommonbizPrivacyUtil.shouldShowTermsOfServiceDialog(activity)) {
            TraceLogger.d(TAG, "onCreated, show TOS dialog");
            showTermOfServiceDialog(activity);
            mKillSelfOnBackground = new KillSelfOnBackground(activity.getApplicationContext());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        TraceLogger.d(TAG, "onActivityDestroyed(" + activity.getClass().getName() + ")");
        synchronized (sWeakActivities) {
            Iterator<WeakReference<Activity>> iter = sWeakActivities.iterator();
            WeakReference<Activity> weakReference;
            while (iter.hasNext()) {
                weakReference = iter.next();
                Activity act = weakReference.get();
                // Also prunes references whose activities have already been collected.
                if (act == null || act == activity) {
                    iter.remove();
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        TraceLogger.v(TAG, "onActivityPaused(" + activity.getClass().getName() + ")");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        TraceLogger.v(TAG, "onActivityResumed(" + activity.getClass().getName() + ")");
        // Set on every resume without a count, since any resumed activity means the app is
        // visible.
        mStatus = STATUS_FOREGROUND;
        TraceLogger.v(TAG, "mStatus = STATUS_FOREGROUND(2)");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        TraceLogger.v(TAG, "onActivitySaveInstanceState(" + activity.getClass().getName() + ")");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String className = activity.getClass().getName();
        mActiveActivityCount++;
        TraceLogger.v(TAG, "onActivityStarted(" + className + ") mActiveActivityCount=" + mActiveActivityCount);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        String className = activity.getClass().getName();
        mActiveActivityCount--;

        // Zero means the last visible activity has stopped. If the dialog was shown since the last
        // background, the agreement check runs here, and the passed activity is used for exitApp.
        if (0 == mActiveActivityCount) {
            mStatus = STATUS_BACKGROUND;
            TraceLogger.v(TAG, "mStatus = STATUS_BACKGROUND(1)");
            if (mKillSelfOnBackground != null) {
                mKillSelfOnBackground.killSelfIfNeeded(activity);
                mKillSelfOnBackground = null;
            }
        }
        TraceLogger.v(TAG, "onActivityStopped(" + className + ")" + ", mActiveActivityCount=" + mActiveActivityCount + ", mStatus=" + mStatus);
    }

    /**
     * Holds the application context captured when the dialog was shown. It is checked once, when
     * the app first reaches the background afterwards.
     */
    public static class KillSelfOnBackground {
        private final Context mContext;

        public KillSelfOnBackground(Context context) {
            mContext = context;
        }

        /**
         * Agreement is read at the moment of backgrounding. Leaving the app with the dialog
         * unanswered or declined ends the process.
         */
        public void killSelfIfNeeded(Activity activity) {
            if (PrivacyUtil.isUserAgreed(mContext)) {
                TraceLogger.d(TAG, "agreed terms of service, ok");
            } else {
                TraceLogger.d(TAG, "kill self on background");

                exitApp(activity);
            }

        }
    }
}
