/*
 * Fills the activity's seven view fields from its layout by id, and clears them again on unbind.
 * The one-argument constructor uses the window's decor view as the root. Each lookup goes through
 * findRequiredViewAsType, with a message naming the field for when the id is absent or the view
 * has the wrong type.
 */
package com.seltalia.app.activity.port_msg.portmsgtype;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

public class MsgTypeActivity_ViewBinding implements Unbinder {
  private MsgTypeActivity target;

  @UiThread
  public MsgTypeActivity_ViewBinding(MsgTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgTypeActivity_ViewBinding(MsgTypeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.msgTypeNavigationTv = Utils.findRequiredViewAsType(source, R.id.msgTypeNavigationTv, "field 'msgTypeNavigationTv'", TextView.class);
    target.portIv = Utils.findRequiredViewAsType(source, R.id.msgTypeIv, "field 'portIv'", ImageView.class);
    target.portNameTv = Utils.findRequiredViewAsType(source, R.id.msgTypeTitleTv, "field 'portNameTv'", TextView.class);
    target.portAddressTv = Utils.findRequiredViewAsType(source, R.id.msgTypeAddressTv, "field 'portAddressTv'", TextView.class);
    target.portPhoneTv = Utils.findRequiredViewAsType(source, R.id.msgTypePhoneTv, "field 'portPhoneTv'", TextView.class);
    target.msgTypeRv = Utils.findRequiredViewAsType(source, R.id.msgTypeRv, "field 'msgTypeRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgTypeActivity target = this.target;
    // unbind works once: target is nulled right after this check, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.msgTypeNavigationTv = null;
    target.portIv = null;
    target.portNameTv = null;
    target.portAddressTv = null;
    target.portPhoneTv = null;
    target.msgTypeRv = null;
  }
}
