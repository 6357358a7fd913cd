/*
 * Wires AccountLoginActivity's title bar, two inputs and login button to its fields. Clicks on the
 * login button and the forgot-password text go to target.clickListener through debouncing
 * listeners. Clickable views are held so unbind can detach their listeners; unbind works once and
 * then throws.
 */
package com.seltalia.app.activity.login.accountlogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

public class AccountLoginActivity_ViewBinding implements Unbinder {
  private AccountLoginActivity target;

  private View loginBtnSource;

  private View forgetPwdTvSource;

  @UiThread
  public AccountLoginActivity_ViewBinding(AccountLoginActivity target) {
    // Searches from the window's decor view, so all bound ids must be in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phoneEd, "field 'phoneEd'", EditText.class);
    target.pwdEd = Utils.findRequiredViewAsType(source, R.id.pwdEd, "field 'pwdEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'clickListener'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    loginBtnSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    // forgetPwdTv has a click handler but no field, so it is found and held only to attach and
    // later remove the listener.
    view = Utils.findRequiredView(source, R.id.forgetPwdTv, "method 'clickListener'");
    forgetPwdTvSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountLoginActivity target = this.target;
    // target is cleared first, so a second call fails here instead of clearing the fields and
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.phoneEd = null;
    target.pwdEd = null;
    target.loginBtn = null;

    loginBtnSource.setOnClickListener(null);
    loginBtnSource = null;
    forgetPwdTvSource.setOnClickListener(null);
    forgetPwdTvSource = null;
  }
}
