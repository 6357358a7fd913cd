/*
 * Wires LoginActivity's views to its fields and sends their clicks to a single handler. The
 * constructor looks up each view in the given root, casting it where the target field has a
 * concrete type. It attaches a debouncing listener that forwards the clicked view to
 * target.clickListener, which must tell the views apart by id. Views with click handlers are also
 * kept in the *Source fields so unbind can detach their listeners later. unbind may run only once
 * per instance and releases both the activity's fields and the held views.
 */
package com.seltalia.app.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltalia.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LoginActivity target;

  /**
   * Each *Source field keeps a clickable view so unbind can remove its listener; closeTvSource is
   * the only one with no matching field on the target.
   */
  private View registerTvSource;

  private View loginBtnSource;

  private View checkViewSource;

  private View fingerPrintLoginBtnSource;

  private View aliPayLoginBtnSource;

  private View wechatLoginBtnSource;

  private View closeTvSource;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.loginTitleIv = Utils.findRequiredViewAsType(source, R.id.loginTitleIv, "field 'loginTitleIv'", ImageView.class);
    target.userPhoneTv = Utils.findRequiredViewAsType(source, R.id.userPhoneTv, "field 'userPhoneTv'", TextView.class);
    // findRequiredView throws if the id is missing; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.registerTv, "field 'registerTv' and method 'clickListener'");
    target.registerTv = Utils.castView(view, R.id.registerTv, "field 'registerTv'", TextView.class);
    registerTvSource = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls clickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'clickListener'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    loginBtnSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.checkView, "field 'checkView' and method 'clickListener'");
    // checkView is typed as a plain View on the target, so no cast is done here.
    target.checkView = view;
    checkViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tvPolicy, "field 'tvPolicy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fingerPrintLoginBtn, "field 'fingerPrintLoginBtn' and method 'clickListener'");
    target.fingerPrintLoginBtn = Utils.castView(view, R.id.fingerPrintLoginBtn, "field 'fingerPrintLoginBtn'", ImageButton.class);
    fingerPrintLoginBtnSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliPayLoginBtn, "field 'aliPayLoginBtn' and method 'clickListener'");
    target.aliPayLoginBtn = Utils.castView(view, R.id.aliPayLoginBtn, "field 'aliPayLoginBtn'", ImageButton.class);
    aliPayLoginBtnSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatLoginBtn, "field 'wechatLoginBtn' and method 'clickListener'");
    target.wechatLoginBtn = Utils.castView(view, R.id.wechatLoginBtn, "field 'wechatLoginBtn'", ImageButton.class);
    wechatLoginBtnSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    // closeTv has only a click handler and no field, so it is neither cast nor assigned to the
    // target.
    view = Utils.findRequiredView(source, R.id.closeTv, "method 'clickListener'");
    closeTvSource = view;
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
    LoginActivity target = this.target;
    // this.target is cleared before anything else, so a repeated call hits this check instead of
    // touching listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTitleIv = null;
    target.userPhoneTv = null;
    target.registerTv = null;
    target.loginBtn = null;
    target.checkbox = null;
    target.checkView = null;
    target.tvPolicy = null;
    target.fingerPrintLoginBtn = null;
    target.aliPayLoginBtn = null;
    target.wechatLoginBtn = null;

    // The anonymous listeners capture target, so removing them stops the held views from calling
    // back into the finished activity.
    registerTvSource.setOnClickListener(null);
    registerTvSource = null;
    loginBtnSource.setOnClickListener(null);
    loginBtnSource = null;
    checkViewSource.setOnClickListener(null);
    checkViewSource = null;
    fingerPrintLoginBtnSource.setOnClickListener(null);
    fingerPrintLoginBtnSource = null;
    aliPayLoginBtnSource.setOnClickListener(null);
    aliPayLoginBtnSource = null;
    wechatLoginBtnSource.setOnClickListener(null);
    wechatLoginBtnSource = null;
    closeTvSource.setOnClickListener(null);
    closeTvSource = null;
  }
}
