/*
 * Binds the title bar, confirm button and content frame of ConfirmCancelAccountActivity to their
 * layout views, and clears them again in unbind. Construction fills the activity's fields at once,
 * and unbind nulls them. After unbind the binding holds no activity, so a second unbind throws.
 */
package com.seltalia.app.activity.cancelaccount;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

public class ConfirmCancelAccountActivity_ViewBinding implements Unbinder {
  private ConfirmCancelAccountActivity activity;

  @UiThread
  public ConfirmCancelAccountActivity_ViewBinding(ConfirmCancelAccountActivity activity) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmCancelAccountActivity_ViewBinding(ConfirmCancelAccountActivity activity,
      View source) {
    this.activity = activity;
    // A view that is missing from the layout or of the wrong type makes construction fail rather
    // than leaving a null field.
    activity.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    activity.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    activity.contentFL = Utils.findRequiredViewAsType(source, R.id.contentFL, "field 'contentFL'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmCancelAccountActivity activity = this.activity;
    // A null reference means unbind already ran.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so a later unbind call fails at the
    // check above.
    this.activity = null;
    activity.titleBar = null;
    activity.confirmBtn = null;
    activity.contentFL = null;
  }
}
