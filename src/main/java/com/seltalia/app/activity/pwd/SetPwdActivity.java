/*
 * Lets the user set a new password by typing it twice. Both fields strip emoji as the text
 * changes, and the save button is enabled only while both fields hold at least eight characters. A
 * save click hides the keyboard, then checks that the entries match, that the password is complex
 * enough and that it has no spaces, before handing it to the presenter. When the presenter reports
 * success the screen finishes, and the other link simply closes it.
 */
package com.seltalia.app.activity.pwd;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.util.Utils;
import com.jakewharton.rxbinding4.widget.RxTextView;

import io.reactivex.rxjava3.core.Observable;

public class SetPwdActivity extends BaseMVPActivity<SetPwdPresenter> implements SetPwdContract.View {

    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.phoneEd)
    public EditText pwdEd;
    @BindView(R.id.verificationEd)
    public EditText confirmPwdEd;
    @BindView(R.id.loginBtn)
    public Button saveBtn;
    @BindView(R.id.accountAndPwdLoginTv)
    public TextView accountAndPwdLoginTv;


    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void initPresenter() {
        // The presenter receives this activity's lifecycleProvider so that its network call can be
        // tied to this screen's lifecycle.
        mPresenter = new SetPwdPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.white), true);
        textChange();
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pwd;
    }


    @OnClick({R.id.loginBtn, R.id.accountAndPwdLoginTv})
    public void clickListener(View view) {
        if (view.getId() == R.id.loginBtn) {
            KeyboardUtils.hideSoftInput(SetPwdActivity.this);
            submitPwd();
        } else if (view.getId() == R.id.accountAndPwdLoginTv) {
            finish();
        }
    }

    private void textChange() {
        pwdEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher reads the whole text rather than only the changed range. setText
                // fires this watcher again, and the equality check is what stops the repeat once
                // removeEmoji leaves the text unchanged. The cursor goes to the end because the
                // old position may no longer exist after characters are removed.
                String pwd = pwdEd.getText().toString();
                String pwdStr = Utils.removeEmoji(pwd);
                if (!pwd.equals(pwdStr)) {
                    pwdEd.setText(pwdStr);
                    pwdEd.setSelection(pwdStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmPwdEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the first watcher, so both entries are cleaned the same way before
                // submitPwd compares them.
                String pwd = confirmPwdEd.getText().toString();
                String pwdStr = Utils.removeEmoji(pwd);
                if (!pwd.equals(pwdStr)) {
                    confirmPwdEd.setText(pwdStr);
                    confirmPwdEd.setSelection(pwdStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // combineLatest emits only after both streams have produced a value. textChanges emits the
        // current text when subscribed, so the button state is set at once. The lengths are read
        // from the fields rather than from the emitted values. For example, lengths of 8 and 7
        // keep the button disabled. Lengths of 8 and 8 enable it even when the texts differ, which
        // leaves the mismatch for submitPwd to catch.
        Observable.combineLatest(RxTextView.textChanges(pwdEd),
                RxTextView.textChanges(confirmPwdEd),
                (charSequence, charSequence2) -> {
                    int psd1Length = pwdEd.getText().toString().length();
                    int psd2Length = confirmPwdEd.getText().toString().length();
                    return (psd1Length >= 8 && psd2Length >= 8);
                }).subscribe(this::setSaveEnabled);
    }

    private void setSaveEnabled(Boolean isEnabled) throws Throwable {
        saveBtn.setEnabled(isEnabled);
    }

    private void submitPwd() {
        // The rules are checked in order: match, then complexity and length, then spaces. Only the
        // toast for the first rule that fails is shown.
        if (!TextUtils.equals(pwdEd.getText().toString(), confirmPwdEd.getText().toString())) {
            showToast("两次密码输入不一致");
        } else {
            String pwd2 = confirmPwdEd.getText().toString();
            if (Utils.isComplexPassword(pwd2) && pwd2.length() >= 8) {
                if (!pwdEd.getText().toString().contains(" ") && !pwd2.contains(" ")) {
                    // Sends the first field's text, which the earlier equality check makes
                    // identical to pwd2.
                    mPresenter.savePwd(pwdEd.getText().toString());
                } else {
                    showToast("密码中包含有空格");
                }
            } else {
                showToast("密码至少8位，须同时包含字母、数字和特殊符号");
            }
        }
    }

    @Override
    public void setPwdSuccess() {
        finish();
    }
}
