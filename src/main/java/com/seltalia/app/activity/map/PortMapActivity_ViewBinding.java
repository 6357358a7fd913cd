/*
 * Ties PortMapActivity's public view fields to views in its layout and sends back-button and
 * navigation taps to clickListener. unbind nulls every field and removes both listeners. Three
 * fields take an id that differs from their name: portNameTv comes from titleTv, portAddressTv
 * from addressTv, and portPhoneTv from phoneTv. The one-argument constructor searches the window's
 * decor view. Each lookup fails if its id is missing from the layout.
 */
package com.seltalia.app.activity.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.seltalia.app.R;

public class PortMapActivity_ViewBinding implements Unbinder {
  private PortMapActivity target;

  /**
   * Only the two clickable views are kept, because unbind must detach their listeners after the
   * target reference is cleared.
   */
  private View viewBackIv;

  private View viewNavigationTv;

  @UiThread
  public PortMapActivity_ViewBinding(PortMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortMapActivity_ViewBinding(final PortMapActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'clickListener'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    // The debouncing listener ignores repeat taps until it re-enables itself on the main thread,
    // so a double tap leaves the screen or opens the menu only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    // The activity's onCreate forwards the saved state to this mapView, so binding must happen
    // before that call.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.navigationTv, "field 'navigationTv' and method 'clickListener'");
    target.navigationTv = Utils.castView(view, R.id.navigationTv, "field 'navigationTv'", TextView.class);
    viewNavigationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.portNameTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'portNameTv'", TextView.class);
    target.portAddressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'portAddressTv'", TextView.class);
    target.portPhoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'portPhoneTv'", TextView.class);
    target.selectPortLt = Utils.findRequiredViewAsType(source, R.id.selectPortLt, "field 'selectPortLt'", LinearLayout.class);
    target.selectStartPortTv = Utils.findRequiredViewAsType(source, R.id.selectStartPortTv, "field 'selectStartPortTv'", TextView.class);
    target.selectEndPortTv = Utils.findRequiredViewAsType(source, R.id.selectEndPortTv, "field 'selectEndPortTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortMapActivity target = this.target;
    // A second unbind throws instead of acting on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.mapView = null;
    target.navigationTv = null;
    target.portNameTv = null;
    target.portAddressTv = null;
    target.portPhoneTv = null;
    target.selectPortLt = null;
    target.selectStartPortTv = null;
    target.selectEndPortTv = null;

    // The listeners are removed from the kept views, which are then dropped.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewNavigationTv.setOnClickListener(null);
    viewNavigationTv = null;
  }
}
