package com.alipay.mobile.framework;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobile.framework.quinoxless.QuinoxlessBundleContext;
import com.alipay.mobile.quinox.asynctask.AsyncTaskExecutor;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobilelbs.biz.mpaas.MPLBSReportService;
import com.mpaas.privacypermission.CleanInstrumentation;
import com.mpaas.privacypermission.PermissionGate;

import java.util.Observable;
import java.util.Observer;

/**
 * Stand-in for the mPaaS launcher agent (not served): the process-wide holder of the application, its bundle
 * context and the micro-application context, with the start phases MPInit runs in order. The phases also start
 * the framework parts of the app: the privacy gate (PermissionGate, made only when PrivacyUtil.NEW_PRIVACY is on),
 * the state a self-clean restart saved (CleanInstrumentation) and the start-up LBS check-in (MPLBSReportService,
 * only when the manifest turns auto check-in on).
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

    /** Starts tracking the activities of the application (top activity, micro-app activities); makes the privacy gate. */
    public void preInit() {
        TraceLogger.d(TAG, "preInit");
        mMicroApplicationContext.attach();
        PermissionGate.createInstance(mApplication);
    }

    /**
     * Passes the privacy gate, which waits until the user has answered the terms-of-service dialog. When the phases
     * run on the main thread, the main thread is what waits for them, so observers hear true first and the gate
     * does not block (the dialog needs the main thread).
     */
    public void init() {
        TraceLogger.d(TAG, "init");
        PermissionGate gate = PermissionGate.getInstance();
        if (gate != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                sWaitInit.notifyWaiting(true);
            }
            gate.waitForUserConform(mApplication, mMicroApplicationContext);
        }
    }

    public void postLoad() {
        TraceLogger.d(TAG, "postLoad");
    }

    /** Services are created lazily on first lookup (see MicroApplicationContext). */
    public void loadServices() {
        TraceLogger.d(TAG, "loadServices");
    }

    /** After a self-clean restart, the saved state is handed to its RecoverEntry classes in the background. */
    public void restoreState() {
        TraceLogger.d(TAG, "restoreState");
        final CleanInstrumentation instrumentation = CleanInstrumentation.getInstance();
        if (instrumentation != null) {
            AsyncTaskExecutor.getInstance().execute(
                    () -> instrumentation.restoreState(mApplication.getClassLoader()), "restoreState");
        }
    }

    /**
     * The phases are done: observers hear that nobody waits for them any more. With auto check-in on in the
     * manifest, the device location is reported once in the background.
     */
    public void postInit() {
        TraceLogger.d(TAG, "postInit");
        sWaitInit.notifyWaiting(false);
        if (MPLBSReportService.needAutoUploadLocation()) {
            final String appId = MpaasPropertiesUtil.getAppID(mApplication);
            AsyncTaskExecutor.getInstance().execute(
                    () -> MPLBSReportService.reportLocation(MPLBSReportService.REPORT_NAME_START_UP, appId),
                    "lbsStartUpReport");
        }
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
