/*
 * Runs the phone-and-password login screen. Input is filtered and checked as it is typed: emoji
 * are stripped from the password. The login button is enabled only while the phone is an exact
 * mobile number and the password has at least 8 characters. A tap on login hands both texts to the
 * presenter, whose callbacks either record the login and close the page or offer a jump to setting
 * a new password. The forgot-password text opens the verification-code page.
 */
package com.seltalia.app.activity.login.accountlogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.activity.login.defaultpwd.SetDefaultPwdActivity;
import com.seltalia.app.activity.verification.VerificationCodeActivity;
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

public class AccountLoginActivity extends BaseMVPActivity<AccountLoginPresenter> implements
    AccountLoginContract.View {

  @BindView(R.id.titleBar)
  public TitleBar titleBar;
  @BindView(R.id.phoneEd)
  public EditText phoneEd;
  @BindView(R.id.pwdEd)
  public EditText pwdEd;
  @BindView(R.id.loginBtn)
  public Button loginBtn;

  @OnClick({R.id.loginBtn, R.id.forgetPwdTv})
  public void clickListener(View view) {
    // Both ids arrive through the one bound handler, so the id picks the action; other ids are
    // ignored.
    switch (view.getId()) {
      case R.id.loginBtn:
        mPresenter
            .login(phoneEd.getText().toString(), pwdEd.getText().toString());
        break;

      case R.id.forgetPwdTv:
        // 跳转到忘记密码页面
        startVerificationCodePage(4);
        break;

      default:
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_account_login;
  }

  @Override
  public TitleBar getTitleBar() {
    return titleBar;
  }

  @Override
  public void initPresenter() {
    mPresenter = new AccountLoginPresenter(lifecycleProvider);
  }

  @Override
  public void initView() {
    setStatusBarColor(getResources().getColor(R.color.white), true);

    /**
     * 监听输入框输入
     * 若输入表情则替换
     */
    pwdEd.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String editable = pwdEd.getText().toString();
        String str = Utils.removeEmoji(editable);
        // The text is rewritten only when something was removed: setText fires this watcher again,
        // and on that pass the text is unchanged, so the loop stops after one round.
        if (!editable.equals(str)) {
          pwdEd.setText(str);
          //设置新的光标所在位置
          pwdEd.setSelection(str.length());
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    /* 手机号格式正确且密码不少于8位时,登录按钮可点击,否则不可点击*/
    Observable.combineLatest(RxTextView.textChanges(phoneEd),
            RxTextView.textChanges(pwdEd),
            (charSequence, charSequence2) -> {
              boolean isUserNameValid = RegexUtils.isMobileExact(phoneEd.getText());
              boolean isPasswordValid = pwdEd.getText().toString().length() >= 8;
              return isUserNameValid && isPasswordValid;
            })
        .subscribe((enabled) -> {
          loginBtn.setEnabled(enabled);
        });
  }

  @Override
  public void initData() {

  }

  @Override
  public void loginByAccountSuccess(LoginResponse response) {
    showToast("登录成功");

    // getUserType is read before setUserType(0) overwrites it, so the flag passed to login
    // reflects the previous user type.
    UserUtils.login(response, UserUtils.getUserType() == 0);
    UserUtils.setUserType(0);

    finish();
  }

  /**
   * 登录成功后关闭当前页面
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveLoginSuccessEvent(MessageUtils.LoginSuccess event) {
    // Runs on the main thread, so finish() is called from the UI thread whichever thread posted
    // the event.
    finish();
  }

  @Override
  public void userLoginByDefaultPwd() {
    showMessageDialog(
        "提示",
        "您正在使用默认密码登录，请先去设置新密码",
        "继续",
        new OnDialogButtonClickListener() {
          @Override
          public boolean onClick(BaseDialog baseDialog, View v) {
            Bundle bundle = new Bundle();
            // Passes the phone text as typed, unlike the login request, which the presenter
            // encrypts.
            bundle.putString("mobile", phoneEd.getText().toString());
            ActivityUtils.startActivity(bundle, SetDefaultPwdActivity.class);
            return false;
          }
        },
        true);
  }

  /**
   * 跳转至验证码页面
   */
  private void startVerificationCodePage(int type) {
    Intent intent = new Intent(this, VerificationCodeActivity.class);
    // The caller's type goes into the "loginType" extra for the verification page to read.
    intent.putExtra("loginType", type);
    startActivity(intent);
  }
}
