/*
 * Connects BindAccountActivity's view fields and row clicks to the layout. The constructor finds
 * each view by id under the source view, checks its type and stores it in the matching field. Each
 * of the three rows gets a debouncing click listener that calls clickListener. The row views are
 * kept so that unbind can detach their listeners after clearing the activity's fields.
 */
package com.seltalia.app.activity.setting.account.bindaccount;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private BindAccountActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View weChatBindView;
    private View emailBindView;
    private View aliPayBindView;

    @UiThread
    public BindAccountActivity_ViewBinding(BindAccountActivity target) {
        // By default the lookup uses the window's decor view, so the activity's layout must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        // The description string is used in the error message if the view is missing.
        View view = Utils.findRequiredView(source, R.id.weChatBindRL, "field 'weChatBindRL' and method 'clickListener'");
        target.weChatBindRL = Utils.castView(view, R.id.weChatBindRL, "field 'weChatBindRL'", RelativeLayout.class);
        weChatBindView = view;
        // DebouncingOnClickListener ignores rapid repeated taps, so a double tap does not start
        // two binding flows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListener(v);
            }
        });
        target.weChatBindTv = Utils.findRequiredViewAsType(source, R.id.weChatBindTv, "field 'weChatBindTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.emailBindRL, "field 'emailBindRL' and method 'clickListener'");
        target.emailBindRL = Utils.castView(view, R.id.emailBindRL, "field 'emailBindRL'", RelativeLayout.class);
        emailBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListener(v);
            }
        });
        target.emailBindTv = Utils.findRequiredViewAsType(source, R.id.emailBindTv, "field 'emailBindTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aliPayBindRL, "field 'aliPayBindRL' and method 'clickListener'");
        target.aliPayBindRL = Utils.castView(view, R.id.aliPayBindRL, "field 'aliPayBindRL'", RelativeLayout.class);
        aliPayBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListener(v);
            }
        });
        target.aliPayBindTv = Utils.findRequiredViewAsType(source, R.id.aliPayBindTv, "field 'aliPayBindTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindAccountActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.weChatBindRL = null;
        target.weChatBindTv = null;
        target.emailBindRL = null;
        target.emailBindTv = null;
        target.aliPayBindRL = null;
        target.aliPayBindTv = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        weChatBindView.setOnClickListener(null);
        weChatBindView = null;
        emailBindView.setOnClickListener(null);
        emailBindView = null;
        aliPayBindView.setOnClickListener(null);
        aliPayBindView = null;
    }
}
