/*
 * Renders a list of T items in a RecyclerView by handing each item to one of several registered
 * delegates. addItemViewDelegate keys each delegate by a view type number. getItemViewType finds
 * the type for an item, onCreateViewHolder inflates that delegate's layout into an IViewHolder,
 * and onBindViewHolder asks a matching delegate to fill it. Binding throws
 * IllegalArgumentException for an item no delegate accepts, and so does type lookup once delegates
 * exist.
 */
package com.lorderen.app.payment.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderen.app.payment.delegate.ItemDelegate;
import com.lorderen.app.payment.delegate.ItemViewDelegateManager;

import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter {

    public Context context;
    /**
     * May be null, in which case getItemCount reports 0 and getItem returns null.
     */
    public List<T> data;

    public ItemViewDelegateManager itemDelegateManager;
    public OnItemClickListener itemClickListener;


    public MultiItemTypeAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;

        // Holds the delegates keyed by view type, and is filled only through addItemViewDelegate.
        itemDelegateManager = new ItemViewDelegateManager<>();
    }

    @Override
    public int getItemCount() {
        int count = data == null ? 0 : data.size();
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a key returned by getItemViewType, so the delegate found here is one that
        // accepted the item.
        ItemDelegate delegate = (ItemDelegate) itemDelegateManager.delegates.get(viewType);
        int layoutId = delegate.getItemLayout();
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        IViewHolder viewHolder = new IViewHolder(context, itemView);
        // Tagging the view with its holder lets code that holds only the view get back to the
        // holder.
        itemView.setTag(viewHolder);
        onViewHolderCreated();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IViewHolder iViewHolder = (IViewHolder) holder;
        T item = data.get(position);
        // The holder's current adapter position, not the position argument, is what the delegate
        // matches and binds against.
        int adapterPosition = iViewHolder.getAdapterPosition();
        int count = itemDelegateManager.delegates.size();
        // Searches in insertion order and binds with the first delegate that accepts the item.
        for (int i = 0; i < count; i++) {
            ItemDelegate delegate = (ItemDelegate) itemDelegateManager.delegates.valueAt(i);
            if (delegate.isForViewType(item, adapterPosition)) {
                delegate.bindViewHolder(iViewHolder, item, adapterPosition);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegateManager added that matches position=" + adapterPosition
                + " in data source");
    }

    /**
     * Empty hook run after each holder is made in onCreateViewHolder, so a subclass can override
     * it for per-holder setup.
     */
    public void onViewHolderCreated() {

    }


    @Override
    public int getItemViewType(int position) {
        // With no delegates registered, falls back to RecyclerView's default view type.
        if (itemDelegateManager.delegates.size() <= 0) {
            return super.getItemViewType(position);
        }

        T item = data.get(position);
        // Delegates added later take precedence
        for (int i = itemDelegateManager.delegates.size() - 1; i >= 0; i--) {
            ItemDelegate delegate = (ItemDelegate) itemDelegateManager.delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                // Returns the stored key rather than the loop index, and that key is what
                // onCreateViewHolder looks up.
                return itemDelegateManager.delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position
                + " in data source");
    }


    public MultiItemTypeAdapter addItemViewDelegate(ItemDelegate<T> itemViewDelegate) {
        // The type is the count before insertion, so the first delegate gets 0, the second 1, and
        // so on.
        int viewType = itemDelegateManager.delegates.size();
        itemDelegateManager.delegates.put(viewType, itemViewDelegate);
        return this;
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    public interface OnItemClickListener {
        public void onItemClick(MultiItemTypeAdapter adapter, View view, int position);
    }

    public T getItem(int position) {
        if (data == null || data.isEmpty()) {
            return null;
        }

        // A position past the end yields null instead of throwing; for example, with size 3,
        // position 3 returns null.
        if (position > data.size() - 1) {
            return null;
        }
        return data.get(position);
    }
}
