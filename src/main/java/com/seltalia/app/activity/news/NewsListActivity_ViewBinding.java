/*
 * Binds the three views that NewsListActivity marks with @BindView by looking up their ids under a
 * root view and casting them to the field types. unbind clears those fields again.
 * Utils.findRequiredViewAsType fails with the given field description when an id is missing or its
 * view has the wrong type.
 */
package com.seltalia.app.activity.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewsListActivity_ViewBinding implements Unbinder {

    private NewsListActivity activity;

    @UiThread
    public NewsListActivity_ViewBinding(NewsListActivity activity) {
        // Uses the window's decor view as the root, so ids anywhere in the activity's content are
        // found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public NewsListActivity_ViewBinding(NewsListActivity activity, View source) {
        this.activity =  activity;

        activity.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        activity.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsListActivity target = this.activity;
        if (target == null) {
            // A second unbind throws instead of doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity =  null;

        target.mTitleBar =  null;
        target.magicIndicator =  null;
        target.mViewPager =  null;
    }
}
