/*
 * Binds eight views from an H5Fragment layout into the fragment's fields and clears them again.
 * The constructor looks up each id under the given source view with ButterKnife's
 * Utils.findRequiredViewAsType. That call throws if a view is absent or has another type. unbind
 * nulls every field, and it may run only once per binding.
 */
package com.seltalia.app.activity.h5;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltalia.app.R;

public class H5Fragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. The null value marks a binding that is already
   * cleared.
   */
  private H5Fragment target;

  @UiThread
  public H5Fragment_ViewBinding(H5Fragment target, View source) {
    this.target = target;

    target.h5_title_bar = Utils.findRequiredViewAsType(source, R.id.h5_title_bar, "field 'h5_title_bar'", RelativeLayout.class);
    // Back and close are looked up under the ll_-prefixed ids and typed LinearLayout, so the
    // layout must keep those ids on LinearLayouts.
    target.h5_tv_nav_back = Utils.findRequiredViewAsType(source, R.id.ll_h5_tv_nav_back, "field 'h5_tv_nav_back'", LinearLayout.class);
    target.h5_nav_close = Utils.findRequiredViewAsType(source, R.id.ll_h5_nav_close, "field 'h5_nav_close'", LinearLayout.class);
    target.h5_nav_share = Utils.findRequiredViewAsType(source, R.id.h5_nav_share, "field 'h5_nav_share'", ImageView.class);
    target.h5_nav_title = Utils.findRequiredViewAsType(source, R.id.h5_nav_title, "field 'h5_nav_title'", TextView.class);
    target.h5_nav_progress = Utils.findRequiredViewAsType(source, R.id.h5_nav_progress, "field 'h5_nav_progress'", ProgressBar.class);
    target.contentH5View = Utils.findRequiredViewAsType(source, R.id.contentH5View, "field 'contentH5View'", FrameLayout.class);
    // A second ProgressBar under its own id, separate from h5_nav_progress. Both must exist in the
    // layout.
    target.h5_nav_progress_fr = Utils.findRequiredViewAsType(source, R.id.h5_nav_progress_fr, "field 'h5_nav_progress_fr'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    H5Fragment target = this.target;
    // A second call fails here before any field is touched, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.h5_title_bar = null;
    target.h5_tv_nav_back = null;
    target.h5_nav_close = null;
    target.h5_nav_share = null;
    target.h5_nav_title = null;
    target.h5_nav_progress = null;
    target.contentH5View = null;
    target.h5_nav_progress_fr = null;
  }
}
