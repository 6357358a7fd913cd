package com.seltalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.seltalia.app.activity.avatar.SelectSystemAvatarActivity;
import com.seltalia.app.activity.h5.H5Activity;
import com.seltalia.app.activity.setting.set.SettingActivity;
import com.seltalia.app.activity.setting.userinfo.UserInfoActivity;
import com.seltalia.app.dialog.UpdateVersionDialog;
import com.seltalia.app.util.UserUtils;

import java.io.File;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings with the upgrade check, the user info and the avatar, for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The logged-in user's record as Backend.login returns it. Tests read it after saving to see
     * the stored values, and one test removes its icon before opening the screen.
     */
    private JSONObject user;
    /**
     * The settings screen opened in setUp. The upgrade tests rebind it when they open or recreate
     * the screen, and dialog() searches its fragments.
     */
    private SettingActivity setting;

    @Before
    public void setUp() {
        user = Backend.login("10001");
        Backend.start().state().seed.getJSONObject("upgrade").put("upgradeVersion", "1.2.0.0");
        setting = Backend.open(SettingActivity.class, null);
    }

    @After
    public void tearDown() {
        Backend.finish();
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndThenOfferedForInstall() {
        BGABadgeTextView version = setting.findViewById(R.id.appVerTv);
        assertEquals("1.1.4.0", version.getText().toString());
        Backend.waitFor("the new version badge", version::isShowBadge);

        setting.findViewById(R.id.aboutRL).performClick();
        // The dialog fragment's view is created after the fragment is added, so both are checked
        // before any text is read from it.
        Backend.waitFor("the upgrade dialog", () -> dialog() != null && dialog().getView() != null);
        assertEquals("1. 会员积分可抵扣船票\n2. 修复已知问题",
                ((TextView) dialog().getView().findViewById(R.id.newVersionContentTv)).getText().toString());
        dialog().getView().findViewById(R.id.updateBtn).performClick();
        Backend.waitFor("the download", () -> dialog() == null);
        File apk = new File(UpdatePackageManager.getInstance().getUpgradeApkFilePath("1.2.0.0"));
        assertTrue(apk.getPath().startsWith(setting.getExternalFilesDir("download").getPath()));
        assertTrue(apk.length() > 0);

        // asked again, the downloaded package goes straight to the install prompt, and on to the installer
        setting.findViewById(R.id.aboutRL).performClick();
        // The button with the given label answers the install prompt, and the prompt's question
        // text must then be gone from the window.
        Backend.click(setting.getWindow().getDecorView(), "确认");
        assertNull(Backend.text(setting.getWindow().getDecorView(), "您有新版本是否需要安装"));
        // The installer gets a content URI under the app's file provider rather than a file path.
        // Without the read grant flag the receiving app could not open it.
        Intent install = Backend.started().get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.seltalia.app.fileprovider/download/" + apk.getName(), install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The delete returning true also shows the downloaded file was still in place.
        assertTrue(apk.delete());
        setting.findViewById(R.id.userProtocolRL).performClick();
        // The user agreement row opens H5Activity, and its url extra ends in the agreement page's
        // path.
        assertTrue(Backend.next(H5Activity.class).getIntent().getStringExtra("url").endsWith("/p/5/index.html"));
    }

    @Test
    public void aForcedUpgradeIsOfferedAgainAfterTheScreenIsMadeAgain() {
        // forceUpgrade is added to the seed, and the screen opened again replaces the one from
        // setUp for the rest of the test.
        Backend.start().state().seed.getJSONObject("upgrade").put("forceUpgrade", true);
        setting = Backend.open(SettingActivity.class, null);
        Backend.tap(setting.findViewById(R.id.aboutRL));
        Backend.waitFor("the upgrade dialog", () -> dialog() != null && dialog().getView() != null);
        // a turn of the device makes the screen again, without the offer, which the next check makes again
        setting = Backend.recreate(setting);
        Backend.waitFor("the offer gone", () -> dialog() == null);
        Backend.tap(setting.findViewById(R.id.aboutRL));
        Backend.waitFor("the upgrade dialog", () -> dialog() != null && dialog().getView() != null);
        // A forced offer hides the close icon (INVISIBLE, so it keeps its space), while the
        // release notes are the same as in the normal offer.
        assertEquals(View.INVISIBLE, dialog().getView().findViewById(R.id.closeDialogIv).getVisibility());
        assertEquals("1. 会员积分可抵扣船票\n2. 修复已知问题",
                ((TextView) dialog().getView().findViewById(R.id.newVersionContentTv)).getText().toString());
    }

    @Test
    public void theInstalledVersionIsTheLatestWhenNothingNewerIsOffered() {
        // With the offered version equal to the installed one, the check answers with a toast
        // holding the up-to-date text and adds no dialog fragment.
        Backend.start().state().seed.getJSONObject("upgrade").put("upgradeVersion", "1.1.4.0");
        setting.findViewById(R.id.aboutRL).performClick();
        Backend.waitFor("the answer", () -> ShadowToast.getLatestToast() != null
                && Backend.text(ShadowToast.getLatestToast().getView(), "当前已是最新版") != null);
        assertNull(dialog());
    }

    @Test
    public void nickNameSexAndBirthdayAreSavedAndShownAfterAReload() {
        setting.findViewById(R.id.personInfoRL).performClick();
        UserInfoActivity info = Backend.next(UserInfoActivity.class);
        // The profile arrives asynchronously. The seeded nick name appearing marks its arrival, so
        // sex and birthday are read only after it.
        Backend.waitFor("the user info", () -> "旅客0000".contentEquals(info.nickNameTv.getText()));
        assertEquals("男", info.sexTv.getText().toString());
        assertEquals("1990-01-01", info.birthDayTv.getText().toString());

        info.nickNameRL.performClick();
        ((InputDialog) running(InputDialog.class)).setInputText("海风");
        Backend.click(info.getWindow().getDecorView(), "确定");
        info.birthDayRL.performClick();
        // The birthday BottomDialog's custom view holds the wheels: child 0 is set to year 1988
        // and child 1 to month 8 before confirming.
        ViewGroup wheels = (ViewGroup) ((BottomDialog) running(BottomDialog.class)).getCustomView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(1988);
        ((NumberPicker) wheels.getChildAt(1)).setValue(8);
        Backend.click(info.getWindow().getDecorView(), "确定");
        assertEquals("1988-08-06", info.birthDayTv.getText().toString());
        info.titleBar.getRightView().performClick();
        // The right view of the title bar saves, and the screen finishing marks the save's return.
        // After that the server-side user holds the new nick name, and sex is still 1, matching
        // the sex shown earlier.
        Backend.waitFor("the saved user info", info::isFinishing);
        assertEquals("海风", user.getString("nickName"));
        assertEquals("1", user.getString("sex"));

        // A new UserInfoActivity loads the profile again, so what it shows comes from the saved
        // data, not from the old screen's views.
        UserInfoActivity reloaded = Backend.open(UserInfoActivity.class, null);
        Backend.waitFor("the reloaded user info", () -> "海风".contentEquals(reloaded.nickNameTv.getText()));
        assertEquals("1988-08-06", reloaded.birthDayTv.getText().toString());
    }

    @Test
    public void anAvatarFromTheServersListIsSavedAndShown() {
        UserInfoActivity info = Backend.open(UserInfoActivity.class, null);
        Backend.waitFor("the user info", () -> info.nickNameTv.length() > 0);
        info.avatarRL.performClick();
        SelectSystemAvatarActivity avatar = Backend.next(SelectSystemAvatarActivity.class);
        // The server lists four avatars, so four children in the recycler mean the list has
        // loaded. Index 2, the third avatar, is picked, and its path becomes the user's icon.
        Backend.waitFor("the server's avatars", () -> avatar.avatarRv.getChildCount() == 4);
        avatar.avatarRv.getChildAt(2).performClick();
        avatar.titleBar.getRightView().performClick();
        Backend.waitFor("the saved avatar", avatar::isFinishing);
        assertEquals("/img/avatar_3.png", user.getString("icon"));
        // the user info screen reloads the profile, and so the stored user, with the new avatar
        Backend.waitFor("the reloaded avatar", () -> UserUtils.getCurrentUser().icon.endsWith("/img/avatar_3.png"));
    }

    @Test
    public void aUserWithoutAvatarMustPickOneBeforeSaving() {
        // Without an icon the picker gets no userAvatarPath extra. Saving with nothing picked must
        // leave the picker open and the icon still null.
        user.remove("icon");
        UserInfoActivity info = Backend.open(UserInfoActivity.class, null);
        Backend.waitFor("the user info", () -> info.nickNameTv.length() > 0);
        info.avatarRL.performClick();
        SelectSystemAvatarActivity avatar = Backend.next(SelectSystemAvatarActivity.class);
        assertNull(avatar.getIntent().getStringExtra("userAvatarPath"));
        Backend.waitFor("the server's avatars", () -> avatar.avatarRv.getChildCount() == 4);
        avatar.titleBar.getRightView().performClick();
        assertFalse(avatar.isFinishing());
        assertNull(user.getString("icon"));
    }

    /**
     * Waits, under the type's simple name, for a running dialog of that type. reduce((a, b) -> b)
     * keeps the last match in the running list, and get() follows a wait that ensured there is
     * one.
     */
    private static BaseDialog running(Class<? extends BaseDialog> type) {
        Backend.waitFor(type.getSimpleName(), () -> BaseDialog.getRunningDialogList().stream().anyMatch(type::isInstance));
        // the latest: a screen of an earlier test may have left one open
        return BaseDialog.getRunningDialogList().stream().filter(type::isInstance).reduce((a, b) -> b).get();
    }

    /**
     * Returns the first UpdateVersionDialog among the settings screen's fragments, or null when
     * none is attached. Tests take null to mean the dialog has been dismissed.
     */
    private UpdateVersionDialog dialog() {
        for (androidx.fragment.app.Fragment fragment : setting.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UpdateVersionDialog) {
                return (UpdateVersionDialog) fragment;
            }
        }
        return null;
    }
}
