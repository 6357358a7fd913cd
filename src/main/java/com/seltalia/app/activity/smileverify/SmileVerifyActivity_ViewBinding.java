/*
 * Connects SmileVerifyActivity's @BindView fields and its @OnClick handler to views in a layout,
 * and disconnects them again. The one-argument constructor searches the activity's decor view, and
 * the two-argument one searches any given root. Either way, each field is filled and the click
 * listener is attached. unbind clears all of it and may run only once per instance.
 */
package com.seltalia.app.activity.smileverify;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

public class SmileVerifyActivity_ViewBinding implements Unbinder {
    private SmileVerifyActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was attached to.
     */
    private View startSmileVerifyView;

    @UiThread
    public SmileVerifyActivity_ViewBinding(SmileVerifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmileVerifyActivity_ViewBinding(final SmileVerifyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. A layout
        // missing any of these ids therefore fails here rather than later.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.certNameEt = Utils.findRequiredViewAsType(source, R.id.certNameEt, "field 'certNameEt'", EditText.class);
        target.certNoEt = Utils.findRequiredViewAsType(source, R.id.certNoEt, "field 'certNoEt'", EditText.class);
        View startSmileVerifyView =
            Utils.findRequiredView(source, R.id.startSmileVerifyBtn, "field 'startSmileVerifyBtn' and method 'clickListener'");
        target.startSmileVerifyBtn =
            Utils.castView(startSmileVerifyView, R.id.startSmileVerifyBtn, "field 'startSmileVerifyBtn'", Button.class);
        this.startSmileVerifyView = startSmileVerifyView;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a rapid
        // double tap calls clickListener once.
        startSmileVerifyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickListener(clickedView);
            }
        });
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tipTv, "field 'tipTv'", TextView.class);
        target.agreementRL = Utils.findRequiredViewAsType(source, R.id.agreementRL, "field 'agreementRL'", RelativeLayout.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCompatCheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmileVerifyActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.certNameEt = null;
        target.certNoEt = null;
        target.startSmileVerifyBtn = null;
        target.tipTv = null;
        target.agreementRL = null;
        target.checkBox = null;

        // Detaching the listener drops its reference to the activity held by the anonymous class.
        startSmileVerifyView.setOnClickListener(null);
        startSmileVerifyView = null;
    }
}
