package com.seltalia.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.alipay.pushsdk.data.MPPushMsg;
import com.blankj.utilcode.util.SPUtils;
import com.mpaas.mps.adapter.api.MPPush;
import com.seltalia.app.Backend;
import com.seltalia.app.MainActivity;
import com.seltalia.app.activity.PushReceiveActivity;
import com.seltalia.app.activity.h5.H5Activity;
import com.seltalia.app.activity.msg.msginfo.MsgInfoActivity;
import com.seltalia.app.util.UserUtils;
import com.seltalia.server.State;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Push messages (the push stand-in delivers them to PushMsgService), their links (PushReceiveActivity and
 * SchemeUtils) and the tracking events of login and logout, against the backend stand-in. The Application is made
 * after the server has started, since the tracking SDK takes its server URL once, at the Application's start.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushAndTrackingTest {

    private State state;
    private Application app;

    @Before
    public void setUp() {
        state = Backend.start().state();
        // Creates the Application here, after the server has started, so the tracking SDK takes
        // this server's URL.
        app = RuntimeEnvironment.getApplication();
        // Clears every preference left by earlier tests; true commits at once.
        SPUtils.getInstance().clear(true);
        runPushService(); // the token MPPush.init sent at the app's start
    }

    @After
    public void tearDown() {
        Backend.finish();
    }

    @Test
    public void pushedMessageShowsANotificationWhoseClickStartsTheAppThenItsLink() throws Exception {
        String link = Backend.start().url() + "/news/1001.html";
        MPPush.deliver(app, new MPPushMsg("m1", "航班调整通知", "受天气影响，部分航班时间调整。", "{\"jumpUrl\":\"" + link + "\"}"));
        // Delivery only starts the service; running it shows the notification.
        runPushService();
        List<Notification> shown = Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("航班调整通知", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("受天气影响，部分航班时间调整。", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        // The click opens PushReceiveActivity, which starts MainActivity, then H5Activity with the
        // link, and finishes.
        shown.get(0).contentIntent.send();
        PushReceiveActivity receive = Backend.next(PushReceiveActivity.class);
        List<Intent> started = Backend.started();
        assertEquals(List.of(MainActivity.class.getName(), H5Activity.class.getName()), names(started));
        assertEquals(link, started.get(1).getStringExtra("url"));
        assertTrue(receive.isFinishing());
    }

    private static void loggedIn() {
        Backend.logIn("13800000000", "Abc@123456");
        Backend.waitFor("login", UserUtils::isLoggedIn);
        // Drains the intents the login started, so later checks see only their own.
        Backend.started();
    }

    @Test
    public void messageCentreLinkOpensTheListOnlyWhenLoggedInAndOtherLinksNothing() {
        Backend.open(MainActivity.class, null); // the app is running: it is not started again
        // typeName and typeID are passed on as the msgTypeName and msgTypeCode extras.
        String msgCenter = "{\"jumpUrl\":\"hainanghaigang://msgCenter?typeName=航班通知&typeID=02\"}";
        // Not logged in, the message-centre link opens nothing.
        assertEquals(List.of(), open(msgCenter));

        loggedIn();
        List<Intent> started = open(msgCenter);
        assertEquals(List.of(MsgInfoActivity.class.getName()), names(started));
        assertEquals("航班通知", started.get(0).getStringExtra("msgTypeName"));
        assertEquals("02", started.get(0).getStringExtra("msgTypeCode"));
        // other schemes, links without a scheme and host, and params that are not JSON open nothing
        for (String params : new String[]{"{\"jumpUrl\":\"ftp://127.0.0.1/a\"}", "{\"jumpUrl\":\"/news/1001.html\"}", "jumpUrl"}) {
            // The params double as the failure message, naming the case that failed.
            assertEquals(params, List.of(), open(params));
        }
    }

    @Test
    public void loginAndLogoutReachTheTrackingServerAndBindThePushToken() {
        // Events sent before this point, such as those at the app's start, are skipped.
        int from = state.events.size();
        loggedIn();
        JSONObject identify = event(from, "identify");
        // The seeded user with this mobile has id 10001; it is both login_id and distinct_id.
        assertEquals("10001", identify.getString("login_id"));
        assertEquals("10001", identify.getString("distinct_id"));
        assertEquals(app.getPackageName(), identify.getString("project_id"));
        SharedPreferences push = app.getSharedPreferences("mpaas_push", 0);
        // Binding happens asynchronously; the bound token must be the one the push SDK received.
        Backend.waitFor("push bound", () -> "10001".equals(push.getString("bind_user", null)));
        assertEquals(push.getString("token", null), push.getString("bind_token", null));

        UserUtils.forceLogout(null);
        JSONObject logout = event(from, "logout");
        assertEquals("10001", logout.getString("login_id"));
        // The anonymous id stays the same across login and logout.
        assertEquals(identify.getString("anonymous_id"), logout.getString("anonymous_id"));
        Backend.waitFor("push unbound", () -> !push.contains("bind_user"));
    }

    /** Runs the push service with the intents the push stand-in started it with. */
    private void runPushService() {
        // Drains every start request; each one runs on a new service instance.
        for (Intent intent; (intent = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(PushMsgService.class, intent).create().startCommand(0, 1);
        }
    }

    /** Opens PushReceiveActivity as a notification's click does, with these params; returns what it started. */
    private List<Intent> open(String params) {
        // Drains earlier intents so only those this open causes are returned.
        Backend.started();
        Backend.open(PushReceiveActivity.class, new Intent(app, PushReceiveActivity.class).putExtra("params", params));
        return Backend.started();
    }

    private static List<String> names(List<Intent> intents) {
        return intents.stream().map(intent -> intent.getComponent().getClassName()).collect(Collectors.toList());
    }

    /** The first tracking event of that type the server kept since index `from`. */
    private JSONObject event(int from, String type) {
        // Waits until such an event arrives, then returns the first one after `from`.
        Backend.waitFor(type + " event", () -> state.events.stream().skip(from).anyMatch(e -> type.equals(e.getString("type"))));
        return state.events.stream().skip(from).filter(e -> type.equals(e.getString("type"))).findFirst().get();
    }
}
