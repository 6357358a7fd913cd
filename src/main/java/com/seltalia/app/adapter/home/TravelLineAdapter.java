/*
 * Binds travel line options as text rows. A row whose isSelect is true shows a check image and
 * orange text; the others show dark text with the image hidden.
 */
package com.seltalia.app.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltalia.app.R;
import com.seltalia.app.model.entity.TravelLineBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TravelLineAdapter extends BaseQuickAdapter<TravelLineBean, BaseViewHolder> {

    public TravelLineAdapter(@Nullable List<TravelLineBean> data) {
        super(R.layout.item_travel_line, data);
    }

    /**
     * Both branches set the image and the colour, so a recycled holder never keeps the previous
     * row's selection. INVISIBLE keeps the image's space, so the text stays in place.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, TravelLineBean item) {
        TextView itemTv = helper.getView(R.id.itemTv);
        itemTv.setText(item.text);
        ImageView iv = helper.getView(R.id.itemSelectIv);

        if (item.isSelect) {
            iv.setVisibility(View.VISIBLE);
            itemTv.setTextColor(getContext().getResources().getColor(R.color._ff6301));
        } else {
            iv.setVisibility(View.INVISIBLE);
            itemTv.setTextColor(getContext().getResources().getColor(R.color._333333));
        }
    }
}
