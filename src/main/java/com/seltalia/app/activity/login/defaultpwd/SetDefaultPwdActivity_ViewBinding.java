/*
 * Ties SetDefaultPwdActivity's public view fields to views in its layout and sends login-button
 * taps to clickListener. unbind undoes this. The one-argument constructor searches the window's
 * decor view, so the activity's content must already be set. Each lookup fails if its id is
 * missing from the layout.
 */
package com.seltalia.app.activity.login.defaultpwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

public class SetDefaultPwdActivity_ViewBinding implements Unbinder {
    private SetDefaultPwdActivity target;

    /**
     * Only the clickable view is kept, so unbind can detach its listener after the target
     * reference is cleared.
     */
    private View viewLoginBtn;

    @UiThread
    public SetDefaultPwdActivity_ViewBinding(SetDefaultPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetDefaultPwdActivity_ViewBinding(final SetDefaultPwdActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.defaultPwdEd = Utils.findRequiredViewAsType(source, R.id.defaultPwdEd, "field 'defaultPwdEd'", EditText.class);
        target.newPwdEd = Utils.findRequiredViewAsType(source, R.id.newPwdEd, "field 'newPwdEd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'clickListener'");
        target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", Button.class);
        viewLoginBtn = view;
        // The debouncing listener ignores repeat taps until it re-enables itself on the main
        // thread, so a quick double tap sends a single password change.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickListener(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetDefaultPwdActivity target = this.target;
        // A second unbind throws instead of acting on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.defaultPwdEd = null;
        target.newPwdEd = null;
        target.loginBtn = null;

        viewLoginBtn.setOnClickListener(null);
        viewLoginBtn = null;
    }
}
