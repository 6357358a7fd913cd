package com.seltalia.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.alibaba.fastjson.JSONObject;
import com.seltalia.app.model.response.LoginResponse;
import com.seltalia.app.model.response.UserResponse;
import com.seltalia.app.util.UserUtils;
import com.seltalia.server.State;
import com.seltalia.server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the backend stand-in once per test JVM on a free port and points the app's server
 * settings at it; waits for asynchronous work while running the main looper.
 */
public final class Backend {

    private static StubServer server;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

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
     * Puts the seeded user back as seed.json has it, then records a login of that user the way the
     * login screens do (a token from the server's state, UserUtils.login); returns the server's user.
     */
    public static JSONObject login(String userId) {
        State state = start().state();
        JSONObject user = State.load().users.get(userId);
        state.users.put(userId, user);
        LoginResponse response = new LoginResponse();
        response.token = state.issueToken(userId);
        response.user_id = userId;
        response.user = JSON.parseObject(user.toJSONString(), UserResponse.class);
        response.user.icon = state.url(user.getString("icon"));
        UserUtils.login(response, false);
        return user;
    }

    /** The visible view showing this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the view showing this text under the root, then clicks it. */
    public static void click(View root, String text) {
        waitFor("\"" + text + "\"", () -> find(root, text) != null);
        find(root, text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Starts a screen (with the intent that asked for it, or none); closeAll closes it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Starts the screen the app asked for last, which must be this one. */
    public static <T extends Activity> T openNext(Class<T> screen) {
        return open(screen, next(screen));
    }

    /** The intent of the screen the app asked for last, which must be this one. */
    public static Intent next(Class<? extends Activity> screen) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to be started, got " + intent);
        }
        return intent;
    }

    /**
     * After a test: runs what is still queued (ButterKnife's debounced clicks have one switch for
     * all views), closes the screens open() started, so they stop hearing events, and forgets the login.
     */
    public static void closeAll() {
        ShadowLooper.idleMainLooper();
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).destroy();
        }
        opened.clear();
        SPUtils.getInstance().clear(true);
    }
}
