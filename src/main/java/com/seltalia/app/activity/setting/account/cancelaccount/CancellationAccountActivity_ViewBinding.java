/*
 * Connects CancellationAccountActivity's public view fields to the views in its layout and sends
 * commit-button clicks to clickListener. unbind reverses both. The one-argument constructor
 * searches the window's decor view; the two-argument one searches any root it is given. unbind
 * nulls target, so a second call throws.
 */
package com.seltalia.app.activity.setting.account.cancelaccount;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

public class CancellationAccountActivity_ViewBinding implements Unbinder {
  private CancellationAccountActivity target;

  private View commitBtnView;

  @UiThread
  public CancellationAccountActivity_ViewBinding(CancellationAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationAccountActivity_ViewBinding(final CancellationAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted strings name the field, or the field and method, in the error raised when a
    // required view is missing or has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.contentH5View = Utils.findRequiredViewAsType(source, R.id.contentH5View, "field 'contentH5View'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.commitBtn, "field 'commitBtn' and method 'clickListener'");
    target.commitBtn = Utils.castView(view, R.id.commitBtn, "field 'commitBtn'", Button.class);
    // The button is kept in its own field so unbind can remove its listener after the target's
    // fields are cleared.
    commitBtnView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before doClick passes
    // the click on to the activity.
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
    CancellationAccountActivity target = this.target;
    // target is used as the "still bound" marker, so a second unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.contentH5View = null;
    target.commitBtn = null;

    // The listener holds the activity through target, so removing it stops the button from
    // reaching the activity after unbind.
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
