/*
 * Binds the title bar and the top select view of CargoDeclarationActivity to their layout views,
 * and clears them in unbind. Binding happens once, in the constructor. A second unbind throws,
 * because the first one drops the activity reference.
 */
package com.seltalia.app.activity.declaration;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.widget.home.IndexTopSelectView;

public class CargoDeclarationActivity_ViewBinding implements Unbinder {
  private CargoDeclarationActivity activity;

  @UiThread
  public CargoDeclarationActivity_ViewBinding(CargoDeclarationActivity activity) {
    // The decor view is searched, so the activity's layout must already be inflated.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CargoDeclarationActivity_ViewBinding(CargoDeclarationActivity activity, View source) {
    this.activity = activity;
    // A view that is missing or of another type makes the constructor fail.
    activity.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    activity.selectView = Utils.findRequiredViewAsType(source, R.id.selectView, "field 'selectView'", IndexTopSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CargoDeclarationActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The activity reference is cleared first, so repeated calls hit the exception above.
    this.activity = null;
    activity.titleBar = null;
    activity.selectView = null;
  }
}
