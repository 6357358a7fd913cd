/*
 * Covers the account-safety screen: password change by SMS or e-mail code, and WeChat, Alipay and
 * e-mail binding. It also covers turning fingerprint login on and off and three ways to cancel the
 * account. Each test logs in a different seeded mobile with PASSWORD through openAccountSafe, so
 * one test's changes to the server's users do not reach another. Codes are read from State.codes
 * under verify:, email: or cancel: followed by the mobile or address. changePassword and
 * assertCancelled then check the server record, and whether a new password login succeeds or is
 * refused.
 */
package com.seltalia.app.activity.setting.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.SPUtils;
import com.seltalia.app.Backend;
import com.seltalia.app.MainActivity;
import com.seltalia.app.R;
import com.seltalia.app.activity.cancelaccount.CancelAccountCodeActivity;
import com.seltalia.app.activity.cancelaccount.ConfirmCancelAccountActivity;
import com.seltalia.app.activity.login.LoginActivity;
import com.seltalia.app.activity.login.accountlogin.AccountLoginActivity;
import com.seltalia.app.activity.setting.account.bindaccount.BindAccountActivity;
import com.seltalia.app.activity.setting.account.cancelaccount.CancellationAccountActivity;
import com.seltalia.app.activity.setting.account.changepwd.ChangePwdActivity;
import com.seltalia.app.activity.setting.account.emailbind.EmailBindActivity;
import com.seltalia.app.activity.setting.account.emailverification.EmailVerificationPwdActivity;
import com.seltalia.app.activity.setting.account.phoneverification.PhoneVerificationPwdActivity;
import com.seltalia.app.activity.setting.set.SettingActivity;
import com.seltalia.app.activity.verification.VerificationCodeActivity;
import com.seltalia.app.dialog.FingerUnlockDialogFragment;
import com.seltalia.app.util.UserUtils;
import com.seltalia.app.wxapi.WXEntryActivity;
import com.seltalia.server.State;

import java.security.Security;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * The account-safety jobs from the account-safety screen (Mine tab, 设置, 账号与安全) against the backend stand-in, each
 * with a seeded user of its own (the seed's accountUsers); codes are read from the server's state.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeTest {

    /**
     * The password the seeded users here log in with. openAccountSafe and assertCancelled both
     * rely on it.
     */
    private static final String PASSWORD = "Abc@123456";

    private State state;

    @Before
    public void setUp() {
        // Keeps the server's State for code and user lookups, then calls Backend.finish before the
        // test opens any screen.
        state = Backend.start().state();
        Backend.finish();
    }

    @After
    public void tearDown() {
        Backend.finish();
    }

    @Test
    public void passwordChangesByPhoneCodeAfterAWrongCodeIsRefused() {
        AccountSafeActivity safe = openAccountSafe("13800000010");
        // This user has no bound e-mail, so the e-mail password option is absent.
        assertFalse(Backend.texts(safe).contains("修改密码（邮箱验证）"));
        Backend.click(safe.findViewById(R.id.phonePwdRL));
        PhoneVerificationPwdActivity phone = Backend.next(PhoneVerificationPwdActivity.class);
        // The phone screen shows the logged-in mobile in full.
        assertEquals("13800000010", phone.phoneTv.getText().toString());
        String code = sendCode(phone.getVerificationTv, "verify:13800000010");
        // Picks a six-digit code that surely differs from the sent one, by the same 111111/222222
        // swap as in LoginTest.
        phone.verificationEd.setText(code.equals("111111") ? "222222" : "111111");
        Backend.click(phone.nextBtn);
        Backend.waitFor("wrong code refused", () -> "验证码错误".equals(Backend.toast()));
        // A refused code keeps the screen open so the right code can be entered.
        assertFalse(phone.isFinishing());
        phone.verificationEd.setText(code);
        Backend.click(phone.nextBtn);
        changePassword(Backend.next(ChangePwdActivity.class), "13800000010", "Phone@2024");
    }

    @Test
    public void passwordChangesByACodeSentToTheBoundEmail() {
        Backend.click(openAccountSafe("13800000011").findViewById(R.id.emailPwdRL));
        EmailVerificationPwdActivity email = Backend.next(EmailVerificationPwdActivity.class);
        // 13800000011 has a bound e-mail, and the tip names that address.
        assertEquals("已向你的邮箱traveller11@example.com发送邮件", email.tipTv.getText().toString());
        // E-mail codes are keyed by the address, not the mobile.
        email.verificationEd.setText(sendCode(email.getVerificationTv, "verify:traveller11@example.com"));
        Backend.click(email.nextBtn);
        changePassword(Backend.next(ChangePwdActivity.class), "13800000011", "Mail@2024pw");
    }

    @Test
    public void wechatAlipayAndEmailBindFromTheBindScreen() {
        Backend.click(openAccountSafe("13800000012").findViewById(R.id.bindAccountRL));
        BindAccountActivity bind = Backend.next(BindAccountActivity.class);
        // A WeChat result delivered while the bind screen is open binds WeChat instead of logging
        // in.
        Backend.open(WXEntryActivity.class, Backend.wechatAuthResponse("wx-token-12"));
        Backend.waitFor("WeChat bound", () -> "已绑定".contentEquals(bind.weChatBindTv.getHint()));
        // Changes the code AuthTask returns so this user binds a different Alipay account. The
        // finally block restores ali-code-1, which LoginTest expects.
        AuthTask.authCode = "ali-code-12";
        try {
            Backend.click(bind.aliPayBindRL);
            Backend.waitFor("Alipay bound", () -> "已绑定".contentEquals(bind.aliPayBindTv.getHint()));
        } finally {
            AuthTask.authCode = "ali-code-1";
        }
        JSONObject user = state.userByMobile("13800000012");
        assertEquals("wx-token-12", user.getString("wechatAccount"));
        assertEquals("ali-code-12", user.getString("alipayAccount"));

        Backend.click(bind.emailBindRL);
        EmailBindActivity emailBind = Backend.next(EmailBindActivity.class);
        emailBind.emailEd.setText("traveller12@example.com");
        emailBind.verificationEd.setText(sendCode(emailBind.getVerificationTv, "email:traveller12@example.com"));
        Backend.click(emailBind.finishBtn);
        Backend.waitFor("e-mail bound", () -> "已绑定".contentEquals(bind.emailBindTv.getHint()));
        assertEquals("traveller12@example.com", user.getString("email"));
        // The local current user is refreshed after the bind, so the test waits rather than checks
        // at once.
        Backend.waitFor("user refreshed", () -> "traveller12@example.com".equals(UserUtils.getCurrentUser().email));
        // A fresh account-safety screen now offers the e-mail password option.
        AccountSafeActivity again = Backend.open(AccountSafeActivity.class, null);
        assertTrue(Backend.texts(again).contains("修改密码（邮箱验证）"));
    }

    @Test
    public void fingerprintTurnedOnLogsInAtTheLoginScreenAndTurnedOffIsNoLongerOffered() {
        AccountSafeActivity safe = openAccountSafe("13800000013");
        View finger = safe.findViewById(R.id.fingerSwitch);
        Backend.click(finger);
        Backend.waitFor("fingerprint on", () -> SPUtils.getInstance().getBoolean("biologyIsOpen"));
        // Turning the switch on stores the same biologyId on the device and on the server user.
        assertEquals(SPUtils.getInstance().getString("biologyId"), state.userByMobile("13800000013").getString("biologyId"));

        UserUtils.forceLogout(null);
        Backend.waitFor("logged out", () -> !UserUtils.isLoggedIn());
        // Backend.DeviceKeyStore must be registered before the login screen opens, because the
        // fingerprint dialog shows on opening.
        Security.addProvider(new Backend.DeviceKeyStore());
        LoginActivity login = Backend.open(LoginActivity.class, null);
        Backend.waitFor("fingerprint dialog", () -> login.getSupportFragmentManager().findFragmentByTag("") instanceof FingerUnlockDialogFragment);
        ((ShadowFingerprintManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class)))
                .authenticationSucceeds();
        Backend.waitFor("fingerprint login", login::isFinishing);
        assertTrue(UserUtils.isLoggedIn());

        // finger still refers to the switch on the first account-safety screen, which is tapped
        // again after the fingerprint login.
        Backend.click(finger);
        // The default true means a missing key cannot pass the wait; the flag must be stored as
        // false.
        Backend.waitFor("fingerprint off", () -> !SPUtils.getInstance().getBoolean("biologyIsOpen", true));
        assertNull(state.userByMobile("13800000013").getString("biologyId"));
        LoginActivity after = Backend.open(LoginActivity.class, null);
        // With fingerprint login off, the login screen hides the stored phone and opens no dialog.
        assertEquals(View.INVISIBLE, after.userPhoneTv.getVisibility());
        assertNull(after.getSupportFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void cancelWithTheTermsAndAnSmsCodeRefusesAWrongCode() {
        Backend.click(openAccountSafe("13800000014").findViewById(R.id.cancelAccountRL));
        // Accepting the terms screen leads to the SMS code screen.
        Backend.click(Backend.next(ConfirmCancelAccountActivity.class).confirmBtn);
        CancelAccountCodeActivity cancel = Backend.next(CancelAccountCodeActivity.class);
        // The mobile is shown with +86, keeping the first three and last four digits.
        assertEquals("+86 138****0014", cancel.mobileTv.getText().toString());
        String code = sendCode(cancel.getVerificationTv, "cancel:13800000014");
        // Picks a six-digit code that surely differs from the sent one.
        cancel.codeEt.setText(code.equals("111111") ? "222222" : "111111");
        Backend.click(cancel.confirmCancelBtn);
        Backend.waitFor("wrong code refused", () -> "验证码错误".equals(Backend.toast()));
        // A refused code leaves the server user and the session in place.
        assertNotNull(state.userByMobile("13800000014"));
        assertTrue(UserUtils.isLoggedIn());
        cancel.codeEt.setText(code);
        Backend.click(cancel.confirmCancelBtn);
        assertCancelled("13800000014");
    }

    @Test
    public void cancelByApplicationAfterTheConfirmDialog() {
        Backend.click(openAccountSafe("13800000015").findViewById(R.id.cancellationRL));
        CancellationAccountActivity cancel = Backend.next(CancellationAccountActivity.class);
        // The first tap on commitBtn only changes its text to 确定注销. The second opens a dialog,
        // which 确定 confirms.
        Backend.click(cancel.commitBtn);
        assertEquals("确定注销", cancel.commitBtn.getText().toString());
        Backend.click(cancel.commitBtn);
        Backend.click(cancel, "确定");
        assertCancelled("13800000015");
    }

    @Test
    public void cancelOnTheSmsCodeScreen() {
        Backend.click(openAccountSafe("13800000016").findViewById(R.id.cancelBySmsRL));
        // Cancelling by SMS reuses the code screen, with codes under the cancel: key.
        VerificationCodeActivity sms = Backend.next(VerificationCodeActivity.class);
        sms.phoneEd.setText("13800000016");
        sms.verificationEd.setText(sendCode(sms.getVerificationTv, "cancel:13800000016"));
        Backend.click(sms.loginBtn);
        assertCancelled("13800000016");
    }

    /** Logged in by password, then Mine tab, 设置, 账号与安全. */
    private static AccountSafeActivity openAccountSafe(String mobile) {
        // Backend.logIn returns the account-login screen, which finishes once the login succeeds.
        AccountLoginActivity login = Backend.logIn(mobile, PASSWORD);
        Backend.waitFor("login", login::isFinishing);
        MainActivity main = Backend.open(MainActivity.class, null);
        Backend.click(main.findViewById(R.id.tabMineTv));
        Backend.click(main.findViewById(R.id.mineSettingIv));
        Backend.click(Backend.next(SettingActivity.class).findViewById(R.id.accountSafeRL));
        return Backend.next(AccountSafeActivity.class);
    }

    /** Taps 获取验证码 and returns the code the server sent under that key. */
    private String sendCode(View button, String key) {
        // Clearing the key first makes the wait end only on the code sent by this tap.
        state.codes.remove(key);
        Backend.click(button);
        Backend.waitFor("code sent", () -> state.codes.containsKey(key));
        return state.codes.get(key);
    }

    /** Saves the new password; it is the user's on the server and logs in. */
    private void changePassword(ChangePwdActivity change, String mobile, String password) {
        change.newPwdEd.setText(password);
        change.confirmNewPwdEd.setText(password);
        Backend.click(change.finishBtn);
        Backend.waitFor("password changed", change::isFinishing);
        assertEquals(password, state.userByMobile(mobile).getString("password"));
        // A new login with the new password must finish the login screen.
        Backend.waitFor("login with the new password", Backend.logIn(mobile, password)::isFinishing);
    }

    /** Logged out, the user gone on the server, and their password no longer logs in. */
    private void assertCancelled(String mobile) {
        // Cancelling ends the session and removes the server user. A later password login is then
        // refused with the server's toast and the screen stays open.
        Backend.waitFor("logged out", () -> !UserUtils.isLoggedIn());
        assertNull(state.userByMobile(mobile));
        AccountLoginActivity login = Backend.logIn(mobile, PASSWORD);
        Backend.waitFor("login refused", () -> "手机号或密码错误".equals(Backend.toast()));
        assertFalse(login.isFinishing());
    }
}
