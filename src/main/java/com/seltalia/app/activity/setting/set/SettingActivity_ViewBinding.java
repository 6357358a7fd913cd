/*
 * Binds the settings title bar and routes taps on six rows (profile, account safety, about,
 * logout, user agreement, privacy policy) to the activity's clickListener, which tells them apart
 * by view id. unbind undoes all of it. A missing id makes the constructor throw, so these ids must
 * stay in the layout even for rows that the activity hides.
 */
package com.seltalia.app.activity.setting.set;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the bindings as already released.
   */
  private SettingActivity target;

  private View viewPersonInfoRL;

  private View viewAccountSafeRL;

  private View viewAboutRL;

  private View viewLoginOutTv;

  private View viewUserProtocolRL;

  private View viewPrivacyPolicyRL;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole activity window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // Only the click is bound here, not a field, because the activity looks these rows up by id
    // itself when it hides them.
    view = Utils.findRequiredView(source, R.id.personInfoRL, "method 'clickListener'");
    viewPersonInfoRL = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountSafeRL, "method 'clickListener'");
    viewAccountSafeRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutRL, "method 'clickListener'");
    viewAboutRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginOutTv, "method 'clickListener'");
    viewLoginOutTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userProtocolRL, "method 'clickListener'");
    viewUserProtocolRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicyRL, "method 'clickListener'");
    viewPrivacyPolicyRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    // The listeners are removed so the views no longer hold a reference to the activity after
    // unbind.
    viewPersonInfoRL.setOnClickListener(null);
    viewPersonInfoRL = null;
    viewAccountSafeRL.setOnClickListener(null);
    viewAccountSafeRL = null;
    viewAboutRL.setOnClickListener(null);
    viewAboutRL = null;
    viewLoginOutTv.setOnClickListener(null);
    viewLoginOutTv = null;
    viewUserProtocolRL.setOnClickListener(null);
    viewUserProtocolRL = null;
    viewPrivacyPolicyRL.setOnClickListener(null);
    viewPrivacyPolicyRL = null;
  }
}
