/*
 * Runs the login screen. Phone, WeChat and Alipay login stay blocked until the policy-agreement
 * flag is set, and fingerprint login is offered when a stored biometric id matches the saved
 * user's mobile. Clicks arrive in clickListener, and network work is handed to LoginPresenter,
 * which answers through the View callbacks. WeChat results come back as EventBus events and Alipay
 * results through a main-thread Handler. Fingerprint login creates an Android Keystore AES key,
 * initialises a cipher with it and passes that to FingerUnlockDialogFragment, whose success starts
 * biologyLogin. Third-party and biometric success store the response through UserUtils and close
 * the activity.
 */
package com.seltalia.app.activity.login;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.activity.verification.VerificationCodeActivity;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.dialog.FingerUnlockDialogFragment;
import com.seltalia.app.event.MessageUtils;
import com.seltalia.app.model.entity.AuthResult;
import com.seltalia.app.model.response.LoginResponse;
import com.seltalia.app.util.AesUtil;
import com.seltalia.app.util.MPLogUtils;
import com.seltalia.app.util.UserUtils;
import com.seltalia.app.util.Utils;
import com.seltalia.app.widget.NoUnderLineClickableSpan;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.style.MIUIStyle;
import com.sunyuan.debounce.lib.DebounceCheck;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.KeyStore;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the View half of LoginContract: the presenter calls back into the overridden methods,
 * which either finish the screen or open the verification page.
 */
public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.checkbox)
    public AppCompatCheckBox checkbox;
    @BindView(R.id.wechatLoginBtn)
    public ImageButton wechatLoginBtn;
    @BindView(R.id.aliPayLoginBtn)
    public ImageButton aliPayLoginBtn;
    @BindView(R.id.registerTv)
    public TextView registerTv;
    @BindView(R.id.loginBtn)
    public Button loginBtn;
    @BindView(R.id.loginTitleIv)
    public ImageView loginTitleIv;
    @BindView(R.id.checkView)
    public View checkView;
    @BindView(R.id.fingerPrintLoginBtn)
    public ImageButton fingerPrintLoginBtn;
    @BindView(R.id.userPhoneTv)
    public TextView userPhoneTv;
    @BindView(R.id.tvPolicy)
    public TextView tvPolicy;

    /**
     * WeChat API handle created in initView; clickListener uses it, so a WeChat click before
     * initView has run would find it null.
     */
    private IWXAPI api;
    /**
     * Must be true before the phone, WeChat and Alipay buttons do anything. Both the checkView
     * toggle and the checkbox listener write it, so the two stay in step.
     */
    private boolean isAgreePolicy = false;
    /**
     * Filled by keyStoreInit and read by cipherInit; it stays null if keystore loading throws.
     */
    private KeyStore keyStore;
    /**
     * Reloaded from preferences on every fingerPrintIsOpen call. The part before the first "_"
     * must equal the saved user's mobile, and the whole value is sent with biologyLogin.
     */
    private String biologyId;


    /**
     * Keystore alias under which keyStoreInit generates the AES key and cipherInit reads it back.
     */
    public static final String DEFAULT_KEY_NAME = "hngh";

    /**
     * Created on the activity's thread, so the Alipay result posted from the worker thread in
     * getAliPayAuthInfoSuccess is handled on the main thread, where the presenter and toasts can
     * be used.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // What value 1 is the only message type, set by the Alipay auth thread; any other
            // message is ignored.
            if (msg.what == 1) {
                Map<String, String> mmap = (Map<String, String>) msg.obj;
                AuthResult authResult = new AuthResult(mmap, true);
                String resultStatus = authResult.getResultStatus();

                // The auth code goes to the presenter only when both the status and the result
                // code match. Anything else, including a null map entry, ends in the failure
                // toast.
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    String authCode = authResult.getAuthCode();
                    mPresenter.trilateralLogin(authCode, "alipay");
                } else {
                    showToast("授权失败");
                }
            }
        }
    };




    /**
     * The user-type flag is read for UserUtils.login before it is reset to 0, so the two calls
     * must stay in this order; the same holds in biologyLoginSuccess.
     */
    @Override
    public void TrilateralLoginSuccess(LoginResponse response) {
        UserUtils.login(response, UserUtils.getUserType() == 0);
        UserUtils.setUserType(0);
        finish();
    }

    @Override
    public void biologyLoginSuccess(LoginResponse response) {
        UserUtils.login(response, UserUtils.getUserType() == 0);
        UserUtils.setUserType(0);
        finish();
    }

    /**
     * Single dispatcher for all bound clicks, chosen by view id; closeTv is bound here even though
     * it has no field.
     */
    @OnClick({
            R.id.checkView,
            R.id.loginBtn,
            R.id.aliPayLoginBtn,
            R.id.wechatLoginBtn,
            R.id.registerTv,
            R.id.fingerPrintLoginBtn,
            R.id.closeTv
    })
    public void clickListener(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.checkView) {
            // Setting the checkbox also fires the listener from initData, which writes the same
            // value back, so the flag is not toggled twice.
            isAgreePolicy = !isAgreePolicy;
            checkbox.setChecked(isAgreePolicy);
        } else if (id == R.id.loginBtn) {
            // Phone, Alipay and WeChat login share this guard: without agreement they show a toast
            // and stop before any request.
            if (!isAgreePolicy) {
                showToast("请先勾选协议");
                return;
            }
            startVerificationCodePage(1);
        } else if (id == R.id.aliPayLoginBtn) {
            if (!isAgreePolicy) {
                showToast("请先勾选协议");
                return;
            }
            // 阿里登录
            mPresenter.fetchAliPayAuthInfo();
        } else if (id == R.id.wechatLoginBtn) {
            if (!isAgreePolicy) {
                showToast("请先勾选协议");
                return;
            }
            // 微信登录
            if (api.isWXAppInstalled()) {
                // Asks the installed WeChat app for a user-info authorisation. The answer does not
                // come back here but arrives later as a WeChatLoginEvent.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                api.sendReq(req);
            } else {
                showToast("请先安装微信");
            }
        } else if (id == R.id.registerTv) {
            // 跳转注册
            showPolicyDialog();
        } else if (id == R.id.fingerPrintLoginBtn) {
            // The true argument selects the click path, which first checks device support and
            // shows prompts instead of silently updating the header.
            fingerPrintIsOpen(true);
        } else if (id == R.id.closeTv) {
            finish();
        }
    }

    /**
     * authV2 blocks until the user finishes in the Alipay SDK, so it runs on a new thread and
     * hands its result map back through the handler.
     */
    @Override
    public void getAliPayAuthInfoSuccess(final String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(LoginActivity.this);
                Map<String, String> authResult = authTask.authV2(authInfo, true);
                // The what value must be 1 to match the check in handleMessage.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = authResult;
                handler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public TitleBar getTitleBar() {
        return null;
    }

    @Override
    public void initData() {
        // The listener is attached before fingerPrintIsOpen runs, so the checkbox.setChecked(true)
        // inside it also sets isAgreePolicy.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> setAgreePolicy(buttonView, isChecked));
        // Called with false on start-up: no support prompts, but a matching stored fingerprint
        // setup opens the fingerprint dialog at once and shows the masked phone.
        fingerPrintIsOpen(false);
    }

    @Override
    public void initPresenter() {
        mPresenter = new LoginPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.white), true);
        // 微信登录
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");

        // Adds the clickable policy links under the login button.
        initTextStyle();
    }

    private void initTextStyle() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("登录即代表您已阅读并同意《用户协议》及《隐私政策》");
        // 用户协议
        NoUnderLineClickableSpan span1 = new NoUnderLineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startUrl("https://agreement.example/cp/ad-serving/1639120005992/p/5/index.html");
            }
        };
        // 隐私政策
        NoUnderLineClickableSpan span2 = new NoUnderLineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startUrl("https://agreement.example/cp/ad-serving/1639120005992/p/6/index.html");
            }
        };
        // Offsets count characters in the appended text: 0 to 11 are the lead-in, 12 to 17 the
        // first bracketed title, 18 the joining character and 19 to 24 the second title. End
        // indexes are exclusive, so 12..18 and 19..25 each cover six characters and must change
        // with the text.
        spannableString.setSpan(span1, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setText(spannableString);
        // A fully transparent highlight hides the tap flash on the link spans.
        tvPolicy.setHighlightColor(Color.parseColor("#00000000"));
        // Without LinkMovementMethod the ClickableSpans would not receive clicks.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Delivered on the main thread; any posted LoginSuccess event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoginSuccessEvent(MessageUtils.LoginSuccess event) {
        finish();
    }

    /**
     * On success the event's code is the WeChat auth code for the presenter; on failure the same
     * field holds the text shown as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWeChatLoginEvent(MessageUtils.WeChatLoginEvent event) {
        boolean success = event.isSuccess;
        String code = event.code;
        if (success) {
            mPresenter.wechatLogin(code);
        } else {
            showToast(code);
        }
    }

    /**
     * Picks loginType 2 for an Alipay source and 3 for any other source. Together with
     * startVerificationCodePage, which uses 0 and 1, this gives the verification page four entry
     * types.
     */
    @Override
    public void toBindPhone(String thirdCode, String loginSource) {
        Bundle bundle = new Bundle();
        if (TextUtils.equals("alipay", loginSource)) {
            bundle.putInt("loginType", 2);
        } else {
            bundle.putInt("loginType", 3);
        }
        bundle.putString("thirdCode", thirdCode);
        bundle.putString("loginSource", loginSource);
        ActivityUtils.startActivity(bundle, VerificationCodeActivity.class);
    }

    /**
     * 判断用户是否开启指纹登录
     */
    private void fingerPrintIsOpen(boolean isClick) {
        // Both preference values must be present: the enabled flag is true and biologyId is
        // non-empty.
        boolean biologyIsOpen = SPUtils.getInstance().getBoolean("biologyIsOpen", false);
        biologyId = SPUtils.getInstance().getString("biologyId");
        // Below API 23 the fingerprint button is removed and the plain title is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerPrintLoginBtn.setVisibility(View.VISIBLE);
            if (isClick) {
                // 用户点击了生物识别登录
                if (isSupportFingerPrint()) {
                    fingerPrintLoginBtn.setVisibility(View.VISIBLE);
                    if (biologyIsOpen && !TextUtils.isEmpty(biologyId)) {
                        // The stored mobile is compared in the same form it is saved in; it is
                        // decrypted only for display on the start-up path.
                        if (getUserInfo() != null && TextUtils.equals(getUserInfo().mobile, biologyId.split("_")[0])) {
                            // Checking the box marks the policy as agreed, so the fingerprint
                            // login can proceed without a separate tap.
                            checkbox.setChecked(true);
                            keyStoreInit();
                            cipherInit();
                        } else {
                            showAlert("提示", "您尚未在轮渡管家设置指纹登录功能呢，请在登录后去设置", "使用其他方式登录", false);
                        }
                    } else {
                        showAlert("提示", "您尚未在轮渡管家设置指纹登录功能呢，请在登录后去设置", "使用其他方式登录", false);
                    }
                }
            } else {
                if (biologyIsOpen && !TextUtils.isEmpty(biologyId)) {
                    if (getUserInfo() != null && TextUtils.equals(getUserInfo().mobile, biologyId.split("_")[0])) {
                        checkbox.setChecked(true);
                        keyStoreInit();
                        cipherInit();
                        // Swaps the title image for the masked phone number, so the user sees
                        // which account the fingerprint will log into.
                        loginTitleIv.setVisibility(View.INVISIBLE);
                        userPhoneTv.setVisibility(View.VISIBLE);
                        // The stored mobile is decrypted here only for display, then masked by
                        // Utils.maskPhone.
                        String mobile = AesUtil.decrypt("YOUR_AES_KEY_16B", getUserInfo().mobile);
                        userPhoneTv.setText(Utils.maskPhone(mobile));
                    } else {
                        loginTitleIv.setVisibility(View.VISIBLE);
                        userPhoneTv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    loginTitleIv.setVisibility(View.VISIBLE);
                    userPhoneTv.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            fingerPrintLoginBtn.setVisibility(View.GONE);
            loginTitleIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in order: API level, fingerprint service present, hardware detected, secure lock
     * screen, enrolled fingerprints. The first failure shows its dialog and returns false, so only
     * one prompt appears.
     */
    private boolean isSupportFingerPrint() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showAlert("您的系统版本过低，不支持指纹功能", "", "确定", false);
            return false;
        }

        KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);

        FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);

        if (fingerprintManager == null) {
            showAlert("您的手机不支持指纹功能", "", "确定", false);
            return false;
        }

        if (!fingerprintManager.isHardwareDetected()) {
            showAlert("您的手机不支持指纹功能", "", "确定", false);
            return false;
        }

        // A secure keyguard is checked before enrolled fingerprints; with no lock screen, the user
        // is first sent to set one up.
        if (!keyguardManager.isKeyguardSecure()) {
            showMessageDialog("您的手机尚未设置锁屏", "请先到手机系统设置中设置锁屏并添加一个指纹，再开启指纹登录", "去设置", (dialog, v) ->
                    goToLockScreenSettings(dialog, v), "取消", (dialog, v) -> false, false);
            return false;
        }

        if (!fingerprintManager.hasEnrolledFingerprints()) {
            showMessageDialog("您的手机尚未录入指纹", "请先到手机系统设置中添加指纹，再开启指纹登录", "去设置", (dialog, v) ->
                    goToFingerprintSettings(dialog, v), "取消", (dialog, v) -> false, false);

            return false;
        }
        return true;

    }

    /**
     * Generates a new AES/CBC/PKCS7 key under DEFAULT_KEY_NAME on every call. It needs user
     * authentication before use, which ties the key to the fingerprint prompt.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void keyStoreInit() {
        try {
            //获取keyStore对象
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // Loading with a null parameter is how the AndroidKeyStore provider is opened; it
            // takes no file or password.
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            keyGenerator.init(new KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            // Failures are only logged; cipherInit then fails too and no fingerprint dialog
            // appears.
            MPLogUtils.debug(e.getMessage());
        }
    }

    /**
     * Initialises an encrypting cipher with the keystore key and hands it to the fingerprint
     * dialog. Any exception, including one from a keyStore left null, is logged and the dialog is
     * skipped.
     */
    private void cipherInit() {
        try {
            SecretKey secretKey = (SecretKey) keyStore.getKey(DEFAULT_KEY_NAME, null);
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            showFingerPrintDialog(cipher);
        } catch (Exception e) {
            MPLogUtils.debug(e.getMessage());
        }
    }


    /**
     * Both settings helpers open the general system Settings screen, not a fingerprint or
     * lock-screen page.
     */
    private boolean goToFingerprintSettings(@NonNull BaseDialog baseDialog, View v) {
        startActivity(new Intent(Settings.ACTION_SETTINGS));
        return false;
    }

    private boolean goToLockScreenSettings(@NonNull BaseDialog baseDialog, View v) {
        startActivity(new Intent(Settings.ACTION_SETTINGS));
        return false;
    }

    /**
     * The dialog is not cancelable, so it closes only through its own controls. Success calls
     * biologyLogin with the stored mobile and biologyId, whose reply comes back through
     * biologyLoginSuccess.
     */
    private void showFingerPrintDialog(Cipher cipher) {

        FingerUnlockDialogFragment fragment = new FingerUnlockDialogFragment();
        fragment.setCipher(cipher);
        fragment.setFingerPrintAuthCallback(new FingerUnlockDialogFragment.FingerPrintAuthCallback() {
            @Override
            public void onSuccess() {
                showToast("指纹验证成功");
                mPresenter.biologyLogin(getUserInfo().mobile, biologyId);
            }

            @Override
            public void onError(String message) {
                showToast(message);
            }
        });
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Keeps isAgreePolicy equal to the checkbox state for changes made by direct taps on the
     * checkbox and by setChecked calls.
     */
    private void setAgreePolicy(@NonNull CompoundButton buttonView, boolean isChecked) {
        isAgreePolicy = isChecked;
    }

    /**
     * 用户协议的弹窗
     */
    private void showPolicyDialog() {
        // Bottom sheet shown from the register link. Agreeing leads to the verification page with
        // type 0, while cancel and disagree only dismiss it.
        BottomDialog.build()
                .setStyle(MIUIStyle.style())
                .setCustomView(new OnBindView<BottomDialog>(R.layout.view_user_policy) {
                    @Override
                    public void onBind(BottomDialog dialog, View v) {
                        SpannableStringBuilder spannableString = new SpannableStringBuilder();
                        spannableString.append("在您注册为用户的过程中，您需要完成我们的注册流程并通过点击同意的形式在线签署《用户协议》和《隐私政策》，请您务必仔细阅读、充分理解协议中的条款内容后再点击同意。\n\n如果您不同意上述协议或其中任何条款约定，请您停止注册。如果您按照注册流程提示填写信息、阅读并点击同意上述协议且完成全部注册流程后，即表示您已充分阅读、理解并接受协议的全部内容。如果您对以上协内容有疑问，请联系: x.example。\n\n点击同意并继续即代表您已阅读并同意《用户协议》和《隐私政策》。");

                        // 用户协议
                        NoUnderLineClickableSpan span1 = new NoUnderLineClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                startUrl("https://agreement.example/cp/ad-serving/1639120005992/p/5/index.html");
                            }
                        };
                        // 隐私政策
                        NoUnderLineClickableSpan span2 = new NoUnderLineClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                startUrl("https://agreement.example/cp/ad-serving/1639120005992/p/6/index.html");
                            }
                        };
                        // 用户协议
                        NoUnderLineClickableSpan span3 = new NoUnderLineClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                startUrl("https://agreement.example/cp/ad-serving/1639120005992/p/5/index.html");
                            }
                        };
                        // 隐私政策
                        NoUnderLineClickableSpan span4 = new NoUnderLineClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                startUrl("https://agreement.example/cp/ad-serving/1639120005992/p/6/index.html");
                            }
                        };
                        // Fixed character offsets into the long text above: two six-character
                        // ranges for the first pair of bracketed titles and two for the pair in
                        // the last paragraph. They must be recounted whenever the text changes.
                        spannableString.setSpan(span1, 38, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(span2, 45, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(span3, 217, 223, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(span4, 224, 230, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Walks three levels up from the custom box to clear the padding the
                        // dialog style adds around it.
                        ViewGroup parent = (ViewGroup) dialog.getDialogImpl().boxCustom.getParent().getParent().getParent();
                        parent.setPadding(0, 0, 0, 0);

                        TextView cancelTv = v.findViewById(R.id.cancelTv);
                        TextView policyTv = v.findViewById(R.id.policyTv);
                        TextView notAgreementTv = v.findViewById(R.id.notAgreementTv);
                        TextView agreementTv = v.findViewById(R.id.agreementTv);

                        cancelTv.setOnClickListener(v1 -> {
                            // Cancel and disagree share the library's global DebounceCheck, so a
                            // repeated tap within its window is dropped.
                            if (DebounceCheck.DEBOUNCE_CHECK_INSTANCE.isShake()) {
                                return;
                            }
                            dialog.dismiss();
                        });

                        policyTv.setText(spannableString);
                        policyTv.setHighlightColor(Color.parseColor("#00000000"));
                        policyTv.setMovementMethod(LinkMovementMethod.getInstance());
                        notAgreementTv.setOnClickListener(v1 -> {
                            if (DebounceCheck.DEBOUNCE_CHECK_INSTANCE.isShake()) {
                                return;
                            }
                            dialog.dismiss();
                        });
                        agreementTv.setOnClickListener(v1 -> onAgreeClick(dialog, v1));
                    }

                    private DebounceCheck debounceCheck;

                    // The agree button uses its own DebounceCheck, created on first click and kept
                    // for the life of this binder.
                    private void onAgreeClick(BottomDialog dialog, View v1) {
                        if (debounceCheck == null) {
                            debounceCheck = new DebounceCheck();
                        }
                        if (debounceCheck.isShake()) {
                            return;
                        }
                        // Opens the verification page before dismissing the sheet; type 0 marks
                        // entry from the policy dialog.
                        startVerificationCodePage(0);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 跳转验证码页面
     *
     * @param type 0 用户服务协议弹窗点击进入  1 登陆页面点击登录按钮进入
     */
    private void startVerificationCodePage(int type) {
        // The type goes out as the loginType extra: 0 from the policy dialog, 1 from the login
        // button.
        Intent intent = new Intent(this, VerificationCodeActivity.class);
        intent.putExtra("loginType", type);
        startActivity(intent);
    }
}
