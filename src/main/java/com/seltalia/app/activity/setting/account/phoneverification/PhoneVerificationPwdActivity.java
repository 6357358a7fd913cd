/*
 * Screen that shows the user's decrypted mobile number, asks for an SMS code to be sent to it, and
 * checks the typed code before opening the password change screen. Tapping the send link makes the
 * presenter send a code and start a 60-second countdown. Each tick comes back through
 * countDownVerificationSecond, which locks and relabels the link. The Next button stays disabled
 * until at least six characters are typed, and only a successful check moves on.
 */
package com.seltalia.app.activity.setting.account.phoneverification;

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
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.util.AesUtil;
import com.jakewharton.rxbinding4.widget.RxTextView;

public class PhoneVerificationPwdActivity extends BaseMVPActivity<PhoneVerificationPwdPresenter> implements PhoneVerificationPwdContract.View {
    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.phoneTv)
    public TextView phoneTv;
    @BindView(R.id.verificationEd)
    public EditText verificationEd;
    @BindView(R.id.getVerificationTv)
    public TextView getVerificationTv;
    @BindView(R.id.nextBtn)
    public Button nextBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_pwd_verification;
    }

    @Override
    public void initData() {
        // textChanges emits the current text as soon as it is subscribed, so the button state is
        // set at once and then again after every edit.
        RxTextView.textChanges(verificationEd)
                .map(s -> isCodeLengthValid(s))
                .subscribe(enabled -> nextBtn.setEnabled(enabled));

    }

    @Override
    public void initPresenter() {
        mPresenter = new PhoneVerificationPwdPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.white), true);
        setTitle("手机验证码");
        // The stored mobile number is encrypted, so it is decrypted before it is shown.
        phoneTv.setText(AesUtil.decrypt("YOUR_AES_KEY_16B", getUserInfo().mobile));
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @OnClick({R.id.nextBtn, R.id.getVerificationTv})
    public void clickListener(View v) {
        switch (v.getId()) {
            case R.id.nextBtn:
                mPresenter.verifyCode(verificationEd.getText().toString(), "mobile");
                break;
            case R.id.getVerificationTv:
                mPresenter.sendVerificationCode("mobile");
                // The countdown starts at tap time whether or not the send request succeeds. While
                // it runs, the link is disabled and cannot be tapped again.
                mPresenter.startCountDown();
                break;
        }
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
    public void getUserPhoneCodeSuccess() {

        showToast("发送成功");
    }

    @Override
    public void verityUserCheckCodeSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("code", verificationEd.getText().toString());
        bundle.putString("type", "mobile");
        bundle.putString("from", "1");
        ActivityUtils.startActivity(bundle, ChangePwdActivity.class);
        finish();
    }

    private Boolean isCodeLengthValid(CharSequence s) throws Throwable {
        return verificationEd.getText().toString().length() >= 6;
    }
}
