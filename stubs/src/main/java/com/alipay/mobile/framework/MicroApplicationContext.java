package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.app.AppLoadException;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.service.ExternalService;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mPaaS micro-application context (not served): the service registry (interface name ->
 * implementation class, created by reflection on first lookup and cached), the micro-application starter
 * (app id -> MicroApplication class) and the top activity, tracked through ActivityLifecycleCallbacks.
 */
public class MicroApplicationContext {
    private static final String TAG = "MicroAppContext";

    /** Intent extra naming the micro-application that started an activity. */
    public static final String EXTRA_APP_ID = "mpaas_micro_app_id";

    /**
     * Only the six services and the one app listed below can be found in this stub: any other
     * interface name gives null and any other app id an AppLoadException, while mPaaS knows the
     * services and apps that its bundles declare.
     */
    private static final Map<String, String> SERVICES = new HashMap<>();
    private static final Map<String, String> APPS = new HashMap<>();

    static {
        SERVICES.put("com.alipay.mobile.framework.service.common.RpcService",
                "com.alipay.mobile.common.rpc.impl.RpcServiceImpl");
        SERVICES.put("com.alipay.mobile.framework.service.common.TaskScheduleService",
                "com.alipay.mobile.framework.service.common.impl.TaskScheduleServiceImpl");
        SERVICES.put("com.alipay.mobile.h5container.service.H5Service",
                "com.alipay.mobile.nebulacore.service.H5ServiceImpl");
        SERVICES.put("com.alipay.mobile.framework.service.ShareService",
                "com.alipay.mobile.framework.service.impl.ShareServiceImpl");
        SERVICES.put("com.alipay.mobile.framework.service.LBSLocationManagerService",
                "com.alipay.mobile.common.lbs.impl.LBSLocationManagerServiceImpl");
        SERVICES.put("com.alipay.mobile.framework.service.common.ImageLoaderService",
                "com.alipay.mobile.framework.service.common.impl.ImageLoaderServiceImpl");

        APPS.put("10000012", "com.alipay.android.shareassist.ShareAssistApp");
    }

    private final Application mApplication;
    private final Map<String, Object> mServices = new HashMap<>();
    private final List<MicroApplication> mRunningApps = new ArrayList<>();
    private volatile WeakReference<Activity> mTopActivity = new WeakReference<>(null);
    private volatile Context mStartActivityContext;
    private boolean mAttached;

    MicroApplicationContext(Application application) {
        mApplication = application;
    }

    /** Registers the activity tracking on the application (once). */
    synchronized void attach() {
        if (mAttached) {
            return;
        }
        mAttached = true;
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mTopActivity = new WeakReference<>(activity);
                MicroApplication app = findAppById(activity.getIntent() == null ? null
                        : activity.getIntent().getStringExtra(EXTRA_APP_ID));
                if (app != null) {
                    app.attachActivity(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mTopActivity.get() == activity) {
                    mTopActivity = new WeakReference<>(null);
                }
                synchronized (MicroApplicationContext.this) {
                    for (MicroApplication app : mRunningApps) {
                        app.detachActivity(activity);
                    }
                }
            }
        });
    }

    public Context getApplicationContext() {
        return mApplication;
    }

    /** The service registered for this interface, created on first use; null if none is registered or it can't be made. */
    public synchronized Object findServiceByInterface(String interfaceName) {
        Object service = mServices.get(interfaceName);
        if (service != null) {
            return service;
        }
        String implName = SERVICES.get(interfaceName);
        if (implName == null) {
            TraceLogger.w(TAG, "no service registered for " + interfaceName);
            return null;
        }
        try {
            service = Class.forName(implName).getDeclaredConstructor().newInstance();
        } catch (Throwable t) {
            TraceLogger.w(TAG, "can't create " + implName + " for " + interfaceName, t);
            return null;
        }
        mServices.put(interfaceName, service);
        if (service instanceof ExternalService) {
            ((ExternalService) service).onCreate(null);
        }
        return service;
    }

    public Object getExtServiceByInterface(String interfaceName) {
        return findServiceByInterface(interfaceName);
    }

    public WeakReference<Activity> getTopActivity() {
        return mTopActivity;
    }

    public void setStartActivityContext(Context context) {
        mStartActivityContext = context;
    }

    public synchronized MicroApplication findTopRunningApp() {
        return mRunningApps.isEmpty() ? null : mRunningApps.get(mRunningApps.size() - 1);
    }

    public synchronized MicroApplication findAppById(String appId) {
        if (appId == null) {
            return null;
        }
        for (int i = mRunningApps.size() - 1; i >= 0; i--) {
            if (appId.equals(mRunningApps.get(i).getAppId())) {
                return mRunningApps.get(i);
            }
        }
        return null;
    }

    public void startActivity(MicroApplication app, String className) {
        startActivity(app, new Intent().setClassName(mApplication, className));
    }

    public void startActivity(MicroApplication app, Intent intent) {
        if (app != null) {
            intent.putExtra(EXTRA_APP_ID, app.getAppId());
        }
        Activity top = mTopActivity.get();
        if (top != null && !top.isFinishing()) {
            top.startActivity(intent);
            return;
        }
        Context context = mStartActivityContext != null ? mStartActivityContext : mApplication;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startActivityForResult(MicroApplication app, String className, int requestCode) {
        startActivityForResult(app, new Intent().setClassName(mApplication, className), requestCode);
    }

    /** Started from the top activity, which gets the result; with no activity alive the result is lost. */
    public void startActivityForResult(MicroApplication app, Intent intent, int requestCode) {
        Activity top = mTopActivity.get();
        if (top == null || top.isFinishing()) {
            startActivity(app, intent);
            return;
        }
        if (app != null) {
            intent.putExtra(EXTRA_APP_ID, app.getAppId());
        }
        top.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the micro-application registered for targetAppId: a running one is restarted with the params,
     * otherwise one is created by reflection, then created and started.
     */
    public void startApp(String sourceAppId, String targetAppId, Bundle params) throws AppLoadException {
        MicroApplication running = findAppById(targetAppId);
        if (running != null) {
            running.restart(params);
            return;
        }
        String className = APPS.get(targetAppId);
        if (className == null) {
            throw new AppLoadException("no micro application registered for " + targetAppId);
        }
        MicroApplication app;
        try {
            app = (MicroApplication) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable t) {
            throw new AppLoadException("can't load " + className + " for " + targetAppId, t);
        }
        app.setAppId(targetAppId, sourceAppId);
        synchronized (this) {
            mRunningApps.add(app);
        }
        app.create(params);
        app.start();
    }

    /** Called by MicroApplication.destroy. */
    public synchronized void onAppDestroyed(MicroApplication app) {
        mRunningApps.remove(app);
    }
}
