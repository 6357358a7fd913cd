package com.seltalia.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import com.seltalia.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.quinoxless.QuinoxlessBundleContext;
import com.seltalia.app.activity.login.accountlogin.AccountLoginActivity;
import com.seltalia.app.model.response.LoginResponse;
import com.seltalia.app.model.response.UserResponse;
import com.seltalia.app.util.UserUtils;
import com.seltalia.app.widget.LoadingDialog;
import com.blankj.utilcode.util.SPUtils;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.seltalia.server.State;
import com.seltalia.server.StubServer;
import com.sunyuan.debounce.lib.DebounceCheck;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
        }
        // Each Robolectric sandbox (tests of another graphics mode, say) has its own server: point the
        // settings, which the whole JVM shares, at this sandbox's.
        String url = server.url();
        System.setProperty("mobilegw.url", url + "/mgw.htm");
        System.setProperty("payment.url", url + "/pay/");
        System.setProperty("track.url", url + "/track");
        // The framework starts once per JVM (MPInit), Robolectric makes an Application for each test: the
        // framework's application follows the test's, so what it starts (mini-app pages) reaches the test.
        attachFramework();
        // Click debounces keep their last click in statics, on a clock that starts again with each test.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setField(DebounceCheck.DEBOUNCE_CHECK_INSTANCE, "lastClickTime", -1000L);
        // A loading dialog an earlier test left open went with that test's looper.
        ReflectionHelpers.setStaticField(LoadingDialog.class, "dialog", null);
        return server;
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

    /**
     * Clears what a test leaves behind for the next one: runs what is still queued, closes the screens
     * open() and next() started (so they stop hearing events), forgets the dialogs left open (their windows
     * go with that test's looper) and the stored preferences (the login).
     */
    public static void finish() {
        ShadowLooper.idleMainLooper();
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).destroy();
        }
        opened.clear();
        ReflectionHelpers.setStaticField(BaseDialog.class, "runningDialogList", null);
        ReflectionHelpers.setStaticField(LoadingDialog.class, "dialog", null);
        SPUtils.getInstance().clear(true);
    }

    /** The next screen started (a mini-app start included), or null. */
    public static Intent nextAppStart() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Gives the framework (started once per JVM) the current test's application, as its start would. */
    public static void attachFramework() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent agent = LauncherApplicationAgent.getInstance();
        if (agent != null && agent.getApplicationContext() != app) {
            new LauncherApplicationAgent(app, new QuinoxlessBundleContext(app)).preInit();
        }
    }

    /** Runs the main looper (its clock going on with real time) until the condition holds, failing after a few seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 10, condition);
    }

    public static void waitFor(String what, int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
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
        return open(type, started[0]);
    }

    /**
     * Logs in on the account + password screen: the mobile and password typed and 登录 tapped, after a pause, since
     * the app drops a logout within 1 s of the previous one (UserUtils) and tests end in one.
     */
    public static AccountLoginActivity logIn(String mobile, String password) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AccountLoginActivity login = open(AccountLoginActivity.class, null);
        login.phoneEd.setText(mobile);
        login.pwdEd.setText(password);
        click(login.loginBtn);
        return login;
    }

    /** The activities started since the last call (or since the test began), in the order they were started. */
    public static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        for (Intent intent; (intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intents.add(0, intent); // Robolectric hands the latest first
        }
        return intents;
    }

    /** Starts a screen (with the intent that asked for it, or none); finish() closes it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A turn of the device: a screen opened by open() is made again from its saved state; the new screen. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                return (T) controller.recreate().get();
            }
        }
        throw new AssertionError(screen + " was not opened by open()");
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
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view showing this text (or its nearest clickable parent, e.g. a list row). */
    public static void click(View root, String text) {
        waitFor("\"" + text + "\" in " + StartApp.texts(root), () -> text(root, text) != null);
        View view = text(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Clicks a view a second after the last one (so no click debounce drops it), then runs the main looper. */
    public static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap at the middle of the view on its window (so a view lying over it takes the tap), a second after the last one. */
    public static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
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

    /** Taps the row at position of a laid-out list. */
    public static void clickItem(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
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
        jsCall(page, action, params, "cb-" + action);
    }

    public static void jsCall(WebView page, String action, String params, String callbackId) {
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("AlipayJSBridge");
        try {
            Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
            call.setAccessible(true);
            call.invoke(bridge, action, params, callbackId);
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

    /** The intent WeChat answers an auth request with (SendAuth.Resp and the SDK's checksum). */
    public static Intent wechatAuthResponse(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x26060001;
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
    }

    /** The device's AndroidKeyStore, which the Robolectric host lacks: AES keys generated and kept by alias. */
    public static class DeviceKeyStore extends Provider {
        static final Map<String, Key> KEYS = new HashMap<>();

        public DeviceKeyStore() {
            super("AndroidKeyStore", "1", "device key store stand-in");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static class Generator extends KeyGeneratorSpi {
            private String alias;

            @Override protected void engineInit(SecureRandom random) { }
            @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
            @Override protected void engineInit(int keySize, SecureRandom random) { }

            @Override
            protected SecretKey engineGenerateKey() {
                SecretKey key = new SecretKeySpec(new byte[16], "AES");
                KEYS.put(alias, key);
                return key;
            }
        }

        public static class Store extends KeyStoreSpi {
            @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
            @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            @Override public int engineSize() { return KEYS.size(); }
            @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            @Override public void engineStore(OutputStream stream, char[] password) { }
            @Override public void engineLoad(InputStream stream, char[] password) { }
        }
    }
}
