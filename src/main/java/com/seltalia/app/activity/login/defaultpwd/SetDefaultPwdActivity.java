/*
 * Lets a user sign in by replacing a default password. The login button stays disabled until both
 * the old and new password fields hold at least 8 characters. A click passes both passwords, plus
 * the mobile number from the "mobile" intent extra, to the presenter. On success the presenter
 * calls setDefaultPwdSuccess, which stores the login through UserUtils and closes the screen. The
 * mobile field is filled only in initView, so the login call depends on initView having run.
 */
package com.seltalia.app.activity.login.defaultpwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.model.response.LoginResponse;
import com.seltalia.app.util.UserUtils;
import com.seltalia.app.util.Utils;
import com.jakewharton.rxbinding4.widget.RxTextView;

import io.reactivex.rxjava3.core.Observable;

public class SetDefaultPwdActivity extends BaseMVPActivity<SetDefaultPwdPresenter> implements SetDefaultPwdContract.View {

    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.defaultPwdEd)
    public EditText defaultPwdEd;
    @BindView(R.id.newPwdEd)
    public EditText newPwdEd;
    @BindView(R.id.loginBtn)
    public Button loginBtn;

    private String mobile;

    @Override
    public void setDefaultPwdSuccess(LoginResponse data) {
        showToast("登录成功");
        // The second argument is whether the stored user type was 0 before the reset on the next
        // line, so the read must stay ahead of setUserType.
        UserUtils.login(data, UserUtils.getUserType() == 0);
        UserUtils.setUserType(0);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_default_pwd;
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new SetDefaultPwdPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        mobile = getIntent().getStringExtra("mobile");
        newPwdEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emoji are stripped by writing the cleaned text back. That setText fires this
                // listener again, but the second pass finds nothing to remove, so the rewrite
                // stops there. The cursor is then put at the end of the cleaned text.
                String text = newPwdEd.getText().toString();
                String result = Utils.removeEmoji(text);
                if (!text.equals(result)) {
                    newPwdEd.setText(result);
                    newPwdEd.setSelection(result.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // combineLatest emits once both fields have produced a value, then again after every edit
        // in either field. Each emission recomputes whether the login button is enabled.
        Observable.combineLatest(RxTextView.textChanges(defaultPwdEd), RxTextView.textChanges(newPwdEd), (sequence, sequence2) -> {
            return validatePasswords(sequence, sequence2);
        }).subscribe(aBoolean -> {
            setLoginButtonEnabled(aBoolean);
        });
    }

    /**
     * The lambda's arguments are ignored; both lengths are read straight from the fields. For
     * example, lengths 8 and 7 give false, and 8 and 8 give true.
     */
    private Boolean validatePasswords(CharSequence s, CharSequence s2) throws Throwable {
        Boolean defaultPwd = defaultPwdEd.getText().toString().length() >= 8;
        Boolean newPwd = newPwdEd.getText().toString().length() >= 8;
        return defaultPwd && newPwd;
    }

    private void setLoginButtonEnabled(Boolean isPwdEnabled) throws Throwable {
        loginBtn.setEnabled(isPwdEnabled);
    }

    @OnClick({R.id.loginBtn})
    public void clickListener(View view) {
        int viewId = view.getId();
        if (viewId == R.id.loginBtn) {
            String defaultPwd = defaultPwdEd.getText().toString();
            String newPwd = newPwdEd.getText().toString();

            // The passwords and mobile number are passed as plain text; the presenter encrypts
            // them before sending.
            mPresenter.changePassword(defaultPwd, newPwd,mobile);
        }
    }

}
