/*
 * Binds PortDynamicTypeActivity's titleBar and rv fields to views found in a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root, so
 * it only finds the views once the content view is set. unbind() throws if called a second time.
 */
package com.seltalia.app.activity.port_dynamic.dynamictype;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

public class PortDynamicTypeActivity_ViewBinding implements Unbinder {
    private PortDynamicTypeActivity activity;

    @UiThread
    public PortDynamicTypeActivity_ViewBinding(PortDynamicTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PortDynamicTypeActivity_ViewBinding(PortDynamicTypeActivity target, View source) {
        this.activity = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PortDynamicTypeActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.titleBar = null;
        target.rv = null;
    }
}
