/*
 * Fills HtmlTextActivity's titleBar and html_text from its layout and nulls them on unbind. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * before binding.
 */
package com.seltalia.app.activity.h5;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HtmlTextActivity_ViewBinding implements Unbinder {
  private HtmlTextActivity target;

  @UiThread
  public HtmlTextActivity_ViewBinding(HtmlTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HtmlTextActivity_ViewBinding(HtmlTextActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or has another view type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.html_text = Utils.findRequiredViewAsType(source, R.id.html_text, "field 'html_text'", HtmlTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HtmlTextActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.html_text = null;
  }
}
