/*
 * Binds EmailVerificationPwdActivity's fields to its layout views. Taps on the code label and the
 * next button reach clickListener through debouncing listeners, which drop rapid repeat taps.
 * unbind reverses this by clearing the activity's fields and both listeners.
 */
package com.seltalia.app.activity.setting.account.emailverification;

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

public class EmailVerificationPwdActivity_ViewBinding implements Unbinder {
  private EmailVerificationPwdActivity target;

  private View viewGetVerificationTv;

  private View viewNextBtn;

  @UiThread
  public EmailVerificationPwdActivity_ViewBinding(EmailVerificationPwdActivity target) {
    // The window's decor view is the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailVerificationPwdActivity_ViewBinding(final EmailVerificationPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the source or the view has another
    // type, so the layout and the fields must match.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tipTv, "field 'tipTv'", TextView.class);
    target.verificationEd = Utils.findRequiredViewAsType(source, R.id.verificationEd, "field 'verificationEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getVerificationTv, "field 'getVerificationTv' and method 'clickListener'");
    target.getVerificationTv = Utils.castView(view, R.id.getVerificationTv, "field 'getVerificationTv'", TextView.class);
    viewGetVerificationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    // The next button shares clickListener with the code label, and the handler tells them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'clickListener'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", Button.class);
    viewNextBtn = view;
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
    EmailVerificationPwdActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with this exception instead of reaching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tipTv = null;
    target.verificationEd = null;
    target.getVerificationTv = null;
    target.nextBtn = null;

    viewGetVerificationTv.setOnClickListener(null);
    viewGetVerificationTv = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
