/*
 * Runs the framework's one-time startup on an Application. init() guards the run with two atomic
 * flags, stores the application and parameters, and calls runInitSequence() on the calling thread.
 * The sequence sets quinoxless mode, loads the SPI list in the main process only, and then sets up
 * logging, device info, the client monitor and tianyan, each through reflection that logs failures
 * and does not throw. In the main or lite process it then creates a LauncherApplicationAgent and
 * drives its lifecycle in a fixed order, and in every process it finally calls the parameter's
 * callback.
 */
package com.mpaas.core.impl;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.alipay.dexpatch.m.ProcessInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.locale.LocaleHelper;
import com.alipay.mobile.framework.quinoxless.QuinoxlessBundleContext;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.mobile.quinox.utils.MonitorLogger;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.mpaas.core.MPInitParam;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public class MPInit {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile MPInit instance;
    /**
     * Static, so it is shared by every caller; init() overwrites it with its argument, and
     * setMPInitParam can replace it at any time.
     */
    private static volatile MPInitParam initParam;

    /**
     * True only while init() is running; together with initialized, it makes any later call to
     * init() return at once.
     */
    private static AtomicBoolean initializing = new AtomicBoolean(false);
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    private Application application;
    private static boolean created = false;

    private MPInit() {
        created = true;
    }

    private void runInitSequence() {
        long startTime = System.currentTimeMillis();
        String msg = "start: " + startTime;

        QuinoxlessFramework.setQuinoxlessMode(application);
        ProcessInfo processInfo = new ProcessInfo(application);
        // The SPI list is read only in the main process, so in other processes MPInfo.hasComponent
        // returns false for every name.
        if (processInfo.isMainProcess()) {
            loadSpi();
        }

        // Logging is set up before the remaining steps, which report their failures through
        // TraceLogger.
        setupLogging();

        long timeAfterLogging = System.currentTimeMillis();
        msg = "setupLogging: " + timeAfterLogging + ", cost: " + (timeAfterLogging - startTime);

        preloadDeviceInfo();

        setupMonitor();

        setupTianyan();

        long timeAfterSetupOthers = System.currentTimeMillis();
        msg = "setupOther: " + timeAfterSetupOthers + ", cost: " + (timeAfterSetupOthers - timeAfterLogging);

        // Only the main and lite processes create the launcher agent; other processes go straight
        // on to the callback.
        if (processInfo.isMainProcess() || processInfo.isLiteProcess()) {
            // The new agent is not kept here; the following steps reach it through
            // LauncherApplicationAgent.getInstance().
            new LauncherApplicationAgent(application, new QuinoxlessBundleContext(application));

            long timeAfterLauncherAgent = System.currentTimeMillis();
            msg = "newAgent: " + timeAfterLauncherAgent + ", cost: " + (timeAfterLauncherAgent - timeAfterLogging);

            // The saved locale is restored after the agent exists and before preInit.
            restoreLocale(application);

            // The agent lifecycle runs in this order: preInit, init, postLoad, loadServices,
            // restoreState, postInit.
            LauncherApplicationAgent.getInstance().preInit();
            LauncherApplicationAgent.getInstance().init();

            long timeAfterLauncherAgentInit = System.currentTimeMillis();
            msg = "agentInit: " + timeAfterLauncherAgentInit + ", cost: " + (timeAfterLauncherAgentInit - timeAfterLauncherAgent);

            LauncherApplicationAgent.getInstance().postLoad();
            LauncherApplicationAgent.getInstance().loadServices();

            long timeAfterLauncherAgentLoadServices = System.currentTimeMillis();
            msg = "agentLoad: " + timeAfterLauncherAgentLoadServices + ", cost: " + (timeAfterLauncherAgentLoadServices - timeAfterLauncherAgentInit);

            LauncherApplicationAgent.getInstance().restoreState();
            LauncherApplicationAgent.getInstance().postInit();


            long timeAfterLauncherAgentPostInit = System.currentTimeMillis();
            msg = "agentPost: " + timeAfterLauncherAgentPostInit + ", cost: " + (timeAfterLauncherAgentPostInit - timeAfterLauncherAgentLoadServices);

            LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .setStartActivityContext(application);

            // 启动第二段交互
            ActivityHelper.startFrameworkSecondPipeLine();
            // 触发ClientStart 事件
            ActivityHelper.startClientStartedPipeline();

            long timeAfterPipeline = System.currentTimeMillis();
            msg = "pipelineDone: " + timeAfterPipeline + ", cost: " + (timeAfterPipeline - timeAfterLauncherAgentPostInit);

            long timeAfterSetupAgent = System.currentTimeMillis();
            msg = "setupAgent: " + timeAfterSetupOthers + ", cost: " + (timeAfterSetupAgent - timeAfterSetupOthers);

        }

        long endTime = System.currentTimeMillis();
        msg = "setupAll: " + endTime + ", all cost: " + (endTime - startTime);

        // Runs once the sequence is done, on the calling thread, and only when both the parameters
        // and their callback are non-null.
        if (initParam != null && initParam.getCallback() != null) {
            initParam.getCallback().onInit();
        }
    }

    private void loadSpi() {
        long startTime = SystemClock.elapsedRealtime();
        // MPInfo.initSpi returns at once if it has already run, so calling it again costs little.
        MPInfo.initSpi(application);
        long endTime = SystemClock.elapsedRealtime();
        long spiInitCost = endTime - startTime;
        String spiInitMsg = "init spi cost: " + spiInitCost;
    }

    private void setupLogging() {
        try {
            // Calls the static LoggerFactory.initQuinoxless(Context) through the application's
            // class loader; if any step throws, the rest of the block is skipped, including
            // MonitorLogger.init, and the Throwable is only logged as a warning.
            application.getClassLoader().loadClass("com.alipay.mobile.common.logging.api.LoggerFactory"
            ).getDeclaredMethod("initQuinoxless", Context.class
            ).invoke(null, application);
            // The logging mode becomes "aar" when MPInfo finds the FinalRInit class and "inside"
            // otherwise.
            if (MPInfo.isAarMode()) {
                LoggerFactory.getLogContext().setMpaasMode("aar");
            } else {
                LoggerFactory.getLogContext().setMpaasMode("inside");
            }
            LoggerFactory.getTraceLogger().debug("MP_INIT", "mpaas access_mode" + LoggerFactory.getLogContext().getMpaasMode());
            TraceLogger.d("MP_INIT", "Init MonitorLogger: " + MonitorLogger.class.getName());
            MonitorLogger.init();
        } catch (Throwable t) {
            TraceLogger.w("MP_INIT", t);
        }
    }

    private void setupMonitor() {
        long startMonitorTime = System.currentTimeMillis();
        try {
            // Calls ClientMonitor.createInstance(Context) by reflection; setAccessible lets it
            // reach a method that is not public, and the cost is logged even when the call fails.
            Class clientMonitor = getClass().getClassLoader().loadClass("com.alipay.mobile.monitor.api.ClientMonitor");
            if (clientMonitor != null) {
                Method createMethod = clientMonitor.getDeclaredMethod("createInstance", Context.class);
                createMethod.setAccessible(true);
                createMethod.invoke(null, application);
            }
        } catch (Throwable throwable) {
            TraceLogger.w("MP_INIT", throwable);
        }
        TraceLogger.i("MP_INIT", "setupMonitor cost: " + (System.currentTimeMillis() - startMonitorTime));
    }

    private void preloadDeviceInfo() {
        try {
            Class deviceInfoClass = Class.forName("com.alipay.mobile.common.info.DeviceInfo");
            if (deviceInfoClass != null) {
                Method methodGetInstance = deviceInfoClass.getDeclaredMethod("createInstance", Context.class);
                // Passes the application's base context rather than the Application itself.
                methodGetInstance.invoke(null, application.getBaseContext());
            }
        } catch (Throwable t) {
            TraceLogger.w("MP_INIT", "preload device info failed.", t);
        }
    }

    private static void setupTianyan() {
        try {
            // Creates a MetaInfo instance through its no-argument constructor and discards it; a
            // failure logs only a message, without the Throwable.
            Class.forName("com.alipay.android.phone.mobilesdk.tianyanadapter.MetaInfo").newInstance();
        } catch (Throwable t) {
            TraceLogger.w("MP_INIT", "setup tianyan failed.");
        }
    }

    public static MPInit getInstance() {
        if (instance == null) {
            synchronized (MPInit.class) {
                if (instance == null) {
                    instance = new MPInit();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the class, like setMPInitParam.
     */
    public static synchronized MPInitParam getMPInitParam() {
        return initParam;
    }

    public static synchronized void setMPInitParam(MPInitParam param) {
        initParam = param;
    }

    public boolean hasInit() {
        return initialized.get();
    }

    /**
     * Returns at once if a run is in progress or finished. If runInitSequence throws, initializing
     * stays true and initialized stays false, so every later call also returns at once.
     */
    public void init(Application application, MPInitParam param) {
        if (initializing.get() || initialized.get()) {
            return;
        }
        initializing.set(true);

        this.application = application;
        initParam = param;

        runInitSequence();

        initialized.set(true);
        initializing.set(false);
    }

    private static void restoreLocale(Application application) {
        // restore language
        try {
            // A failure here is logged and startup goes on with the agent lifecycle.
            LocaleHelper.getInstance().initSavedLocale(application);
        } catch (Exception e) {
            TraceLogger.w("MP_INIT", e);
        }
    }

}
