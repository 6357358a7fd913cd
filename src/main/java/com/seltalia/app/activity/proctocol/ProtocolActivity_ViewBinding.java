/*
 * Connects a ProtocolActivity to its inflated views. The constructor looks up the title bar and
 * the four link views, keeps the link views, and gives each one a debouncing click listener that
 * forwards to clickListener. unbind later detaches those listeners and clears every reference, and
 * it can run only once per instance.
 */
package com.seltalia.app.activity.proctocol;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity activity;

  private View userProtocalView;

  private View privateView;

  private View buyTicketKnowView;

  private View memberProtocalView;

  @UiThread
  public ProtocolActivity_ViewBinding(ProtocolActivity activity) {
    // With no source view given, lookups start from the window's decor view, so the activity's
    // content view must already be set when this constructor runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolActivity_ViewBinding(final ProtocolActivity activity, View source) {
    this.activity = activity;

    activity.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    View view;
    // findRequiredView throws with the given description when the layout lacks the id instead of
    // returning null, so the setOnClickListener calls below never see a null view.
    view = Utils.findRequiredView(source, R.id.userProtocalTv, "method 'clickListener'");
    userProtocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privateTv, "method 'clickListener'");
    privateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyTicketKnowTv, "method 'clickListener'");
    buyTicketKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.memberProtocalTv, "method 'clickListener'");
    memberProtocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity reference is cleared before anything else is released, so a second unbind
    // reaches the null check and throws rather than clearing twice.
    ProtocolActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.titleBar = null;

    userProtocalView.setOnClickListener(null);
    userProtocalView = null;
    privateView.setOnClickListener(null);
    privateView = null;
    buyTicketKnowView.setOnClickListener(null);
    buyTicketKnowView = null;
    memberProtocalView.setOnClickListener(null);
    memberProtocalView = null;
  }
}
