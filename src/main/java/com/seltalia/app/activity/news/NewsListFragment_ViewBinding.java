/*
 * Binds NewsListFragment's refresh layout and recycler view by id under the given source view and
 * casts them; unbind clears both fields. Each lookup fails with the field description when the id
 * is missing or its view has the wrong type.
 */
package com.seltalia.app.activity.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltalia.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewsListFragment_ViewBinding implements Unbinder {

    private NewsListFragment fragment;

    @UiThread
    public NewsListFragment_ViewBinding(NewsListFragment fragment, View source) {
        this.fragment =  fragment;

        fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        fragment.mNewsList = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'mNewsList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsListFragment target = this.fragment;
        // Calling unbind twice throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes any later unbind fail at the check above.
        this.fragment =  null;

        target.mRefreshLayout =  null;
        target.mNewsList =  null;
    }
}
