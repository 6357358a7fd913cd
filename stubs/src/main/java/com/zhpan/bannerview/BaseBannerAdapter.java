package com.zhpan.bannerview;

/**
 * Stand-in for the banner library's adapter (not served): the subclass names the page layout and
 * binds one data item into each inflated page; {@link BannerViewPager} does the rest.
 */
public abstract class BaseBannerAdapter<T> {

    /** Layout of a page; the pager inflates it once per page. */
    public abstract int getLayoutId(int viewType);

    /** Fills page {@code position} (of {@code pageSize}) with {@code data}. */
    public abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);
}
