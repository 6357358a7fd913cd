/**
 * Stand-in for the share bundle's paging list adapter (not here): rows come from getItemView and a tap goes to
 * itemClick; the next page is asked for (onMore) while hasMore when the list has been scrolled to its end.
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
    private boolean mLoading;

    public ScrollMoreListAdapter(Context context, ListView listView) {
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (!mLoading && total > 0 && first + visible >= total && hasMore()) {
                    mLoading = true;
                    onMore();
                }
            }
        });
    }

    public void getMoreFinish(boolean success) {
        mLoading = false;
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
