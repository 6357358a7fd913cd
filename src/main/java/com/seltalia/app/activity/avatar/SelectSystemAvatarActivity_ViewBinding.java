/*
 * Wires SelectSystemAvatarActivity's three @BindView fields to views found by id under a root
 * view, and clears them again on unbind.
 */
package com.seltalia.app.activity.avatar;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

public class SelectSystemAvatarActivity_ViewBinding implements Unbinder {
  private SelectSystemAvatarActivity target;

  @UiThread
  public SelectSystemAvatarActivity_ViewBinding(SelectSystemAvatarActivity target) {
    // The one-argument form uses the activity window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSystemAvatarActivity_ViewBinding(SelectSystemAvatarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // fields are never silently left null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.selectAvatarIv = Utils.findRequiredViewAsType(source, R.id.selectAvatarIv, "field 'selectAvatarIv'", ImageView.class);
    target.avatarRv = Utils.findRequiredViewAsType(source, R.id.avatarRv, "field 'avatarRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSystemAvatarActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.selectAvatarIv = null;
    target.avatarRv = null;
  }
}
