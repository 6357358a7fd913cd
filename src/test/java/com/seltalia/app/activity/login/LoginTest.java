/*
 * Exercises the app's login paths through Robolectric against the test server. These include the
 * login screen's controls, registration and code login, password login, the default- and
 * forgotten-password flows, WeChat and Alipay auth, fingerprint login and the client-side input
 * checks. Sent verification codes sit in State.codes under "type:mobile", and users are looked up
 * by mobile to check passwords and bound accounts. The private helpers chain the navigation:
 * openLogin, then register or codeLogin, then accountLogin, with enterCode fetching the sent code.
 * assertLoggedIn decrypts the stored mobile with KEY and matches the bearer token to the server's
 * user id.
 */
package com.seltalia.app.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.SPUtils;
import com.seltalia.app.Backend;
import com.seltalia.app.MainActivity;
import com.seltalia.app.R;
import com.seltalia.app.activity.login.accountlogin.AccountLoginActivity;
import com.seltalia.app.activity.login.defaultpwd.SetDefaultPwdActivity;
import com.seltalia.app.activity.pwd.SetPwdActivity;
import com.seltalia.app.activity.setting.account.changepwd.ChangePwdActivity;
import com.seltalia.app.activity.verification.VerificationCodeActivity;
import com.seltalia.app.dialog.FingerUnlockDialogFragment;
import com.seltalia.app.model.response.UserResponse;
import com.seltalia.app.util.AesUtil;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * The login jobs from the login screen (reached from the Mine tab) against the backend stand-in: codes are read
 * from the server's state, where it "sends" them.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Encrypts and decrypts mobiles in the stored user and the fingerprint id. If it differed from
     * the app's key, the decrypt in assertLoggedIn would not give back the mobile.
     */
    private static final String KEY = "YOUR_AES_KEY_16B";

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
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void aFingerOnEachControlOfTheLoginScreenDoesWhatItsHandlerSays() {
        MainActivity main = Backend.open(MainActivity.class, null);
        View home = main.getWindow().getDecorView();
        for (int notice = 0; notice < 2; notice++) { // the home page's notices lie over the tabs
            Backend.waitFor("a notice", () -> Backend.text(home, "同意") != null);
            Backend.tap(Backend.text(home, "同意"));
        }
        Backend.tap(main.findViewById(R.id.tabMineTv));
        Backend.tap(main.findViewById(R.id.mineNickNameTv));
        LoginActivity login = Backend.next(LoginActivity.class);
        View screen = login.getWindow().getDecorView();

        // Tapping 登录 before the agreement box is ticked shows only a toast.
        Backend.tap(login.loginBtn);
        assertEquals("请先勾选协议", Backend.toast());
        Backend.tap(login.checkbox);
        assertTrue(login.checkbox.isChecked());
        // The test device has no WeChat, so the WeChat button shows the install toast.
        Backend.tap(login.wechatLoginBtn);
        assertEquals("请先安装微信", Backend.toast());
        // The shadow FingerprintManager reports no hardware here, so a dialog appears and is
        // closed with 确定.
        Backend.tap(login.fingerPrintLoginBtn);
        Backend.waitFor("no fingerprint hardware", () -> Backend.text(screen, "您的手机不支持指纹功能") != null);
        Backend.tap(Backend.text(screen, "确定"));
        // Each start of the code screen carries its login type. Alipay gives 2, the code login
        // button 1 and register 0.
        Backend.tap(login.aliPayLoginBtn);
        assertEquals(2, codeScreenStarted());
        Backend.tap(login.loginBtn);
        assertEquals(1, codeScreenStarted());
        Backend.tap(login.registerTv);
        Backend.waitFor("the policy dialog", () -> Backend.text(screen, "同意并继续") != null);
        Backend.tap(Backend.text(screen, "同意并继续"));
        assertEquals(0, codeScreenStarted());
        Backend.tap(login.findViewById(R.id.closeTv));
        // closeTv ends the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void newMobileRegistersWithTheSentCodeSetsAPasswordAndLogsBackInByCode() {
        VerificationCodeActivity register = register(openLogin());
        // The code is requested with type register, so it is stored under "register:13912340001".
        enterCode(register, "13912340001", "register");
        Backend.click(register.loginBtn);
        // A new mobile is taken to the set-password screen, already logged in.
        SetPwdActivity setPwd = Backend.next(SetPwdActivity.class);
        assertLoggedIn("13912340001");
        setPwd.pwdEd.setText("New@2024pw");
        setPwd.confirmPwdEd.setText("New@2024pw");
        Backend.click(setPwd.saveBtn);
        Backend.waitFor("password saved", setPwd::isFinishing);
        assertEquals("New@2024pw", state.userByMobile("13912340001").getString("password"));

        // After forceLogout(null) the test waits for an empty token, so the next login screen does
        // not start out logged in.
        UserUtils.forceLogout(null);
        Backend.waitFor("token cleared", () -> UserUtils.getAuthToken().isEmpty());
        VerificationCodeActivity byCode = codeLogin(openLogin());
        String code = enterCode(byCode, "13912340001", "login");
        // Picks a six-digit code that surely differs from the real one: if the real code is
        // 111111, 222222 is typed; otherwise 111111.
        byCode.verificationEd.setText(code.equals("111111") ? "222222" : "111111");
        Backend.click(byCode.loginBtn);
        Backend.waitFor("wrong code refused", () -> "验证码错误".equals(Backend.toast()));
        assertFalse(UserUtils.isLoggedIn());
        byCode.verificationEd.setText(code);
        Backend.click(byCode.loginBtn);
        Backend.waitFor("login by code", byCode::isFinishing);
        assertLoggedIn("13912340001");
    }

    @Test
    public void registeringAMembersMobileOffersToLogInWithTheSameCode() {
        // 13800000000 is treated here as an existing member. Registering it brings up the 直接登录
        // dialog, which logs in with the code already entered.
        VerificationCodeActivity register = register(openLogin());
        enterCode(register, "13800000000", "register");
        Backend.click(register.loginBtn);
        Backend.waitFor("member dialog", () -> Backend.texts(register).contains("直接登录"));
        Backend.click(register, "直接登录");
        Backend.waitFor("login", register::isFinishing);
        assertLoggedIn("13800000000");
    }

    @Test
    public void accountLoginRefusesAWrongPasswordWithTheServersMessage() {
        // The password differs from the right one only by a trailing 7. The server's message comes
        // back as a toast and no login happens.
        AccountLoginActivity account = accountLogin("13800000000", "Abc@1234567");
        Backend.waitFor("wrong password refused", () -> "手机号或密码错误".equals(Backend.toast()));
        assertFalse(UserUtils.isLoggedIn());
        account.pwdEd.setText("Abc@123456");
        Backend.click(account.loginBtn);
        Backend.waitFor("login by password", account::isFinishing);
        assertLoggedIn("13800000000");
    }

    @Test
    public void defaultPasswordUserIsSentToSetANewOne() {
        // 13800000001 logs in with a default password, which brings up the 继续 dialog instead of
        // logging in.
        AccountLoginActivity account = accountLogin("13800000001", "Hg@888888");
        Backend.waitFor("default password dialog", () -> Backend.texts(account).contains("继续"));
        assertFalse(UserUtils.isLoggedIn());
        Backend.click(account, "继续");
        SetDefaultPwdActivity setDefault = Backend.next(SetDefaultPwdActivity.class);
        // The set-default screen needs the old default password again, beside the new one.
        setDefault.defaultPwdEd.setText("Hg@888888");
        setDefault.newPwdEd.setText("Mine@2024pw");
        Backend.click(setDefault.loginBtn);
        Backend.waitFor("login with the new password", setDefault::isFinishing);
        assertLoggedIn("13800000001");
        assertEquals("Mine@2024pw", state.userByMobile("13800000001").getString("password"));
    }

    @Test
    public void forgottenPasswordIsResetAfterACodeLogin() {
        // An empty password makes accountLogin stop at the screen without tapping 登录, so the
        // forgotten-password link can be used.
        AccountLoginActivity account = accountLogin("13800000002", "");
        Backend.click(account.findViewById(R.id.forgetPwdTv));
        VerificationCodeActivity forgot = Backend.next(VerificationCodeActivity.class);
        // The forgotten-password code uses type password.
        enterCode(forgot, "13800000002", "password");
        Backend.click(forgot.loginBtn);
        ChangePwdActivity change = Backend.next(ChangePwdActivity.class);
        // Abc@123456 matches the current password, so the same-password dialog appears; 取消 keeps
        // the screen open for a different password.
        change.newPwdEd.setText("Abc@123456");
        change.confirmNewPwdEd.setText("Abc@123456");
        Backend.click(change.finishBtn);
        Backend.waitFor("same password dialog", () -> Backend.texts(change).contains("新密码与旧密码一致，是否继续"));
        Backend.click(change, "取消");
        change.newPwdEd.setText("Reset@2024");
        change.confirmNewPwdEd.setText("Reset@2024");
        Backend.click(change.finishBtn);
        Backend.waitFor("password reset", change::isFinishing);
        assertEquals("Reset@2024", state.userByMobile("13800000002").getString("password"));
    }

    @Test
    public void wechatAndAlipayAuthResultsReachTrilateralLoginAndTheBindPhoneStep() {
        openLogin();
        // Opening WXEntryActivity with an auth response delivers the WeChat result. An account not
        // yet bound goes to the bind-phone code screen.
        Backend.open(WXEntryActivity.class, Backend.wechatAuthResponse("wx-token-1"));
        VerificationCodeActivity wechatBind = Backend.next(VerificationCodeActivity.class);
        assertEquals("您好，微信用户", wechatBind.titleTv.getText().toString());

        LoginActivity login = openLogin();
        Backend.click(login.checkView);
        Backend.click(login.aliPayLoginBtn);
        VerificationCodeActivity alipayBind;
        do { // the WeChat event also reached the login screens earlier tests left open
            alipayBind = Backend.next(VerificationCodeActivity.class);
        } while (alipayBind.getIntent().getIntExtra("loginType", 0) != 2);
        assertEquals("您好，支付宝用户", alipayBind.titleTv.getText().toString());
        // AuthTask.authInfo holds the auth string the app passed. Its start names the account-auth
        // API and the app id.
        assertTrue(AuthTask.authInfo.startsWith("apiname=com.alipay.account.auth&app_id=2021000000000001"));
        enterCode(alipayBind, "13912340002", "register");
        Backend.click(alipayBind.loginBtn);
        Backend.waitFor("bound and logged in", alipayBind::isFinishing);
        assertLoggedIn("13912340002");
        // The bound Alipay account is the auth code AuthTask returned, ali-code-1. AccountSafeTest
        // puts that value back after changing it.
        assertEquals("ali-code-1", state.userByMobile("13912340002").getString("alipayAccount"));

        // the account now bound logs straight in
        UserUtils.forceLogout(null);
        Backend.waitFor("token cleared", () -> UserUtils.getAuthToken().isEmpty());
        LoginActivity again = openLogin();
        Backend.click(again.checkView);
        Backend.click(again.aliPayLoginBtn);
        // Once the Alipay account is bound, login finishes without the code screen.
        Backend.waitFor("logged in", again::isFinishing);
        assertLoggedIn("13912340002");
    }

    @Test
    public void storedFingerprintIdLogsIn() {
        // as the account-safety screen leaves it: the user kept, the key stored on both sides
        String biologyId = AesUtil.encrypt(KEY, "13800000000") + "_f1";
        state.userByMobile("13800000000").put("biologyId", biologyId);
        UserResponse user = new UserResponse();
        user.mobile = AesUtil.encrypt(KEY, "13800000000");
        UserUtils.setCurrentUser(user);
        SPUtils.getInstance().put("biologyIsOpen", true);
        SPUtils.getInstance().put("biologyId", biologyId);
        // Backend.DeviceKeyStore is registered as a security provider before the login screen
        // opens, because the fingerprint dialog shows on opening.
        Security.addProvider(new Backend.DeviceKeyStore());

        LoginActivity login = openLogin();
        // The stored mobile is shown masked, keeping the first three and last four digits.
        assertEquals("138****0000", login.userPhoneTv.getText().toString());
        Backend.waitFor("fingerprint dialog", () -> login.getSupportFragmentManager().findFragmentByTag("") instanceof FingerUnlockDialogFragment);
        ((ShadowFingerprintManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class)))
                .authenticationSucceeds();
        Backend.waitFor("fingerprint login", login::isFinishing);
        assertLoggedIn("13800000000");
    }

    @Test
    public void mobileAndPasswordChecksStopBadInputBeforeTheServer() {
        VerificationCodeActivity byCode = codeLogin(openLogin());
        // Ten digits, so the code request is refused with a toast and login stays disabled.
        byCode.phoneEd.setText("1380000000");
        byCode.verificationEd.setText("123456");
        Backend.click(byCode.getVerificationTv);
        assertEquals("请输入正确的手机号", Backend.toast());
        assertFalse(byCode.loginBtn.isEnabled());

        SetPwdActivity setPwd = Backend.open(SetPwdActivity.class, null);
        // Each row gives a password, its confirmation and the toast expected. The rows cover a
        // mismatch, a password with no special symbol, and a password containing a space.
        String[][] refused = {{"Abc@12345", "Abc@12346", "两次密码输入不一致"}, {"abcd1234", "abcd1234", "密码至少8位，须同时包含字母、数字和特殊符号"},
                {"Abc@ 1234", "Abc@ 1234", "密码中包含有空格"}};
        for (String[] input : refused) {
            setPwd.pwdEd.setText(input[0]);
            setPwd.confirmPwdEd.setText(input[1]);
            Backend.click(setPwd.saveBtn);
            assertEquals(input[2], Backend.toast());
        }
        // With a 7-character confirmation the save button is disabled, rather than showing a toast
        // on tap.
        setPwd.confirmPwdEd.setText("Abc@123");
        assertFalse(setPwd.saveBtn.isEnabled());
    }

    /** Waits for the code screen to be started (left unopened, so the login screen stays on top); its login type. */
    private static int codeScreenStarted() {
        // A one-element array lets the lambda keep the intent it polled.
        Intent[] started = new Intent[1];
        Backend.waitFor("the code screen", () -> (started[0] = Backend.nextAppStart()) != null);
        assertEquals(VerificationCodeActivity.class.getName(), started[0].getComponent().getClassName());
        // Returns -1 if the intent carries no loginType.
        return started[0].getIntExtra("loginType", -1);
    }

    /** Logged in as that mobile: the user the server sent is stored and the token saved names them to the server. */
    private void assertLoggedIn(String mobile) {
        assertTrue(UserUtils.isLoggedIn());
        // The mobile comes back only if the app stored it encrypted with the same KEY.
        assertEquals(mobile, AesUtil.decrypt(KEY, UserUtils.getCurrentUser().mobile));
        assertTrue(UserUtils.getAuthToken().startsWith("Bearer "));
        // The server must resolve the saved token back to the userId of that mobile's record.
        assertEquals(state.userByMobile(mobile).getString("userId"), state.userIdOf(UserUtils.getAuthToken()));
    }

    /** Types the mobile, asks for a code of the type and types the code the server sent; returns the code. */
    private String enterCode(VerificationCodeActivity screen, String mobile, String type) {
        // Clearing any earlier code first makes the wait below end only on the code sent by this
        // tap.
        state.codes.remove(type + ":" + mobile);
        screen.phoneEd.setText(mobile);
        Backend.click(screen.getVerificationTv);
        Backend.waitFor("code sent", () -> state.codes.containsKey(type + ":" + mobile));
        screen.verificationEd.setText(state.codes.get(type + ":" + mobile));
        return state.codes.get(type + ":" + mobile);
    }

    private static LoginActivity openLogin() {
        MainActivity main = Backend.open(MainActivity.class, null);
        // While logged out, tapping the nickname on the Mine tab opens the login screen.
        Backend.click(main.findViewById(R.id.tabMineTv));
        Backend.click(main.findViewById(R.id.mineNickNameTv));
        return Backend.next(LoginActivity.class);
    }

    private static VerificationCodeActivity register(LoginActivity login) {
        // registerTv opens a policy dialog, and 同意并继续 must be accepted before the code screen
        // starts.
        Backend.click(login.registerTv);
        Backend.click(login, "同意并继续");
        return Backend.next(VerificationCodeActivity.class);
    }

    private static VerificationCodeActivity codeLogin(LoginActivity login) {
        // checkView ticks the agreement, without which 登录 only shows a toast.
        Backend.click(login.checkView);
        Backend.click(login.loginBtn);
        return Backend.next(VerificationCodeActivity.class);
    }

    /** Login screen, 手机号登录, 账号密码登录, then the mobile and password typed and 登录 tapped. */
    private AccountLoginActivity accountLogin(String mobile, String password) {
        Backend.click(codeLogin(openLogin()).accountAndPwdLoginTv);
        AccountLoginActivity account = Backend.next(AccountLoginActivity.class);
        account.phoneEd.setText(mobile);
        account.pwdEd.setText(password);
        // An empty password skips the login tap, leaving the screen open for other links.
        if (!password.isEmpty()) {
            Backend.click(account.loginBtn);
        }
        return account;
    }
}
