package com.seltalia.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltalia.app.model.response.UserResponse;
import com.seltalia.app.util.UserUtils;
import com.seltalia.app.widget.LoadingDialog;
import com.seltalia.server.StubServer;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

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

    /** Runs the main looper (its clock going on with real time) until the condition holds, failing after a few seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs the seeded user in: a token issued by the stand-in, stored as the login screens store it. */
    public static void login() {
        UserResponse user = new UserResponse();
        user.userId = "10001";
        UserUtils.setCurrentUser(user);
        UserUtils.setAuthToken(start().state().issueToken(user.userId));
    }

    /** Clears what a test leaves behind for the next one: an open loading dialog and the login. */
    public static void finish() {
        LoadingDialog.dismissLoading();
        UserUtils.setCurrentUser(null);
        UserUtils.setAuthToken("");
    }

    /** The visible text view under root showing exactly this text, or null. */
    public static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap, a second after the last one so that no click debounce drops it. */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row at position of a laid-out list. */
    public static void clickItem(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
