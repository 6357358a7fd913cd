package com.alipay.mobile.framework;

import android.app.Application;
import android.content.Context;

import com.alipay.mobile.framework.quinoxless.QuinoxlessBundleContext;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.Observable;
import java.util.Observer;

/**
 * Stand-in for the mPaaS launcher agent (not served): the process-wide holder of the application, its bundle
 * context and the micro-application context, with the start phases MPInit runs in order.
 */
public class LauncherApplicationAgent {
    private static final String TAG = "LauncherAgent";

    private static volatile LauncherApplicationAgent sInstance;

    /** Told whether the main thread is waiting for the framework init. */
    private static final WaitInitObservable sWaitInit = new WaitInitObservable();

    private final Application mApplication;
    private final BundleContext mBundleContext;
    private final MicroApplicationContext mMicroApplicationContext;

    public LauncherApplicationAgent(Application application, QuinoxlessBundleContext bundleContext) {
        mApplication = application;
        mBundleContext = bundleContext;
        mMicroApplicationContext = new MicroApplicationContext(application);
        ContextHolder.setContext(application);
        sInstance = this;
    }

    public static LauncherApplicationAgent getInstance() {
        return sInstance;
    }

    public Context getApplicationContext() {
        return mApplication;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return mMicroApplicationContext;
    }

    public BundleContext getBundleContext() {
        return mBundleContext;
    }

    /** Starts tracking the activities of the application (top activity, micro-app activities). */
    public void preInit() {
        TraceLogger.d(TAG, "preInit");
        mMicroApplicationContext.attach();
    }

    public void init() {
        TraceLogger.d(TAG, "init");
    }

    public void postLoad() {
        TraceLogger.d(TAG, "postLoad");
    }

    /** Services are created lazily on first lookup (see MicroApplicationContext). */
    public void loadServices() {
        TraceLogger.d(TAG, "loadServices");
    }

    public void restoreState() {
        TraceLogger.d(TAG, "restoreState");
    }

    /** The phases ran synchronously in the caller's thread, so nobody waited for them: observers hear false. */
    public void postInit() {
        TraceLogger.d(TAG, "postInit");
        sWaitInit.notifyWaiting(false);
    }

    public static void addWaitInitObserver(Observer observer) {
        sWaitInit.addObserver(observer);
    }

    private static class WaitInitObservable extends Observable {
        void notifyWaiting(boolean waiting) {
            setChanged();
            notifyObservers(waiting);
        }
    }
}
