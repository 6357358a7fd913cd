/*
 * Binds each order entry to an item_mine_order row, showing its text in one TextView with its
 * drawable resource drawn above the text.
 */
package com.seltalia.app.adapter.mine;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltalia.app.R;
import com.seltalia.app.model.entity.MyOrderBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MineOrderAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> {
    public MineOrderAdapter(@Nullable List<MyOrderBean> data) {
        super(R.layout.item_mine_order, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MyOrderBean bean) {
        TextView itemTv = holder.getView(R.id.itemTv);
        itemTv.setText(bean.text);
        // The arguments are left, top, right and bottom drawables; 0 means none on that side, so
        // the icon appears only on top.
        itemTv.setCompoundDrawablesWithIntrinsicBounds(0,bean.resId,0,0);
    }

}
