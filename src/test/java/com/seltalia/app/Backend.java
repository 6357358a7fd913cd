package com.seltalia.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.seltalia.app.model.response.LoginResponse;
import com.seltalia.app.model.response.UserResponse;
import com.seltalia.app.util.UserUtils;
import com.seltalia.server.StubServer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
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
        // The framework starts once per JVM (MPInit), Robolectric makes an Application for each test: the
        // framework's application follows the test's, so what it starts (mini-app pages) reaches the test.
        LauncherApplicationAgent agent = LauncherApplicationAgent.getInstance();
        if (agent != null) {
            ReflectionHelpers.setField(agent, "mApplication", RuntimeEnvironment.getApplication());
        }
        return server;
    }

    /** Records a login of a seeded user the way the login screens do, with a token the server issued. */
    public static void login(String userId) {
        LoginResponse response = new LoginResponse();
        response.token = start().state().issueToken(userId);
        response.user_id = userId;
        response.user = JSON.parseObject(start().state().users.get(userId).toJSONString(), UserResponse.class);
        UserUtils.login(response, false);
    }

    /** Clicks the view showing this text (or its nearest clickable parent, e.g. a list row), then runs the main looper. */
    public static void click(View root, String text) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text of the last toast (the app's toasts show their text in a view of their own). */
    public static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null : String.join("", StartApp.texts(ShadowToast.getLatestToast().getView()));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
}
