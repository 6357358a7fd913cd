/*
 * Binds the activity's title bar and city list by view id and clears them again on unbind,
 * following ButterKnife's Unbinder contract. The one-argument constructor looks the views up under
 * the activity window's decor view, so the activity's content view must already be set.
 */
package com.seltalia.app.activity.port_dynamic.port_select;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

public class PortSelectByCityActivity_ViewBinding implements Unbinder {
  private PortSelectByCityActivity target;

  @UiThread
  public PortSelectByCityActivity_ViewBinding(PortSelectByCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortSelectByCityActivity_ViewBinding(PortSelectByCityActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortSelectByCityActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv = null;
  }
}
