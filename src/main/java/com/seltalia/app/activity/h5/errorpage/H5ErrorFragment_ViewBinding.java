/*
 * Binds H5ErrorFragment's five view fields from a source view and clears them on unbind. Unlike
 * the H5Fragment binding, back and close come from h5_tv_nav_back and h5_nav_close and are typed
 * ImageView. The error layout must keep those ids and types, or the constructor throws.
 */
package com.seltalia.app.activity.h5.errorpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltalia.app.R;

public class H5ErrorFragment_ViewBinding implements Unbinder {
  private H5ErrorFragment target;

  @UiThread
  public H5ErrorFragment_ViewBinding(H5ErrorFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent under source or the view has another type.
    target.h5_title_bar = Utils.findRequiredViewAsType(source, R.id.h5_title_bar, "field 'h5_title_bar'", RelativeLayout.class);
    target.h5_tv_nav_back = Utils.findRequiredViewAsType(source, R.id.h5_tv_nav_back, "field 'h5_tv_nav_back'", ImageView.class);
    target.h5_nav_close = Utils.findRequiredViewAsType(source, R.id.h5_nav_close, "field 'h5_nav_close'", ImageView.class);
    target.h5_nav_title = Utils.findRequiredViewAsType(source, R.id.h5_nav_title, "field 'h5_nav_title'", TextView.class);
    target.h5_nav_progress = Utils.findRequiredViewAsType(source, R.id.h5_nav_progress, "field 'h5_nav_progress'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    H5ErrorFragment target = this.target;
    // Fails on a second unbind, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's view references so nothing keeps the views after unbind.
    target.h5_title_bar = null;
    target.h5_tv_nav_back = null;
    target.h5_nav_close = null;
    target.h5_nav_title = null;
    target.h5_nav_progress = null;
  }
}
