/**
 * Stand-in for the share bundle's paging list adapter (not here): rows come from getItemView, a tap goes to
 * itemClick, and scrolling to the end of the list asks onMore for the next page while hasMore is true, showing
 * getLoadingView under the list until getMoreFinish.
 */
package com.alipay.android.shareassist.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public abstract class ScrollMoreListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final ListView mListView;
    private boolean mLoading;

    public ScrollMoreListAdapter(Context context, ListView listView) {
        mListView = listView;
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (!mLoading && total > 0 && first + visible >= total && hasMore()) {
                    mLoading = true;
                    if (getLoadingView() != null) {
                        mListView.addFooterView(getLoadingView());
                    }
                    onMore();
                }
            }
        });
    }

    public void getMoreFinish(boolean success) {
        mLoading = false;
        if (getLoadingView() != null) {
            mListView.removeFooterView(getLoadingView());
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemClick(parent, view, position, id);
    }

    public abstract void itemClick(AdapterView<?> parent, View view, int position, long id);

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public abstract View getLoadingView();

    public abstract View getFailView();

    public abstract boolean hasMore();

    public abstract void onRetry();

    public abstract void onMore();
}
