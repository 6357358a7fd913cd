package com.alipay.android.shareassist.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * List adapter that loads the next page when the list is scrolled to its end. While hasMore() is
 * true the loading view sits in the list's footer; onMore() is called once per page until the
 * subclass reports the page with getMoreFinish(success). A failed page shows the fail view
 * instead, and a click on it calls onRetry().
 */
public abstract class ScrollMoreListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final ListView mListView;
    private View mFooterView;
    private boolean mLoading;
    private boolean mFailed;

    public ScrollMoreListAdapter(Context context, ListView listView) {
        mListView = listView;
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // mLoading stops repeat loads, since onScroll fires often; mFailed stops
                // auto-loading after a failure. Example: first 10, visible 5, total 15 loads, as
                // 15 >= 15; total includes the footer.
                if (!mLoading && !mFailed && hasMore() && visibleItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    mLoading = true;
                    setFooter(getLoadingView());
                    onMore();
                }
            }
        });
    }

    /** Ends the page in progress: shows the loading view again if more pages are left, the fail view if this page failed. */
    public void getMoreFinish(boolean success) {
        mLoading = false;
        // mFailed stays true until a later getMoreFinish(true), so scrolling alone does not load
        // again after a failure.
        mFailed = !success;
        if (!success) {
            View failView = getFailView();
            if (failView != null) {
                // The fail view is a footer and not selectable, so it needs its own click listener
                // to reach onRetry.
                failView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRetry();
                    }
                });
            }
            setFooter(failView);
        } else {
            // With no more pages the footer is removed.
            setFooter(hasMore() ? getLoadingView() : null);
        }
    }

    private void setFooter(View footer) {
        // The same view is kept as is, so it is not removed and added again on every page.
        if (footer == mFooterView) {
            return;
        }
        if (mFooterView != null) {
            mListView.removeFooterView(mFooterView);
        }
        mFooterView = footer;
        if (footer != null) {
            // isSelectable false keeps the footer from acting as a list item.
            mListView.addFooterView(footer, null, false);
        }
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
