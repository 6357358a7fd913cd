/*
 * Connects a MineFragment to the views in its layout and disconnects them again. The constructor
 * looks up each view by id under the given root and stores the typed view in the fragment's field.
 * Each clickable view gets a debouncing listener that forwards to the fragment's single onClick.
 * Those views are also kept here so unbind can remove their listeners; unbind then nulls the
 * fragment's fields and may run only once per binding.
 */
package com.seltalia.app.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltalia.app.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which makes a second unbind call fail.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can detach this view's click listener; the other View fields below serve
   * the same purpose.
   */
  private View mineSettingIvView;

  private View mineNickNameTvView;

  private View mineAvatarIvView;

  private View memberTipIvView;

  private View myAppointmentCLView;

  private View integralLLView;

  private View couponLLView;

  private View lyTopView;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is absent under source,
   * findRequiredView throws with the quoted description naming the field or method, so a layout
   * that drops one of these ids fails at bind time.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mineSettingIv, "field 'mineSettingIv' and method 'onClick'");
    // castView checks the found view against ImageView before assigning, so a different widget
    // type under this id also fails at bind time.
    target.mineSettingIv = Utils.castView(view, R.id.mineSettingIv, "field 'mineSettingIv'", ImageView.class);
    mineSettingIvView = view;
    // Every clickable view shares target.onClick, which has to tell them apart by v's id; the
    // debouncing wrapper keeps a quick burst of taps from reaching onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only as fields have no click handling, so unbind needs no local reference to
    // them.
    target.myOrderRv = Utils.findRequiredViewAsType(source, R.id.myOrderRv, "field 'myOrderRv'", RecyclerView.class);
    target.myServiceRv = Utils.findRequiredViewAsType(source, R.id.myServiceRv, "field 'myServiceRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mineNickNameTv, "field 'mineNickNameTv' and method 'onClick'");
    target.mineNickNameTv = Utils.castView(view, R.id.mineNickNameTv, "field 'mineNickNameTv'", TextView.class);
    mineNickNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineAvatarIv, "field 'mineAvatarIv' and method 'onClick'");
    target.mineAvatarIv = Utils.castView(view, R.id.mineAvatarIv, "field 'mineAvatarIv'", ImageView.class);
    mineAvatarIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mineAuthLL = Utils.findRequiredViewAsType(source, R.id.mineAuthLL, "field 'mineAuthLL'", BLLinearLayout.class);
    target.mineAuthIv = Utils.findRequiredViewAsType(source, R.id.mineAuthIv, "field 'mineAuthIv'", ImageView.class);
    target.mineAuthTv = Utils.findRequiredViewAsType(source, R.id.mineAuthTv, "field 'mineAuthTv'", TextView.class);
    target.mineMemberLL = Utils.findRequiredViewAsType(source, R.id.mineMemberLL, "field 'mineMemberLL'", BLLinearLayout.class);
    target.couponValueTv = Utils.findRequiredViewAsType(source, R.id.couponValueTv, "field 'couponValueTv'", TextView.class);
    target.integralValueTv = Utils.findRequiredViewAsType(source, R.id.integralValueTv, "field 'integralValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.memberTipIv, "field 'memberTipIv' and method 'onClick'");
    target.memberTipIv = Utils.castView(view, R.id.memberTipIv, "field 'memberTipIv'", ImageView.class);
    memberTipIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myAppointmentCL, "field 'myAppointmentCL' and method 'onClick'");
    target.myAppointmentCL = Utils.castView(view, R.id.myAppointmentCL, "field 'myAppointmentCL'", BLConstraintLayout.class);
    myAppointmentCLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // integralLL, couponLL and ly_top get a click listener but no field on the fragment, so these
    // local references are unbind's only handle on them.
    view = Utils.findRequiredView(source, R.id.integralLL, "method 'onClick'");
    integralLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.couponLL, "method 'onClick'");
    couponLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_top, "method 'onClick'");
    lyTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Overrides must call this implementation. The target is copied to a local and this.target
   * cleared first, so a repeated call throws IllegalStateException and does not touch an already
   * released fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineSettingIv = null;
    target.myOrderRv = null;
    target.myServiceRv = null;
    target.mineNickNameTv = null;
    target.mineAvatarIv = null;
    target.mineAuthLL = null;
    target.mineAuthIv = null;
    target.mineAuthTv = null;
    target.mineMemberLL = null;
    target.couponValueTv = null;
    target.integralValueTv = null;
    target.memberTipIv = null;
    target.myAppointmentCL = null;

    // Each listener captures target, so it is removed before the reference is dropped; otherwise
    // the view would keep the fragment reachable.
    mineSettingIvView.setOnClickListener(null);
    mineSettingIvView = null;
    mineNickNameTvView.setOnClickListener(null);
    mineNickNameTvView = null;
    mineAvatarIvView.setOnClickListener(null);
    mineAvatarIvView = null;
    memberTipIvView.setOnClickListener(null);
    memberTipIvView = null;
    myAppointmentCLView.setOnClickListener(null);
    myAppointmentCLView = null;
    integralLLView.setOnClickListener(null);
    integralLLView = null;
    couponLLView.setOnClickListener(null);
    couponLLView = null;
    lyTopView.setOnClickListener(null);
    lyTopView = null;
  }
}
