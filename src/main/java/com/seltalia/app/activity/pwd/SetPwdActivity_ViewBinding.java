/*
 * Binds a SetPwdActivity to its views. The title bar and both password fields are plain lookups.
 * The save button and the closing link are stored in the activity and also given debouncing click
 * listeners that call clickListener. unbind reverses all of this once, nulling the activity's
 * fields and removing the listeners; a second call throws.
 */
package com.seltalia.app.activity.pwd;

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

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity activity;

  private View loginBtnView;

  private View accountAndPwdLoginView;

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SetPwdActivity_ViewBinding(final SetPwdActivity activity, View source) {
    this.activity = activity;

    activity.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // Field names differ from the layout ids they read: pwdEd comes from phoneEd and confirmPwdEd
    // from verificationEd. Renaming an id in the layout must be matched here.
    activity.pwdEd = Utils.findRequiredViewAsType(source, R.id.phoneEd, "field 'pwdEd'", EditText.class);
    activity.confirmPwdEd = Utils.findRequiredViewAsType(source, R.id.verificationEd, "field 'confirmPwdEd'", EditText.class);
    View view;
    // A single lookup serves both the field and the listener. castView checks the view's class, so
    // a layout view of the wrong type fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'saveBtn' and method 'clickListener'");
    activity.saveBtn = Utils.castView(view, R.id.loginBtn, "field 'saveBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountAndPwdLoginTv, "field 'accountAndPwdLoginTv' and method 'clickListener'");
    activity.accountAndPwdLoginTv = Utils.castView(view, R.id.accountAndPwdLoginTv, "field 'accountAndPwdLoginTv'", TextView.class);
    accountAndPwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.titleBar = null;
    activity.pwdEd = null;
    activity.confirmPwdEd = null;
    activity.saveBtn = null;
    activity.accountAndPwdLoginTv = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity after unbind.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    accountAndPwdLoginView.setOnClickListener(null);
    accountAndPwdLoginView = null;
  }
}
