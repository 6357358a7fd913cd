/*
 * One kind of list row: its layout, a test for whether an item belongs to this kind, and how to
 * bind it.
 */
package com.lorderen.app.payment.delegate;

import com.lorderen.app.payment.adapter.base.IViewHolder;

/**
 * 一种条目类型：布局、是否匹配、绑定数据
 */
public interface ItemDelegate<T> {

    int getItemLayout();

    /**
     * Receives both the item and its position, so a row's kind can depend on either.
     */
    boolean isForViewType(T item, int position);

    void bindViewHolder(IViewHolder viewHolder, T data, int position);
}
