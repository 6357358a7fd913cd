/*
 * Holds app startup until the user accepts the privacy terms, and runs listeners once they do.
 * createInstance makes a single instance, and only when the new privacy mode is on. That instance
 * listens for the privacy-agreed broadcast and observes the launcher's wait-for-init signal.
 * waitForUserConform first releases the pre-init latch, then blocks on the gate latch while the
 * terms dialog is still needed. update opens that gate when the main thread starts waiting for
 * init, so the two threads cannot deadlock. An agreed broadcast stores the consent and hands the
 * registered callbacks to a new thread.
 */
package com.mpaas.privacypermission;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.framework.FrameworkMonitor;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.quinox.startup.StartupSafeguard;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class PermissionGate implements Observer {
    public static final String TAG = "PermissionGate";
    /**
     * Stays null when NEW_PRIVACY is off, so getInstance callers may receive null.
     */
    private static PermissionGate sInstance;

    private MicroApplicationContext mMicroApplicationContext;
    private final Context mApplicationContext;

    /**
     * Counted down by waitForUserConform once pre-init is done; exposed through
     * getPreInitCountDownLatch for whoever shows the dialog.
     */
    private CountDownLatch mPreInit = new CountDownLatch(1);
    /**
     * Both latches start at 1, so a single countDown opens the gate for good and any later await
     * returns at once.
     */
    private CountDownLatch mPermissionGate = new CountDownLatch(1);
    /**
     * True while the thread in waitForUserConform is blocked on the gate; shouldWaitForUserConfirm
     * and the deadlock report read it.
     */
    private volatile AtomicBoolean misWaitingUserConform = new AtomicBoolean(false);
    /**
     * Last value passed to update on the main thread: whether the main thread is waiting for init.
     */
    private volatile AtomicBoolean mIsWaitingInitOnMainThread = new AtomicBoolean(false);
    /**
     * The set ignores duplicates, and copy-on-write lets register and unregister run while
     * notifyPrivacyAgreed takes its snapshot.
     */
    private final CopyOnWriteArraySet<PrivacyCallback> mPrivacyCallbacks = new CopyOnWriteArraySet<>();

    private final PPLifeCycle mPermissionGateActivityLifeCycle = new PPLifeCycle();

    private PermissionGate(Application application) {
        mApplicationContext = application;
        application.registerActivityLifecycleCallbacks(mPermissionGateActivityLifeCycle);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mpaas.android.tos.PrivacyAgreed");
        // From API 33 the receiver is registered as not exported; on older versions senders must
        // hold the app's own PRIVACY_AGREED permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(new TOSBroadcastReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(new TOSBroadcastReceiver(), filter, application.getPackageName() + ".permission.PRIVACY_AGREED", null);
        }
    }

    public static void createInstance(Application application) {
        if (!PrivacyUtil.NEW_PRIVACY) {
            return;
        }

        // A second call does nothing, so the first instance and its receiver are kept.
        if (sInstance != null) {
            return;
        }
        sInstance = new PermissionGate(application);
        // If observer registration fails it is only logged; the instance is still kept, but update
        // will not be driven by the launcher.
        try {
            LauncherApplicationAgent.addWaitInitObserver(sInstance);
        } catch (Throwable t) {
            TraceLogger.w(TAG, "addWaitInitObserver fail:" + t);
        }
    }

    public static PermissionGate getInstance() {
        return sInstance;
    }

    /**
     * The Throwable carries the main thread's stack rather than the caller's, so the report shows
     * where the main thread is stuck. Any error here is caught and only logged, including the case
     * where mMicroApplicationContext has not yet been set by waitForUserConform.
     */
    private void reportPermissionDeadlock() {
        try {
            Throwable t = new Throwable("reportPermissionDeadlock, isWaitingUserConform:" + misWaitingUserConform.toString());
            StackTraceElement[] stack = Looper.getMainLooper().getThread().getStackTrace();
            t.setStackTrace(stack);
            Map<String, String> extParams = new HashMap<>();
            String s = Log.getStackTraceString(t);
            extParams.put("StackTrace", s);
            TraceLogger.e(TAG, t);
            FrameworkMonitor monitor = FrameworkMonitor.getInstance(mMicroApplicationContext.getApplicationContext());
            monitor.mtBizReport(TAG, misWaitingUserConform.toString(), extParams);
        } catch (Throwable t) {
            TraceLogger.e(TAG, t);
        }
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return mMicroApplicationContext;
    }

    public PPLifeCycle getPermissionGateActivityLifeCycle() {
        return mPermissionGateActivityLifeCycle;
    }

    public CountDownLatch getPermissionGateCountDownLatch() {
        return mPermissionGate;
    }

    public CountDownLatch getPreInitCountDownLatch() {
        return mPreInit;
    }

    /**
     * With no callbacks registered it returns early, which also skips the device info refresh.
     */
    public void notifyPrivacyAgreed() {
        TraceLogger.d(TAG, "notifyPrivacyAgreed() called");
        if (mPrivacyCallbacks.isEmpty()) {
            return;
        }
        final PrivacyCallback[] callbacks = mPrivacyCallbacks.toArray(new PrivacyCallback[]{});
        // The snapshot is taken and the set cleared before the thread starts, so each registration
        // fires at most once. A callback registered after this point waits for the next notify.
        mPrivacyCallbacks.clear();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Device info is created and its id refreshed on the worker thread before any
                // callback runs, so the callbacks see the refreshed value.
                DeviceInfo.createInstance(mApplicationContext);
                DeviceInfo.getInstance().refreashUtDid();

                for (PrivacyCallback callback : callbacks) {
                    TraceLogger.d(TAG, "onTermsOfUseAgreed: " + callback);
                    callback.onTermsOfUseAgreed();
                }
            }
        }, "onTermsOfUseAgreed-callback");
        thread.start();
    }

    /**
     * 注册隐私同意回调监听
     */
    public void registerPrivacyCallback(PrivacyCallback privacyCallback) {
        TraceLogger.d(TAG, "registerPrivacyCallback: " + privacyCallback);
        if (privacyCallback != null) {
            mPrivacyCallbacks.add(privacyCallback);
        }
    }

    /**
     * Decision order: QUINOX with NEW_PRIVACY off returns false without checking the dialog.
     * Otherwise, if the dialog is needed, any caller gets true. If not, QUINOX gets false, and any
     * other caller gets true only while a thread is blocked in waitForUserConform.
     */
    public boolean shouldWaitForUserConfirm(Context context, @Caller int caller) {
        TraceLogger.d(TAG, "shouldWaitForUserConfirm: context=" + context + ", caller=" + caller);
        if (Caller.QUINOX == caller && !PrivacyUtil.NEW_PRIVACY) {
            return false;
        }

        boolean should = CommonbizPrivacyUtil.shouldShowTermsOfServiceDialog(context);
        if (should) {
            TraceLogger.d(TAG, "should show TOS dialog");
            return true;
        } else if (Caller.QUINOX == caller) {
            return false;
        } else if (misWaitingUserConform.get()) {
            TraceLogger.d(TAG, "misWaitingUserConform is true");
            return true;
        }
        return false;
    }

    /**
     * 取消注册隐私同意回调监听
     */
    public void unregisterPrivacyCallback(PrivacyCallback privacyCallback) {
        TraceLogger.d(TAG, "unregisterPrivacyCallback: " + privacyCallback);
        if (privacyCallback != null) {
            mPrivacyCallbacks.remove(privacyCallback);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Calls from any thread other than the main one are ignored; arg must be a Boolean,
        // because it is unboxed.
        if (Looper.getMainLooper() == null || Looper.getMainLooper().getThread() != Thread.currentThread()) {
            return;
        }
        mIsWaitingInitOnMainThread.set((Boolean) arg);
        if (mIsWaitingInitOnMainThread.get()) {
            TraceLogger.w(TAG, "update, mIsWaitingInitOnMainThread=" + mIsWaitingInitOnMainThread, new Throwable("stack"));
        } else {
            TraceLogger.w(TAG, "update, mIsWaitingInitOnMainThread=" + mIsWaitingInitOnMainThread);
        }
        if (!mIsWaitingInitOnMainThread.get()) {
            return;
        }

        // Opening the gate lets the blocked background thread go on, so the main thread's wait for
        // init can finish. The gate opens even if the user has not agreed yet.
        if (0 != getPermissionGateCountDownLatch().getCount()) {
            TraceLogger.w(TAG, "CountDown PermissionGateCountDownLatch, misWaitingUserConform=" + misWaitingUserConform);
            getPermissionGateCountDownLatch().countDown();
        }

        // A background thread was still waiting for the user, so the main thread would have
        // deadlocked: report it.
        if (misWaitingUserConform.get()) {
            reportPermissionDeadlock();
        }
    }

    public void waitForUserConform(Context context, MicroApplicationContext microApplicationContext) {
        // Stored first so that reportPermissionDeadlock can reach FrameworkMonitor.
        this.mMicroApplicationContext = microApplicationContext;

        // Released before any blocking, so the dialog can be shown while this thread waits.
        mPreInit.countDown();  //预初始化完成，允许显示隐私弹窗
        TraceLogger.i(TAG, "waitForUserConform() start. mPreInit.countDown()");

        boolean shouldWaitForUserConfirm = shouldWaitForUserConfirm(context, Caller.WAIT_FOR_USER_CONFIRM);
        TraceLogger.w(TAG, "waitForUserConform().shouldWaitForUserConfirm:" + shouldWaitForUserConfirm + ", mIsWaitingInitOnMainThread:" + mIsWaitingInitOnMainThread);
        if (shouldWaitForUserConfirm) {
            if (mIsWaitingInitOnMainThread.get()) {  //主线程正在等待初始化，此时阻塞会死锁
                // Blocking here would deadlock, so the gate is skipped without waiting and the
                // case is reported.
                reportPermissionDeadlock();
            } else {
                TraceLogger.i(TAG, "mPermissionGate.await() start:" + mPermissionGate.getCount());
                try {
                    // The flag is set before await, so other callers asking
                    // shouldWaitForUserConfirm meanwhile also get true.
                    misWaitingUserConform.set(true);
                    mPermissionGate.await();  //等待隐私弹窗处理完成后解锁
                    misWaitingUserConform.set(false);
                    TraceLogger.i(TAG, "recover StartupPending and InternalPreparePending monitor");
                    // Once the gate opens, both startup pending flags are set back to true.
                    StartupSafeguard.getInstance().setStartupPending(true);
                    StartupSafeguard.getInstance().setInternalPreparePending(true);
                } catch (Exception e) {
                    TraceLogger.w(TAG, e);
                } finally {
                    TraceLogger.i(TAG, "mPermissionGate.await() end");
                }
            }
        }
        TraceLogger.w(TAG, "waitForUserConform() end.");
    }

    /**
     * Only QUINOX gets special handling in shouldWaitForUserConfirm; other values take the default
     * path.
     */
    public @interface Caller {
        int LOGIN_GUIDE_HELPER = 2;
        int QUINOX = 1;
        int WAIT_FOR_USER_CONFIRM = 3;
    }

    public class TOSBroadcastReceiver extends BroadcastReceiver {
        private TOSBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Agreement is stored through the ContextHolder context before the callbacks are
            // started.
            PrivacyUtil.setAgreed(ContextHolder.getContext(), true);
            notifyPrivacyAgreed();
        }
    }
}
