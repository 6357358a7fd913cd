package com.seltalia.app;

import com.seltalia.server.StubServer;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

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

    /** The first WebView under root (an H5 page), or null. */
    public static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the page's script does: AlipayJSBridge.call(action, params, callbackId) on the page's bridge. */
    public static void jsCall(WebView page, String action, String params) {
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("AlipayJSBridge");
        try {
            Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
            call.setAccessible(true);
            call.invoke(bridge, action, params, "cb-" + action);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The page's last answer (the script the bridge ran), or "" when there was none. */
    public static String jsAnswer(WebView page) {
        String js = Shadows.shadowOf(page).getLastEvaluatedJavascript();
        return js == null ? "" : js;
    }
}
