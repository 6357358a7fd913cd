/*
 * Lets the user type a new password twice and submits it through the presenter. initView reads the
 * extras type and from, and they decide what happens next. A type of "forget_pwd" may open
 * MainActivity on success, and any from other than "1" clears the auth token on back. Both fields
 * are filtered as the user types. The finish button is enabled only while both fields hold at
 * least eight characters. Clicking it runs the match, complexity and space checks in turn before
 * savePassword. The presenter calls back changePwdSuccess, or setPwdIsSame for the same-as-old
 * error code.
 */
package com.seltalia.app.activity.setting.account.changepwd;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.MainActivity;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.util.UserUtils;
import com.seltalia.app.util.Utils;
import com.jakewharton.rxbinding4.widget.RxTextView;

import io.reactivex.rxjava3.core.Observable;

public class ChangePwdActivity extends BaseMVPActivity<ChangePwdPresenter> implements ChangePwdContract.View {

    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.newPwdEd)
    public EditText newPwdEd;
    @BindView(R.id.confirmNewPwdEd)
    public EditText confirmNewPwdEd;
    @BindView(R.id.finishBtn)
    public Button finishBtn;
    private String code;
    private String type;
    private String from;

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ChangePwdPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.white), true);
        setTitle("密码修改");
        code = getIntent().getStringExtra("code");
        type = getIntent().getStringExtra("type");
        from = getIntent().getStringExtra("from");
    }

    @Override
    public void initData() {
        newPwdEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The whole field text is read, not just s. If Utils.removeEmoji returns a
                // different string, that string replaces the text and the cursor goes to its end;
                // a filtered result of length 5 puts the cursor at 5.
                String s0 = newPwdEd.getText().toString();
                String s1 = Utils.removeEmoji(s0);
                if (!s0.equals(s1)) {
                    newPwdEd.setText(s1);
                    newPwdEd.setSelection(s1.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmNewPwdEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String s0 = confirmNewPwdEd.getText().toString();
                String s1 = Utils.removeEmoji(s0);
                if (!s0.equals(s1)) {
                    confirmNewPwdEd.setText(s1);
                    confirmNewPwdEd.setSelection(s1.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // RxTextView.textChanges emits the current text on subscribe, so the button state is set
        // at once. The combiner ignores o1 and o2 and reads both fields directly: lengths 8 and 7
        // give false and a disabled button, while 8 and 8 enable it.
        Observable.combineLatest(RxTextView.textChanges(newPwdEd), RxTextView.textChanges(confirmNewPwdEd),
                (o1, o2) -> {
                    boolean isOk0 = newPwdEd.getText().toString().length() >= 8;
                    boolean isOk1 = confirmNewPwdEd.getText().toString().length() >= 8;
                    return isOk0 && isOk1;
                }).subscribe(aBoolean -> finishBtn.setEnabled(aBoolean));
    }

    @OnClick({R.id.finishBtn})
    public void clickListener(View view) {
        switch (view.getId()) {
            case R.id.finishBtn:
                KeyboardUtils.hideSoftInput(this);
                // The first failing check shows its toast and returns, so "abc" against "abd"
                // shows only the mismatch message, never the complexity one.
                if (!TextUtils.equals(newPwdEd.getText().toString(), confirmNewPwdEd.getText().toString())) {
                    showToast("两次密码输入不一致");
                    return;
                }
                String s = newPwdEd.getText().toString();
                if (!Utils.isComplexPassword(s) || s.length() < 8) {
                    showToast("密码至少8位，须同时包含字母、数字和特殊符号");
                    return;
                }
                // The space check runs after the complexity check, so a password that
                // Utils.isComplexPassword accepts is still rejected here if it contains a space.
                if (confirmNewPwdEd.getText().toString().contains(" ") || s.contains(" ")) {
                    showToast("密码中包含有空格");
                    return;
                }
                // The plain text is passed on, and ChangePwdPresenter encrypts it before building
                // the request.
                mPresenter.savePassword(newPwdEd.getText().toString());
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressedSupport() {
        // A missing from extra is null, and TextUtils.equals(null, "1") is false, so backing out
        // without the extra also sets the auth token to "" before normal back handling.
        if (!TextUtils.equals(from,"1")){
            UserUtils.setAuthToken("");
        }
        super.onBackPressedSupport();
    }

    @Override
    public void changePwdSuccess() {
        showToast("修改密码成功");
        // Only the "forget_pwd" flow with user type 0 opens MainActivity. Every success sets the
        // user type to 1 and closes this screen.
        if (TextUtils.equals(type, "forget_pwd")) {
            if (UserUtils.getUserType() == 0) {
                ActivityUtils.startActivity(MainActivity.class);
            }
        }
        UserUtils.setUserType(1);
        finish();
    }

    @Override
    public void setPwdIsSame() {
        // Confirming does the same navigation, user-type update and finish as changePwdSuccess,
        // but without its toast. Cancel returns false and does nothing more.
        showMessageDialog("提示", "新密码与旧密码一致，是否继续", "确定", (messageDialog, v) -> {
            if (TextUtils.equals(type, "forget_pwd")) {
                if (UserUtils.getUserType() == 0) {
                    ActivityUtils.startActivity(MainActivity.class);
                }
            }
            UserUtils.setUserType(1);
            finish();
            return false;
        }, "取消", (dialog, v) -> false, true);
    }
}
