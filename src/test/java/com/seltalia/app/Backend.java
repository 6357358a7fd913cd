package com.seltalia.app;

import com.seltalia.server.StubServer;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.seltalia.app.widget.LoadingDialog;

import java.util.function.BooleanSupplier;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the backend stand-in once per test JVM on a free port and points the app's server
 * settings at it; waits for asynchronous work while running the main looper.
 */
public final class Backend {

    private static StubServer server;

    private Backend() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
            String url = server.url();
            System.setProperty("mobilegw.url", url + "/mgw.htm");
            System.setProperty("nebula.apps.url", url + "/h5/apps");
            System.setProperty("payment.url", url + "/pay/");
            System.setProperty("shop.url", url + "/h5/shop/index.html");
            System.setProperty("order.url", url + "/h5/order/index.html");
            System.setProperty("track.url", url + "/track");
        }
        return server;
    }

    /** Runs the main looper until the condition holds, failing after a few seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The next screen started through the framework's application (a mini-app start), or null. The
     * framework starts once per JVM, so that is the first test's application, which records its starts
     * in its own instrumentation.
     */
    public static Intent nextAppStart() {
        Context app = LauncherApplicationAgent.getInstance().getApplicationContext();
        Object thread = ReflectionHelpers.getField(((Application) app).getBaseContext(), "mMainThread");
        Instrumentation instrumentation = ReflectionHelpers.callInstanceMethod(thread, "getInstrumentation");
        return ReflectionHelpers.callInstanceMethod(Shadow.extract(instrumentation), "getNextStartedActivity");
    }

    /** Forgets the dialogs an earlier test left open: their windows went with that test's looper. */
    public static void forgetOpenDialogs() {
        ReflectionHelpers.setStaticField(BaseDialog.class, "runningDialogList", null);
        ReflectionHelpers.setStaticField(LoadingDialog.class, "dialog", null);
    }
}
