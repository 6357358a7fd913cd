/*
 * Wires the home screen's views into a HomeFragment and later releases them, following
 * ButterKnife's binding pattern. The constructor looks up each view by id under the given root,
 * casts it to the field's type and stores it on the fragment. It then reads one string resource
 * through the root's Context. unbind reverses this once: it clears the stored target and nulls
 * each view field, and a second call throws. The view fields are only usable between the
 * constructor and unbind.
 */
package com.seltalia.app.activity.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltalia.app.R;
import com.seltalia.app.widget.home.IndexNewsView;
import com.seltalia.app.widget.home.IndexTopBannerView;
import com.seltalia.app.widget.home.IndexTopFunctionView;
import com.seltalia.app.widget.home.IndexTopHotServiceView;
import com.seltalia.app.widget.home.IndexTopInfoView;
import com.seltalia.app.widget.home.IndexTopSelectView;
import com.seltalia.app.widget.home.IndexTopTravelScrollView;
import com.seltalia.app.widget.textviewswitcher.TextViewSwitcher;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind; null here marks the bindings as already
   * cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // Kept so unbind can reach the same fragment later and detect a repeated call.
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes ButterKnife throw
    // IllegalStateException, and the description string names the field in that message.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'topBanner'", BannerViewPager.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", IndexTopInfoView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.selectDateTv = Utils.findRequiredViewAsType(source, R.id.selectDateTv, "field 'selectDateTv'", TextView.class);
    // topView and indexTopInfoView share the IndexTopInfoView type but come from different ids, so
    // they are two separate views.
    target.indexTopInfoView = Utils.findRequiredViewAsType(source, R.id.indexTopInfoView, "field 'indexTopInfoView'", IndexTopInfoView.class);
    target.homeNoticeLt = Utils.findRequiredViewAsType(source, R.id.homeNoticeLt, "field 'homeNoticeLt'", LinearLayout.class);
    target.noticeSwitcher = Utils.findRequiredViewAsType(source, R.id.noticeSwitcher, "field 'noticeSwitcher'", TextViewSwitcher.class);
    target.indexTopSelectView = Utils.findRequiredViewAsType(source, R.id.indexTopSelectView, "field 'indexTopSelectView'", IndexTopSelectView.class);
    target.indexTopFunctionView = Utils.findRequiredViewAsType(source, R.id.indexTopFunctionView, "field 'indexTopFunctionView'", IndexTopFunctionView.class);
    target.indexTopHotServiceView = Utils.findRequiredViewAsType(source, R.id.indexTopHotServiceView, "field 'indexTopHotServiceView'", IndexTopHotServiceView.class);
    target.indexTopTravelInfoScrollView = Utils.findRequiredViewAsType(source, R.id.indexTopTravelInfoScrollView, "field 'indexTopTravelInfoScrollView'", IndexTopTravelScrollView.class);
    target.indexTopBannerView = Utils.findRequiredViewAsType(source, R.id.indexTopBannerView, "field 'indexTopBannerView'", IndexTopBannerView.class);
    target.indexNewsView = Utils.findRequiredViewAsType(source, R.id.indexNewsView, "field 'indexNewsView'", IndexNewsView.class);

    Context context = source.getContext();
    // The string is copied into the fragment once, at bind time, so the field keeps this value for
    // as long as the fragment holds it.
    target.permissions_error = context.getResources().getString(R.string.permissions_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so the view fields can still be cleared after this.target is reset.
    HomeFragment target = this.target;
    // The first call leaves target null, so a second unbind fails here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference lets the fragment drop its hold on the inflated view hierarchy
    // while the fragment object itself lives on.
    target.mRefresh = null;
    target.topBanner = null;
    target.topView = null;
    target.scrollView = null;
    target.selectDateTv = null;
    target.indexTopInfoView = null;
    target.homeNoticeLt = null;
    target.noticeSwitcher = null;
    target.indexTopSelectView = null;
    target.indexTopFunctionView = null;
    target.indexTopHotServiceView = null;
    target.indexTopTravelInfoScrollView = null;
    target.indexTopBannerView = null;
    target.indexNewsView = null;
  }
}
