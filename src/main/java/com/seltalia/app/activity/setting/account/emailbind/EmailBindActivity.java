/*
 * Drives the screen that links an email address to the account: the user types an address,
 * requests a code, types the code and confirms. Taps on the code label and the finish button go
 * through clickListener to EmailBindPresenter. The presenter reports back through
 * getEmailCheckCodeSuccess, countDownVerificationSecond and checkEmailCodeSuccess. initView
 * recomputes the finish button's enabled state on every edit of either field.
 */
package com.seltalia.app.activity.setting.account.emailbind;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.event.MessageUtils;
import com.jakewharton.rxbinding4.widget.RxTextView;

import io.reactivex.rxjava3.core.Observable;

import org.greenrobot.eventbus.EventBus;

public class EmailBindActivity extends BaseMVPActivity<EmailBindPresenter> implements EmailBindContract.View {

    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.emailEd)
    public EditText emailEd;
    @BindView(R.id.verificationEd)
    public EditText verificationEd;
    @BindView(R.id.getVerificationTv)
    public TextView getVerificationTv;
    @BindView(R.id.finishBtn)
    public Button finishBtn;

    @Override
    public void checkEmailCodeSuccess() {
        showToast("绑定邮箱成功");
        EventBus.getDefault().post(new MessageUtils.BindEmailSuccess(emailEd.getText().toString()));
        finish();
    }

    @OnClick({R.id.getVerificationTv, R.id.finishBtn})
    public void clickListener(View view) {
        switch (view.getId()) {
            case R.id.getVerificationTv:
                // Only a well-formed address starts the countdown and the request. The countdown
                // starts first and does not wait for the send result.
                if (!RegexUtils.isEmail(emailEd.getText().toString())) {
                    showToast("请输入正确的邮箱格式");
                } else {
                    mPresenter.startCountDown();
                    mPresenter.sendEmailCode(emailEd.getText().toString());
                }
                break;
            case R.id.finishBtn:
                // No format check is needed here because initView keeps finishBtn disabled until
                // both fields pass.
                mPresenter.verifyEmailCode(emailEd.getText().toString(), verificationEd.getText().toString());
                break;
        }
    }

    @Override
    public void countDownVerificationSecond(int second) {
        // The presenter counts 59 down to 0. Above zero the label shows the seconds left in grey
        // and is disabled, so no second request can be made. At 0 the label and colour are
        // restored and it is enabled again.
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
    public void getEmailCheckCodeSuccess() {
        showToast("验证码已发送");
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EmailBindPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.white), true);
        setTitle("绑定邮箱");

        Observable.combineLatest(RxTextView.textChanges(emailEd), RxTextView.textChanges(verificationEd), (emailSeq, verificationSeq) -> {
            boolean isEmail = RegexUtils.isEmail(emailEd.getText().toString());
            boolean isVerification = verificationEd.getText().toString().length() >= 6;
            return isEmail && isVerification;
        }).subscribe(aBoolean -> {
            finishBtn.setEnabled(aBoolean);
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_emial_bind;
    }
}
