/*
 * Verifies the user with an emailed code before the password change. It reuses
 * PhoneVerificationPwdPresenter and passes the type "email" to its send and verify calls. The tip
 * shows the account's stored email address. When the presenter reports a valid code through
 * verityUserCheckCodeSuccess, the code is handed on to ChangePwdActivity and this screen closes.
 */
package com.seltalia.app.activity.setting.account.emailverification;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.activity.setting.account.changepwd.ChangePwdActivity;
import com.seltalia.app.activity.setting.account.phoneverification.PhoneVerificationPwdContract;
import com.seltalia.app.activity.setting.account.phoneverification.PhoneVerificationPwdPresenter;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.model.response.UserResponse;
import com.jakewharton.rxbinding4.widget.RxTextView;

public class EmailVerificationPwdActivity extends BaseMVPActivity<PhoneVerificationPwdPresenter> implements PhoneVerificationPwdContract.View {

    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.tipTv)
    public TextView tipTv;
    @BindView(R.id.verificationEd)
    public EditText verificationEd;
    @BindView(R.id.getVerificationTv)
    public TextView getVerificationTv;
    @BindView(R.id.nextBtn)
    public Button nextBtn;

    private UserResponse userResponse;
    private String email;

    @OnClick({R.id.nextBtn, R.id.getVerificationTv})
    public void clickListener(View view) {
        switch (view.getId()) {
            case R.id.nextBtn:
                // nextBtn is only enabled once the code has at least six characters, as set up in
                // initData.
                mPresenter.verifyCode(verificationEd.getText().toString(), "email");
                break;
            case R.id.getVerificationTv:
                // No address is passed; the presenter is given only the type. Here the request is
                // made before the countdown starts.
                mPresenter.sendVerificationCode("email");
                mPresenter.startCountDown();
                break;
        }
    }

    @Override
    public void countDownVerificationSecond(int second) {
        // Above zero the label is grey, disabled and shows the seconds left; zero restores the
        // request label and enables it again.
        if (second > 0){
            getVerificationTv.setText("剩余" + second + "秒");
            getVerificationTv.setTextColor(getResources().getColor(R.color._BBBBBB));
            getVerificationTv.setEnabled(false);
        }else {
            getVerificationTv.setText("获取验证码");
            getVerificationTv.setTextColor(getResources().getColor(R.color._ff6301));
            getVerificationTv.setEnabled(true);
        }
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void getUserPhoneCodeSuccess() {
        showToast("验证码发送成功");
    }

    @Override
    public void initPresenter() {
        mPresenter = new PhoneVerificationPwdPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.white), true);
        setTitle("邮箱验证");

        // The address comes from the stored user data returned by getUserInfo(), not from anything
        // the user types.
        userResponse = getUserInfo();
        email = userResponse.email;
        tipTv.setText("已向你的邮箱" + email + "发送邮件");
    }

    @Override
    public void initData() {
        // The map ignores the emitted text and rereads the field. Because textChanges emits the
        // current text on subscribe, nextBtn starts disabled while the field is empty.
        RxTextView.textChanges(verificationEd).map(aBoolean -> verificationEd.getText().toString().length() >= 6)
                .subscribe(aBoolean -> nextBtn.setEnabled(aBoolean));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_email_verification_pwd;
    }

    @Override
    public void verityUserCheckCodeSuccess() {
        Bundle bundle = new Bundle();
        // ChangePwdActivity receives the verified code in its extras, along with type "email" and
        // from "1". finish() then removes this screen from the back stack.
        bundle.putString("code", verificationEd.getText().toString());
        bundle.putString("type", "email");
        bundle.putString("from", "1");
        ActivityUtils.startActivity(bundle, ChangePwdActivity.class);
        finish();
    }
}
