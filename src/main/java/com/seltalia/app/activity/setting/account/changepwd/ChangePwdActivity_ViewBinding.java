/*
 * Connects ChangePwdActivity's title bar, both password fields and finish button to its public
 * fields, and sends finish-button clicks to clickListener. unbind clears all four fields and the
 * button listener. The one-argument constructor searches the window's decor view, and the other
 * searches a given root. Because unbind nulls target, it can succeed only once.
 */
package com.seltalia.app.activity.setting.account.changepwd;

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

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View finishBtnView;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.newPwdEd = Utils.findRequiredViewAsType(source, R.id.newPwdEd, "field 'newPwdEd'", EditText.class);
    target.confirmNewPwdEd = Utils.findRequiredViewAsType(source, R.id.confirmNewPwdEd, "field 'confirmNewPwdEd'", EditText.class);
    // The button is looked up as a plain View first, because the same view is needed both as the
    // typed field and as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.finishBtn, "field 'finishBtn' and method 'clickListener'");
    target.finishBtn = Utils.castView(view, R.id.finishBtn, "field 'finishBtn'", Button.class);
    finishBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick calls the activity's
    // clickListener.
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
    ChangePwdActivity target = this.target;
    // A null target means unbind already ran, so a second call throws here before anything is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.newPwdEd = null;
    target.confirmNewPwdEd = null;
    target.finishBtn = null;

    // Removing the listener breaks the link from the button back to the activity once its fields
    // are cleared.
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
  }
}
