/*
 * Drives the face-verification screen through Robolectric from its two entry points, then checks
 * the user record that Backend.login returned. setUp logs in user 10001 and keeps that record, and
 * both tests read its fields once the flow ends. The first test also checks two gates: the
 * id-number format and the agreement checkbox. It then checks that the Mine tab switches to the
 * verified-member view. The second test, started from the user info, shows no agreement and
 * changes only the real name, so the member flag stays 0.
 */
package com.seltalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.seltalia.app.activity.mine.MineFragment;
import com.seltalia.app.activity.setting.userinfo.UserInfoActivity;
import com.seltalia.app.activity.smileverify.SmileVerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Real-name face verification: from the Mine tab's member tip (type 0) and from the user info (type 1). */
@RunWith(RobolectricTestRunner.class)
public class SmileVerifyTest {

    /**
     * The tests expect this record to show the fields the verification changes (isVrf, realName,
     * isMember), so they read it after the flow rather than before.
     */
    private JSONObject user;

    @Before
    public void setUp() {
        user = Backend.login("10001");
    }

    @After
    public void tearDown() {
        Backend.finish();
    }

    @Test
    public void verifyFromTheMineTabMakesTheUserAVerifiedMember() {
        MainActivity main = Backend.open(MainActivity.class, null);
        main.findViewById(R.id.tabMineTv).performClick();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
        // Waiting for the unverified label makes sure the summary has loaded before the member tip
        // is tapped.
        Backend.waitFor("the user's summary", () -> "未实名".contentEquals(mine.mineAuthTv.getText()));
        mine.memberTipIv.performClick();
        SmileVerifyActivity verify = Backend.next(SmileVerifyActivity.class);
        assertEquals(View.VISIBLE, verify.agreementRL.getVisibility());

        verify.certNameEt.setText("张三");
        // Seventeen digits, one short of the 18-digit number typed next, so the start button stays
        // disabled.
        verify.certNoEt.setText("11010119901307123");
        assertFalse("a malformed id number is refused", verify.startSmileVerifyBtn.isEnabled());
        verify.certNoEt.setText("110101199003071234");
        assertTrue(verify.startSmileVerifyBtn.isEnabled());
        // The camera permission is granted before each tap on the start button in both tests.
        Shadows.shadowOf(verify.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        verify.startSmileVerifyBtn.performClick();
        // Without the checkbox ticked, the tap must leave the screen open.
        assertFalse("the agreement must be accepted first", verify.isFinishing());

        verify.checkBox.setChecked(true);
        // Runs the main-looper work queued by the checkbox change before the button is tapped
        // again.
        ShadowLooper.idleMainLooper();
        verify.startSmileVerifyBtn.performClick();
        Backend.waitFor("the verification", verify::isFinishing);
        assertEquals("1", user.getString("isVrf"));
        assertEquals("张三", user.getString("realName"));
        // Both the label and the member block must be refreshed; either one alone does not end the
        // wait.
        Backend.waitFor("the verified member", () -> "已实名".contentEquals(mine.mineAuthTv.getText())
                && mine.mineMemberLL.getVisibility() == View.VISIBLE);
        assertEquals("1", user.getString("isMember"));
    }

    @Test
    public void verifyFromTheUserInfoShowsTheRealName() {
        UserInfoActivity info = Backend.open(UserInfoActivity.class, null);
        Backend.waitFor("the user info", () -> info.nickNameTv.length() > 0);
        info.realNameRL.performClick();
        SmileVerifyActivity verify = Backend.next(SmileVerifyActivity.class);
        // From the user info the agreement row is INVISIBLE, keeping its space, rather than shown.
        assertEquals(View.INVISIBLE, verify.agreementRL.getVisibility());
        verify.certNameEt.setText("李四");
        // An 18-character number whose last character is a lowercase x is accepted.
        verify.certNoEt.setText("46010019851231002x");
        Shadows.shadowOf(verify.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        verify.startSmileVerifyBtn.performClick();
        Backend.waitFor("the real name", () -> "李四".contentEquals(info.realNameTv.getText()));
        // Verifying from this entry point updates the real name but leaves the member flag at 0.
        assertEquals("0", user.getString("isMember"));
    }
}
