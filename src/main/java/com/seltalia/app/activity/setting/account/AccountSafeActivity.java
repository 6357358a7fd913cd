/*
 * Runs the account and security settings screen: initView points each row at its screen, and
 * initData shows the password rows and the SMS row according to the user's mobile and email, then
 * restores the fingerprint switch. Flipping the switch asks AccountSafePresenter to register or
 * remove a key, and the presenter answers through openBiologySuccess, closeBiologySuccess or
 * operateBiologyFail. The stored state, the biologyIsOpen flag and the biologyId string in
 * SPUtils, changes only on success. On failure the switch is set back to match it.
 */
package com.seltalia.app.activity.setting.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.activity.cancelaccount.ConfirmCancelAccountActivity;
import com.seltalia.app.activity.setting.account.bindaccount.BindAccountActivity;
import com.seltalia.app.activity.setting.account.cancelaccount.CancellationAccountActivity;
import com.seltalia.app.activity.setting.account.emailverification.EmailVerificationPwdActivity;
import com.seltalia.app.activity.setting.account.phoneverification.PhoneVerificationPwdActivity;
import com.seltalia.app.activity.verification.VerificationCodeActivity;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.model.response.UserResponse;

import java.util.UUID;

/**
 * 账号与安全：修改密码（手机或邮箱验证）、账号绑定、指纹登录开关、注销账号。
 * The fingerprint key is "<the user's mobile as stored>_<random id>", the form LoginActivity
 * checks before it offers fingerprint login.
 */
public class AccountSafeActivity extends BaseMVPActivity<AccountSafePresenter> implements AccountSafeContract.View {

    private TitleBar titleBar;
    /**
     * Mirrors the stored fingerprint state; its listener is attached only in initData.
     */
    private Switch fingerSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AccountSafePresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        setTitle("账号与安全");
        setStatusBarColor(getResources().getColor(R.color.white), true);
        fingerSwitch = findViewById(R.id.fingerSwitch);
        findViewById(R.id.phonePwdRL).setOnClickListener(v -> ActivityUtils.startActivity(PhoneVerificationPwdActivity.class));
        findViewById(R.id.emailPwdRL).setOnClickListener(v -> ActivityUtils.startActivity(EmailVerificationPwdActivity.class));
        findViewById(R.id.bindAccountRL).setOnClickListener(v -> ActivityUtils.startActivity(BindAccountActivity.class));
        findViewById(R.id.cancelAccountRL).setOnClickListener(v -> ActivityUtils.startActivity(ConfirmCancelAccountActivity.class));
        findViewById(R.id.cancellationRL).setOnClickListener(v -> ActivityUtils.startActivity(CancellationAccountActivity.class));
        findViewById(R.id.cancelBySmsRL).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("loginType", 5);
            ActivityUtils.startActivity(bundle, VerificationCodeActivity.class);
        });
    }

    @Override
    public void initData() {
        UserResponse user = getUserInfo();
        // A missing user counts as having neither a mobile nor an email, so both password rows and
        // the SMS row are hidden.
        boolean hasMobile = user != null && !TextUtils.isEmpty(user.mobile);
        boolean hasEmail = user != null && !TextUtils.isEmpty(user.email);
        findViewById(R.id.phonePwdRL).setVisibility(hasMobile ? View.VISIBLE : View.GONE);
        findViewById(R.id.emailPwdRL).setVisibility(hasEmail ? View.VISIBLE : View.GONE);
        // The SMS-code row needs a mobile number, so it follows hasMobile like the phone password
        // row.
        findViewById(R.id.cancelBySmsRL).setVisibility(hasMobile ? View.VISIBLE : View.GONE);
        // The switch is set before the listener is attached, so restoring the stored state here
        // sends no request.
        fingerSwitch.setChecked(isBiologyOpen());
        fingerSwitch.setOnCheckedChangeListener(this::onFingerSwitch);
    }

    /**
     * Fingerprint counts as on only when the flag is true and an id is stored; a true flag without
     * an id reads as off.
     */
    private boolean isBiologyOpen() {
        return SPUtils.getInstance().getBoolean("biologyIsOpen", false)
                && !TextUtils.isEmpty(SPUtils.getInstance().getString("biologyId"));
    }

    private void onFingerSwitch(CompoundButton button, boolean isChecked) {
        // Returns when the new position already matches storage. This stops the setChecked call in
        // operateBiologyFail, which fires this listener again, from sending a second request.
        if (isChecked == isBiologyOpen()) {
            return;
        }
        if (isChecked) {
            // Builds a new key each time: for mobile 13800138000 it is "13800138000_" followed by
            // the 32 hex digits of a random UUID, with the dashes removed.
            mPresenter.openBiology(getUserInfo().mobile + "_" + UUID.randomUUID().toString().replace("-", ""));
        } else {
            // Turning off sends the stored id, the one saved by openBiologySuccess.
            mPresenter.closeBiology(SPUtils.getInstance().getString("biologyId"));
        }
    }

    @Override
    public void openBiologySuccess(String biologyId) {
        // The switch already shows checked; storage catches up only now, once the server has
        // accepted the key.
        SPUtils.getInstance().put("biologyId", biologyId);
        SPUtils.getInstance().put("biologyIsOpen", true);
        showToast("指纹登录已开启");
    }

    @Override
    public void closeBiologySuccess() {
        // Removing the id as well as clearing the flag makes isBiologyOpen false on both counts.
        SPUtils.getInstance().remove("biologyId");
        SPUtils.getInstance().put("biologyIsOpen", false);
        showToast("指纹登录已关闭");
    }

    @Override
    public void operateBiologyFail(String message) {
        // Puts the switch back to the stored state; the listener then sees no difference and
        // returns.
        fingerSwitch.setChecked(isBiologyOpen());
        showToast(message);
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }
}
