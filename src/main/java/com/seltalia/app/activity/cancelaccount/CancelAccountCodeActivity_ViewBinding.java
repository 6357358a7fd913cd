/*
 * Binds CancelAccountCodeActivity's five view fields by id and routes clicks on the verification
 * link and the confirm button to its clickListener. The two clickable views are also kept in
 * fields, so unbind can detach their listeners and drop every reference.
 */
package com.seltalia.app.activity.cancelaccount;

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

public class CancelAccountCodeActivity_ViewBinding implements Unbinder {
  private CancelAccountCodeActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to this view.
   */
  private View getVerificationTvView;

  private View confirmCancelBtnView;

  @UiThread
  public CancelAccountCodeActivity_ViewBinding(CancelAccountCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelAccountCodeActivity_ViewBinding(CancelAccountCodeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobileTv, "field 'mobileTv'", TextView.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    // Lookup and type cast are split so the same view can be stored in the field and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.getVerificationTv, "field 'getVerificationTv' and method 'clickListener'");
    target.getVerificationTv = Utils.castView(view, R.id.getVerificationTv, "field 'getVerificationTv'", TextView.class);
    getVerificationTvView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it,
    // which filters rapid repeat taps across both bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmCancelBtn, "field 'confirmCancelBtn' and method 'clickListener'");
    target.confirmCancelBtn = Utils.castView(view, R.id.confirmCancelBtn, "field 'confirmCancelBtn'", Button.class);
    confirmCancelBtnView = view;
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
    CancelAccountCodeActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mobileTv = null;
    target.codeEt = null;
    target.getVerificationTv = null;
    target.confirmCancelBtn = null;

    // Listeners are removed so the detached views no longer call into the activity.
    getVerificationTvView.setOnClickListener(null);
    getVerificationTvView = null;
    confirmCancelBtnView.setOnClickListener(null);
    confirmCancelBtnView = null;
  }
}
