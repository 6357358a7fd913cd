/*
 * Drives a phone-number verification screen whose mode comes from the integer intent extra
 * loginType (0 to 5). initData picks the title, the visible controls and the verificationCodeType
 * sent with code requests. clickListener routes the two buttons to different
 * VerificationCodePresenter calls for each mode. The presenter answers through the
 * VerificationCodeContract.View callbacks here, which update the countdown label, log the user in,
 * open the password screen or show a dialog. A combineLatest stream over both text fields keeps
 * loginBtn enabled only while the phone passes RegexUtils.isMobileExact and the code has at least
 * six characters.
 */
package com.seltalia.app.activity.verification;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.activity.login.accountlogin.AccountLoginActivity;
import com.seltalia.app.activity.setting.account.changepwd.ChangePwdActivity;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.event.MessageUtils;
import com.seltalia.app.model.response.LoginResponse;
import com.seltalia.app.util.UserUtils;
import com.seltalia.app.util.Utils;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import io.reactivex.rxjava3.core.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerificationCodeActivity extends BaseMVPActivity<VerificationCodePresenter> implements VerificationCodeContract.View {

    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.titleTv)
    public TextView titleTv;
    @BindView(R.id.summaryTv)
    public TextView summaryTv;
    @BindView(R.id.phoneEd)
    public EditText phoneEd;
    @BindView(R.id.verificationEd)
    public EditText verificationEd;
    @BindView(R.id.getVerificationTv)
    public TextView getVerificationTv;
    @BindView(R.id.loginBtn)
    public Button loginBtn;
    @BindView(R.id.accountAndPwdLoginTv)
    public TextView accountAndPwdLoginTv;

    /**
     * -1 marks a missing extra: no initData branch runs, verificationCodeType stays null and
     * loginBtn clicks match no branch.
     */
    private int loginType = -1;
    /**
     * thirdCode and loginSource are read from the intent and passed only to the bindToLogin call
     * for modes 2 and 3.
     */
    private String thirdCode;  //第三方登陆码
    private String loginSource;  //来源
    /**
     * Sent as the type of requestMobileCode: "register" for modes 0, 2 and 3, "login" for 1 and
     * "password" for 4; mode 5 sets "mobile" but asks for its code through requestUserCheckCode
     * instead.
     */
    private String verificationCodeType;

    @Override
    public void initPresenter() {
        // lifecycleProvider is handed on because every presenter request and the countdown pass it
        // to RxUtils.ioToMainObservableUntilDestroy.
        mPresenter = new VerificationCodePresenter(lifecycleProvider);
    }

    @Override
    public void initData() {
        loginType = getIntent().getIntExtra("loginType", -1);
        thirdCode = getIntent().getStringExtra("thirdCode");
        loginSource = getIntent().getStringExtra("loginSource");
        // Modes 2 and 3 leave summaryTv visible, and only modes 0 and 5 change the loginBtn text.
        if (loginType == 0) {
            titleTv.setText("使用手机号注册");
            summaryTv.setVisibility(View.GONE);
            accountAndPwdLoginTv.setVisibility(View.VISIBLE);
            loginBtn.setText("下一步");
            verificationCodeType = "register";
        } else if (loginType == 1) {
            titleTv.setText("手机号快捷登录");
            summaryTv.setVisibility(View.GONE);
            accountAndPwdLoginTv.setVisibility(View.VISIBLE);
            verificationCodeType = "login";
        } else if (loginType == 2) {
            titleTv.setText("您好，支付宝用户");
            accountAndPwdLoginTv.setVisibility(View.GONE);
            verificationCodeType = "register";
        } else if (loginType == 3) {
            titleTv.setText("您好，微信用户");
            accountAndPwdLoginTv.setVisibility(View.GONE);
            verificationCodeType = "register";
        } else if (loginType == 4) {
            titleTv.setText("忘记密码");
            summaryTv.setVisibility(View.GONE);
            accountAndPwdLoginTv.setVisibility(View.GONE);
            verificationCodeType = "password";
        } else if (loginType == 5) {
            titleTv.setText("注销账号");
            summaryTv.setVisibility(View.GONE);
            accountAndPwdLoginTv.setVisibility(View.GONE);
            loginBtn.setText("确认注销");
            verificationCodeType = "mobile";
        }
    }

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.white), true);
        // textChange subscribes once, after the views are bound, so the login button state follows
        // both fields from the start.
        textChange();
    }

    @OnClick({R.id.getVerificationTv, R.id.loginBtn, R.id.accountAndPwdLoginTv})
    public void clickListener(View view) {
        switch (view.getId()) {
            case R.id.getVerificationTv:
                // The regex checks the raw text, while the request below sends the trimmed text.
                if (!RegexUtils.isMobileExact(phoneEd.getText().toString())) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // Mode 5 asks for a code without sending the typed number, so here the number only
                // has to pass the format check.
                if (loginType == 5) {
                    mPresenter.requestUserCheckCode("mobile");
                } else {
                    mPresenter.requestMobileCode(phoneEd.getText().toString().trim(), "", verificationCodeType);
                }
                // The countdown starts as soon as the request is sent, not when it succeeds, so
                // the label stays locked for 60 seconds even after a failed send.
                mPresenter.startCountDown();
                break;
            case R.id.loginBtn:
                // Modes 1 and 4 share the mobile-code login, and loginByMobileCodeSuccess later
                // tells them apart by loginType.
                if (loginType == 1 || loginType == 4) {
                    mPresenter.loginByMobileCode(phoneEd.getText().toString(),verificationEd.getText().toString());
                } else if (loginType == 0) {
                    mPresenter.checkSmsCodeForRegister(phoneEd.getText().toString(), verificationEd.getText().toString());
                } else if (loginType == 2 || loginType == 3) {
                    mPresenter.bindToLogin(thirdCode, verificationEd.getText().toString(), phoneEd.getText().toString(), loginSource);
                } else if (loginType == 5) {
                    // On success the presenter logs the user out, and no view callback runs for
                    // this mode.
                    mPresenter.verifyUserCode(verificationEd.getText().toString(), "mobile");
                }
                break;
            case R.id.accountAndPwdLoginTv:
                ActivityUtils.startActivity(AccountLoginActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void getMobileCodeSuccess() {
        showToast("发送成功");
    }


    @Override
    public void countDownVerificationSecond(int second) {
        if (second > 0) {
            getVerificationTv.setText("剩余" + second + "秒");
            getVerificationTv.setTextColor(getResources().getColor(R.color._BBBBBB));
            getVerificationTv.setEnabled(false);
        } else {
            getVerificationTv.setText("获取验证码");
            getVerificationTv.setTextColor(getResources().getColor(R.color._ff6301));
            getVerificationTv.setEnabled(true);
        }
    }

    @Override
    public void loginByMobileCodeSuccess(LoginResponse loginBean) {
        // Mode 4 logs in without finishing and opens ChangePwdActivity with type forget_pwd. Other
        // modes, including 2 and 3 through bindToLogin, log in and close.
        if (loginType == 4) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "forget_pwd");
            UserUtils.login(loginBean, false);
            ActivityUtils.startActivity(bundle, ChangePwdActivity.class);
        } else {
            showToast("登录成功");
            // getUserType() is read before setUserType(0) resets it, so the flag reflects the
            // previous user type.
            UserUtils.login(loginBean, UserUtils.getUserType() == 0);
            UserUtils.setUserType(0);
            finish();
        }
    }

    @Override
    public void registerLoginByUserMobileSuccess(LoginResponse loginBean) {
        showToast("注册成功");
        // loginAndSetPassword is used instead of login, and this screen is not finished here.
        UserUtils.loginAndSetPassword(loginBean);
    }

    @Override
    public void registerMobileIsExists() {
        // The masked number is prefixed with 86-. The direct-login button reuses the phone and
        // code that were just checked for registration.
        showMessageDialog("手机号已注册", "手机号" + "86-" + Utils.maskPhone(phoneEd.getText().toString()) + "已经是会员，是否直接登录", "直接登录", new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                mPresenter.loginByMobileCode(phoneEd.getText().toString(),verificationEd.getText().toString());
                return false;
            }
        }, "更换手机号", (baseDialog, v) -> onChangePhoneClick(baseDialog, v));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoginSuccessEvent(MessageUtils.LoginSuccess loginSuccess) {
        finish();
    }


    /**
     * Clearing both fields also disables loginBtn through textChange. stopCountDown resets the
     * label only while its timer is still running, so the label is reset here too for the case
     * where the countdown has already finished.
     */
    private boolean onChangePhoneClick(BaseDialog baseDialog, View v) {
        phoneEd.setText("");
        verificationEd.setText("");
        mPresenter.stopCountDown();
        getVerificationTv.setText("获取验证码");
        getVerificationTv.setTextColor(getResources().getColor(R.color._ff6301));
        getVerificationTv.setEnabled(true);
        return false;
    }

    private void textChange() {
        // The combiner ignores the emitted values and reads both EditTexts directly. combineLatest
        // emits only after each field has emitted at least once.
        Observable.combineLatest(RxTextView.textChanges(phoneEd), RxTextView.textChanges(verificationEd), (charSequence, charSequence2) -> {
            boolean isMobile = RegexUtils.isMobileExact(phoneEd.getText().toString());
            boolean isVerification = verificationEd.getText().toString().length() >= 6;
            return isMobile && isVerification;
        }).subscribe(aBoolean -> {
            loginBtn.setEnabled(aBoolean);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }


}
