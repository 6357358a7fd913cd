/*
 * Binds PortMsgInfoActivity's title bar, refresh layout and recycler view by view id and sets them
 * to null on unbind, following ButterKnife's Unbinder contract. The one-argument constructor
 * resolves the views from the window's decor view, so the activity's layout must already be set.
 * The two-argument form lets a caller supply another root view.
 */
package com.seltalia.app.activity.port_msg.portmsglist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PortMsgInfoActivity_ViewBinding implements Unbinder {
  private PortMsgInfoActivity target;

  @UiThread
  public PortMsgInfoActivity_ViewBinding(PortMsgInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortMsgInfoActivity_ViewBinding(PortMsgInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, with the field name
    // in the message, so a layout mismatch fails here rather than as a later null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortMsgInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRefresh = null;
    target.mRecyclerView = null;
  }
}
