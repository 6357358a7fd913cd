package com.seltalia.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalia.app.activity.login.accountlogin.AccountLoginActivity;
import com.seltalia.app.util.UserUtils;
import com.seltalia.app.widget.LoadingDialog;
import com.seltalia.server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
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
        // a loading dialog an earlier test left open belongs to that test's windows, which are gone
        ReflectionHelpers.setStaticField(LoadingDialog.class, "dialog", null);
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

    /** Waits for the next start of an activity of that class (skipping others) and sets it up from its intent. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            Intent intent;
            while (started[0] == null && (intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started[0] = type.getName().equals(intent.getComponent().getClassName()) ? intent : null;
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Logs in on the account login screen with a user's mobile and password, then drops the screens it started. */
    public static void logIn(String mobile, String password) {
        AccountLoginActivity account = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        account.phoneEd.setText(mobile);
        account.pwdEd.setText(password);
        click(account.loginBtn);
        waitFor("login", UserUtils::isLoggedIn);
        started();
    }

    /** The activities started since the last call (or since the test began), in the order they were started. */
    public static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        for (Intent intent; (intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intents.add(0, intent); // Robolectric hands the latest first
        }
        return intents;
    }

    /** The visible texts of a screen, those of the dialogs shown on it included. */
    public static List<String> texts(Activity activity) {
        return StartApp.texts(activity.getWindow().getDecorView());
    }

    /** The text of the latest toast (the app's toasts carry it in their own view), or null when none was shown. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return String.join("", StartApp.texts(toast.getView()));
    }

    /** Clicks the visible text view showing `text` on a screen or a dialog shown on it. */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(activity));
        }
        click(view);
    }

    /** Clicks a view, then runs the main looper (ButterKnife drops a click until the previous one has finished). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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
}
