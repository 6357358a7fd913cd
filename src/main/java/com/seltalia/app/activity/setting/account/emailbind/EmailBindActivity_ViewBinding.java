/*
 * Wires EmailBindActivity's view fields and click handling to its layout, and undoes the wiring on
 * unbind. The constructor looks up each required view in the source, stores it on the activity,
 * and gives the code label and the finish button debouncing click listeners. Both listeners
 * forward to clickListener. unbind clears the same fields and listeners.
 */
package com.seltalia.app.activity.setting.account.emailbind;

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

public class EmailBindActivity_ViewBinding implements Unbinder {
  private EmailBindActivity target;

  private View viewFinishBtn;

  private View viewGetVerificationTv;

  @UiThread
  public EmailBindActivity_ViewBinding(EmailBindActivity target) {
    // With no explicit source, views are looked up under the window's decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailBindActivity_ViewBinding(final EmailBindActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.emailEd = Utils.findRequiredViewAsType(source, R.id.emailEd, "field 'emailEd'", EditText.class);
    target.verificationEd = Utils.findRequiredViewAsType(source, R.id.verificationEd, "field 'verificationEd'", EditText.class);
    // The view is also kept in this binding's own field, so unbind can detach its listener after
    // the activity's field has been cleared.
    view = Utils.findRequiredView(source, R.id.getVerificationTv, "field 'getVerificationTv' and method 'clickListener'");
    target.getVerificationTv = Utils.castView(view, R.id.getVerificationTv, "field 'getVerificationTv'", TextView.class);
    viewGetVerificationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finishBtn, "field 'finishBtn' and method 'clickListener'");
    target.finishBtn = Utils.castView(view, R.id.finishBtn, "field 'finishBtn'", Button.class);
    viewFinishBtn = view;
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
    EmailBindActivity target = this.target;
    // target is nulled before anything else, so a second unbind call fails here instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.emailEd = null;
    target.verificationEd = null;
    target.getVerificationTv = null;
    target.finishBtn = null;

    viewGetVerificationTv.setOnClickListener(null);
    viewGetVerificationTv = null;
    viewFinishBtn.setOnClickListener(null);
    viewFinishBtn = null;
  }
}
