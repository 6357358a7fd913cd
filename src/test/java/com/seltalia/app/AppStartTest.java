/*
 * Boots the whole app under Robolectric against the stub backend. MainActivity is built and
 * resumed, the Application class and the framework start are checked, and the test waits until the
 * server's home data is on screen. It then taps each bottom tab and checks what that tab shows.
 * setUp starts or repoints the backend before each test, and nothing here logs in, so the mine tab
 * shows its sign-in prompt.
 */
package com.seltalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mpaas.core.impl.MPInit;
import com.seltalia.app.activity.h5.H5Fragment;
import com.seltalia.app.activity.home.HomeFragment;
import com.seltalia.app.activity.mine.MineFragment;
import com.seltalia.app.activity.order.OrderFragment;
import com.seltalia.app.activity.store.StoreFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app starts from its Application and launcher screen; the home tab shows the server's data. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        // Backend.finish runs pending main-looper work and clears screens, dialogs and stored
        // preferences, so no login or dialog carries into the next test.
        Backend.finish();
    }

    @Test
    public void homeTabShowsTheServersDataAndEachTabOpens() {
        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // the tab fragments exist before the first assertion.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(MPInit.getInstance().hasInit());

        // function grid, notice switcher and news columns come from home.queryIndexUpInfo / home.infoColumn
        Backend.waitFor("home data", () -> StartApp.texts(activity.getWindow().getDecorView()).containsAll(List.of("货物申报", "港航公告")));
        // the first notice, whichever one the switcher shows by now
        HomeFragment home = (HomeFragment) fragment(activity, "home");
        // Reading child 0 rather than the displayed child keeps this stable while the switcher
        // flips every 3 s.
        assertEquals("端午假期港口运力加密，请错峰出行", ((TextView) home.noticeSwitcher.getChildAt(0).findViewById(R.id.contentTv)).getText().toString());
        // the start port (the server's default nearest port) and its weather from home.weather
        assertEquals("新海港", ((TextView) home.indexTopSelectView.findViewById(R.id.startPortValueTv)).getText().toString());
        // The weather comes in a separate request, so it is awaited on its own after the home
        // data.
        Backend.waitFor("weather", () -> StartApp.texts(activity.getWindow().getDecorView()).contains("海口28 °C"));

        activity.findViewById(R.id.tabStoreTv).performClick();
        // The store tab loads its page into a child fragment asynchronously, so the test waits for
        // exactly one child before checking its type.
        Backend.waitFor("shop page", () -> fragment(activity, "store").getChildFragmentManager().getFragments().size() == 1);
        assertTrue(fragment(activity, "store").getChildFragmentManager().getFragments().get(0) instanceof H5Fragment);

        activity.findViewById(R.id.tabOrderTv).performClick();
        assertEquals("订单", ((OrderFragment) fragment(activity, "order")).titleBar.getTitleView().getText().toString());

        activity.findViewById(R.id.tabMineTv).performClick();
        assertEquals("登录/注册", ((MineFragment) fragment(activity, "mine")).mineNickNameTv.getText().toString());
        // Tabs switch by hiding and showing: home is still attached but hidden, and store keeps
        // its fragment.
        assertTrue(fragment(activity, "home").isHidden());
        assertTrue(fragment(activity, "store") instanceof StoreFragment);
        // This tears the activity down before tearDown clears the rest.
        controller.pause().stop().destroy();
    }

    /**
     * Tab fragments are looked up by the tags home, store, order and mine; the result is null for
     * a tab that has not been added yet.
     */
    private static Fragment fragment(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
