package com.zhpan.bannerview;

import android.view.View;

/** Stand-in for the banner library's page holder (not served): wraps one inflated banner page. */
public class BaseViewHolder<T> {

    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }
}
