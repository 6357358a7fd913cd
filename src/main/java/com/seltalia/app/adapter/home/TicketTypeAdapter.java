/*
 * Binds ticket category names in a list, marking each entry whose isSelect is true with a check
 * image and orange text.
 */
package com.seltalia.app.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltalia.app.R;
import com.seltalia.app.model.response.LoadTicketCategoryResponseData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TicketTypeAdapter extends BaseQuickAdapter<LoadTicketCategoryResponseData, BaseViewHolder> {


    public TicketTypeAdapter(@Nullable List<LoadTicketCategoryResponseData> data) {
        super(R.layout.item_ticket_type, data);
    }

    /**
     * Both branches set visibility and colour because a recycled holder keeps the last item's
     * state. INVISIBLE, not GONE, keeps the check image's space, so names do not shift when the
     * selection changes.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, LoadTicketCategoryResponseData item) {
        TextView textView = helper.getView(R.id.itemTv);
        textView.setText(item.name);
        ImageView iv = helper.getView(R.id.itemSelectIv);
        if (item.isSelect) {
            iv.setVisibility(View.VISIBLE);
            textView.setTextColor(getContext().getResources().getColor(R.color._ff6301));
        } else {
            iv.setVisibility(View.INVISIBLE);
            textView.setTextColor(getContext().getResources().getColor(R.color._333333));
        }
    }
}
