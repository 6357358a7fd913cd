/*
 * Connects VerificationCodeActivity's annotated fields and its clickListener to the views of a
 * layout, and later releases them. The constructor looks up each id under a root view, casts it to
 * the field's type and stores it on the target. The three clickable views also get a debouncing
 * listener that forwards to clickListener, and they are kept here so unbind can detach those
 * listeners. unbind can run only once: it clears the target reference first, so a second call
 * throws.
 */
package com.seltalia.app.activity.verification;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  private View getVerificationTvView;

  private View loginBtnView;

  private View accountAndPwdLoginTvView;

  @UiThread
  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    // Uses the window's decor view as the root, so an id anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationCodeActivity_ViewBinding(final VerificationCodeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised if the id is missing or the view
    // has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.summaryTv = Utils.findRequiredViewAsType(source, R.id.summaryTv, "field 'summaryTv'", TextView.class);
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phoneEd, "field 'phoneEd'", EditText.class);
    target.verificationEd = Utils.findRequiredViewAsType(source, R.id.verificationEd, "field 'verificationEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getVerificationTv, "field 'getVerificationTv' and method 'clickListener'");
    target.getVerificationTv = Utils.castView(view, R.id.getVerificationTv, "field 'getVerificationTv'", TextView.class);
    getVerificationTvView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which passes the
    // clicked view on so clickListener can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'clickListener'");
    target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountAndPwdLoginTv, "field 'accountAndPwdLoginTv' and method 'clickListener'");
    target.accountAndPwdLoginTv = Utils.castView(view, R.id.accountAndPwdLoginTv, "field 'accountAndPwdLoginTv'", TextView.class);
    accountAndPwdLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.titleTv = null;
    target.summaryTv = null;
    target.phoneEd = null;
    target.verificationEd = null;
    target.getVerificationTv = null;
    target.loginBtn = null;
    target.accountAndPwdLoginTv = null;

    // Removing the listeners drops their references to the activity.
    getVerificationTvView.setOnClickListener(null);
    getVerificationTvView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    accountAndPwdLoginTvView.setOnClickListener(null);
    accountAndPwdLoginTvView = null;
  }
}
