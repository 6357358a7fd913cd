/*
 * Second step of account cancellation: it shows the masked phone number, sends a verification code
 * on request with a 60-second resend countdown, and submits the entered code to cancel the
 * account. The confirm button is enabled only while the code field holds at least six characters.
 * The presenter drives the countdown through countDownVerificationSecond. When verification
 * succeeds, cancelAccountSuccess stops the countdown and logs the user out.
 */
package com.seltalia.app.activity.cancelaccount;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.util.AesUtil;
import com.seltalia.app.util.UserUtils;
import com.seltalia.app.util.Utils;
import com.jakewharton.rxbinding4.widget.RxTextView;

public class CancelAccountCodeActivity extends BaseMVPActivity<CancelAccountCodePresenter> implements CancelAccountCodeContact.View {
    @BindView(R.id.titleBar)
    public com.hjq.bar.TitleBar titleBar;
    @BindView(R.id.mobileTv)
    public TextView mobileTv;
    @BindView(R.id.codeEt)
    public EditText codeEt;
    @BindView(R.id.getVerificationTv)
    public TextView getVerificationTv;
    @BindView(R.id.confirmCancelBtn)
    public Button confirmCancelBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_account_code;
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CancelAccountCodePresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        setTitle("输入验证码");
        setStatusBarColor(getResources().getColor(R.color.white), true);
        // 电话脱敏
        String mobile = AesUtil.decrypt("YOUR_AES_KEY_16B", getUserInfo().mobile);
        mobileTv.setText("+86 " + Utils.maskPhone(mobile));

        RxTextView.textChanges(codeEt)
                .map(charSequence -> {
                    String codeString = codeEt.getText().toString();
                    return codeString.length() >= 6;
                })
                .subscribe(this::setConfirmEnabled);
    }

    private void setConfirmEnabled(Boolean aBoolean) throws Throwable {
        confirmCancelBtn.setEnabled(aBoolean);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.confirmCancelBtn, R.id.getVerificationTv})
    public void clickListener(View view) {
        switch (view.getId()) {
            case R.id.getVerificationTv:
                //发送手机验证码
                mPresenter.sendMobileCode("mobile");
                mPresenter.startCountDown();
                break;
            case R.id.confirmCancelBtn:
                //确认注销
                mPresenter.verifyAndCancel(codeEt.getText().toString(), "mobile");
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
    public void cancelAccountSuccess() {
        showToast("已注销");
        // The countdown is stopped before logout, which resets the resend link and ends further
        // ticks to this view.
        mPresenter.stopCountDown();
        UserUtils.logout(this);
    }

    @Override
    public void countDownVerificationSecond(int second) {
        // Any positive second shows the time remaining and disables the link; zero restores the
        // enabled "获取验证码" link.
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
}
