/*
 * Keeps the row kinds of a multi-type list, one per viewType key.
 */
package com.lorderen.app.payment.delegate;

import android.util.SparseArray;

/**
 * 以 viewType 为键保存各条目类型
 */
public class ItemViewDelegateManager<T> {

    /**
     * A SparseArray keyed by viewType; putting a key again replaces the earlier delegate.
     */
    public SparseArray<ItemDelegate<T>> delegates = new SparseArray<>();
}
