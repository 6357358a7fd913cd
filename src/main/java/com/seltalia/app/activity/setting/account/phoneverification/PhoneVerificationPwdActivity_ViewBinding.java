/*
 * Looks up the activity's view fields by id and routes clicks on the send link and the Next button
 * to its clickListener, and unbind later clears both the fields and the listeners. Each lookup
 * throws if the layout lacks the id or the view has a different type, so the layout and the fields
 * must stay in step.
 */
package com.seltalia.app.activity.setting.account.phoneverification;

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

public class PhoneVerificationPwdActivity_ViewBinding implements Unbinder {
  private PhoneVerificationPwdActivity target;

  private View viewGetVerificationTv;

  private View viewNextBtn;

  @UiThread
  public PhoneVerificationPwdActivity_ViewBinding(PhoneVerificationPwdActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneVerificationPwdActivity_ViewBinding(final PhoneVerificationPwdActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.verificationEd = Utils.findRequiredViewAsType(source, R.id.verificationEd, "field 'verificationEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getVerificationTv, "field 'getVerificationTv' and method 'clickListener'");
    target.getVerificationTv = Utils.castView(view, R.id.getVerificationTv, "field 'getVerificationTv'", TextView.class);
    // The raw view is kept so unbind can remove its listener after the target's field has been
    // cleared.
    viewGetVerificationTv = view;
    // Both clickable views call the same method, and clickListener tells them apart by view id.
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'clickListener'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", Button.class);
    viewNextBtn = view;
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
    PhoneVerificationPwdActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.phoneTv = null;
    target.verificationEd = null;
    target.getVerificationTv = null;
    target.nextBtn = null;

    viewGetVerificationTv.setOnClickListener(null);
    viewGetVerificationTv = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
