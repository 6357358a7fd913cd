/*
 * Connects UserInfoActivity's @BindView fields and @OnClick handler to its layout. The constructor
 * looks up each view by id and stores it in the activity's public fields, and gives each of the
 * six clickable rows a listener that forwards to clickListener; unbind reverses both. The six row
 * views are also kept here, because unbind has to detach their listeners after the activity's
 * fields are cleared. Binding needs the layout already set, since every lookup is required, and
 * unbind may run only once per binding.
 */
package com.seltalia.app.activity.setting.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the binding as already released.
     */
    private UserInfoActivity target;

    /**
     * These row views are held only so unbind can remove their click listeners.
     */
    private View avatarRLView;

    private View nickNameRLView;

    private View realNameRLView;

    private View sexRLView;

    private View birthDayRLView;

    private View regionRLView;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // With no root given, the window's decor view is searched, which covers the activity's
        // whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        // For a clickable row the view is found once, cast for the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.avatarRL, "field 'avatarRL' and method 'clickListener'");
        target.avatarRL = Utils.castView(view, R.id.avatarRL, "field 'avatarRL'", RelativeLayout.class);
        avatarRLView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not open two dialogs or activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each row forwards the clicked view itself, so clickListener tells rows apart by
                // its id.
                target.clickListener(v);
            }
        });
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.nickNameRL, "field 'nickNameRL' and method 'clickListener'");
        target.nickNameRL = Utils.castView(view, R.id.nickNameRL, "field 'nickNameRL'", RelativeLayout.class);
        nickNameRLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListener(v);
            }
        });
        target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickNameTv, "field 'nickNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.realNameRL, "field 'realNameRL' and method 'clickListener'");
        target.realNameRL = Utils.castView(view, R.id.realNameRL, "field 'realNameRL'", RelativeLayout.class);
        realNameRLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListener(v);
            }
        });
        target.realNameTv = Utils.findRequiredViewAsType(source, R.id.realNameTv, "field 'realNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sexRL, "field 'sexRL' and method 'clickListener'");
        target.sexRL = Utils.castView(view, R.id.sexRL, "field 'sexRL'", RelativeLayout.class);
        sexRLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListener(v);
            }
        });
        target.sexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'sexTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.birthDayRL, "field 'birthDayRL' and method 'clickListener'");
        target.birthDayRL = Utils.castView(view, R.id.birthDayRL, "field 'birthDayRL'", RelativeLayout.class);
        birthDayRLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListener(v);
            }
        });
        target.birthDayTv = Utils.findRequiredViewAsType(source, R.id.birthDayTv, "field 'birthDayTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.regionRL, "field 'regionRL' and method 'clickListener'");
        target.regionRL = Utils.castView(view, R.id.regionRL, "field 'regionRL'", RelativeLayout.class);
        regionRLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListener(v);
            }
        });
        target.regionTv = Utils.findRequiredViewAsType(source, R.id.regionTv, "field 'regionTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind fails here instead of touching already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the rest of the teardown, so the binding counts as released
        // from this point.
        this.target = null;

        // Nulling the activity's fields drops its references to the view tree.
        target.titleBar = null;
        target.avatarRL = null;
        target.avatarIv = null;
        target.nickNameRL = null;
        target.nickNameTv = null;
        target.realNameRL = null;
        target.realNameTv = null;
        target.sexRL = null;
        target.sexTv = null;
        target.birthDayRL = null;
        target.birthDayTv = null;
        target.regionRL = null;
        target.regionTv = null;

        // Listeners are removed because each one holds the target and would keep the activity
        // reachable from the views.
        avatarRLView.setOnClickListener(null);
        avatarRLView = null;
        nickNameRLView.setOnClickListener(null);
        nickNameRLView = null;
        realNameRLView.setOnClickListener(null);
        realNameRLView = null;
        sexRLView.setOnClickListener(null);
        sexRLView = null;
        birthDayRLView.setOnClickListener(null);
        birthDayRLView = null;
        regionRLView.setOnClickListener(null);
        regionRLView = null;
    }
}
