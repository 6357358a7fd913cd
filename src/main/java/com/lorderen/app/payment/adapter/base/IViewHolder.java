/*
 * Wraps a list row's view and caches each child view by id, so repeated binds skip the lookup. The
 * setters use the cache and return the holder, so calls can be chained.
 */
package com.lorderen.app.payment.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 ViewHolder，按 id 缓存子 View
 */
public class IViewHolder extends RecyclerView.ViewHolder {

    public Context context;
    public View convertView;
    /**
     * Keyed by view id. It fills lazily and lives as long as this holder.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public IViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // When no child has this id, the stored null does not count as cached, so the lookup
            // runs again next time.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller, not here.
        return (T) view;
    }

    public IViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public IViewHolder setVisible(int viewId, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
