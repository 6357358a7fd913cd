/*
 * Robolectric tests for MineFragment inside a MainActivity built with an ActivityController, so a
 * test can run the activity's lifecycle steps itself. setUp logs user 10001 in through Backend and
 * keeps the returned JSON object; one test edits it to change what the tab later shows. The Mine
 * tab is opened in setUp before its fragment is looked up by tag, and Backend.finish comes before
 * the controller destroys the activity.
 */
package com.seltalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.seltalia.app.activity.h5.H5Activity;
import com.seltalia.app.activity.home.HomeFragment;
import com.seltalia.app.activity.mine.MineFragment;
import com.seltalia.app.activity.setting.set.SettingActivity;
import com.seltalia.app.util.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Mine tab and logout from the settings, for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private JSONObject user;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MineFragment mine;

    @Before
    public void setUp() {
        user = Backend.login("10001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The fragment is created when its tab is first shown, so the tag lookup must come after
        // this tap.
        main.findViewById(R.id.tabMineTv).performClick();
        mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
    }

    @After
    public void tearDown() {
        Backend.finish();
        controller.destroy();
    }

    @Test
    public void mineTabShowsTheUsersSummaryAndServiceMenu() {
        // The summary fills in asynchronously after login; 旅客0000 is the nickname the tab shows
        // for this user.
        Backend.waitFor("the user's summary", () -> "旅客0000".contentEquals(mine.mineNickNameTv.getText()));
        assertEquals("2", mine.couponValueTv.getText().toString());
        assertEquals("120", mine.integralValueTv.getText().toString());
        assertEquals("未实名", mine.mineAuthTv.getText().toString());
        // The member row stays hidden for this user.
        assertEquals(View.GONE, mine.mineMemberLL.getVisibility());
        // the service menu in the server's order; an external entry opens in the H5 screen
        Backend.waitFor("the service menu", () -> mine.myServiceRv.getChildCount() == 3);
        assertEquals("[乘船须知, 服务协议, 意见反馈]", StartApp.texts(mine.myServiceRv).toString());
        mine.myServiceRv.getChildAt(0).performClick();
        // Backend.next gives the activity the tap started, and its URL points at the notice page
        // of the first menu entry.
        assertTrue(Backend.next(H5Activity.class).getIntent().getStringExtra("url").endsWith("/news/1003.html"));

        // back from another screen, the tab shows what changed meanwhile
        user.put("nickName", "海风");
        // Cycling through stop and restart back to resume makes the tab load the user again, so it
        // picks up the edited nickname.
        controller.pause().stop().restart().start().resume();
        Backend.waitFor("the new nick name", () -> "海风".contentEquals(mine.mineNickNameTv.getText()));
    }

    @Test
    public void logoutEndsTheSessionAndShowsALoggedOutMineTab() {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        // Both tabs are waited on first, so the logout's effect on each can be checked afterwards.
        Backend.waitFor("the user's trips on the home tab", () -> home.indexTopTravelInfoScrollView.getVisibility() == View.VISIBLE);
        Backend.waitFor("the user's summary", () -> "旅客0000".contentEquals(mine.mineNickNameTv.getText()));
        // The token is read before logout so the server can be asked about it afterwards.
        String token = UserUtils.getSimpleAuthToken();

        mine.mineSettingIv.performClick();
        SettingActivity setting = Backend.next(SettingActivity.class);
        setting.findViewById(R.id.loginOutTv).performClick();
        // Logout asks for confirmation in a dialog; 确定 confirms.
        Backend.click(setting.getWindow().getDecorView(), "确定");

        Backend.waitFor("the logged-out mine tab", () -> "登录/注册".contentEquals(mine.mineNickNameTv.getText()));
        assertTrue(setting.isFinishing());
        assertFalse(UserUtils.isLoggedIn());
        // After logout the server no longer maps the token to a user.
        assertNull(Backend.start().state().userIdOf(token));
        assertEquals("--", mine.couponValueTv.getText().toString());
        assertEquals(View.GONE, mine.mineAuthLL.getVisibility());
        // Logging out also hides the trip strip on the home tab.
        assertEquals(View.GONE, home.indexTopTravelInfoScrollView.getVisibility());
    }
}
