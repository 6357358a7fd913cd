/*
 * Shows dictionary entries as a checkable list: each row displays the entry's label, and isChecked
 * decides whether the check icon shows and whether the text is orange or dark. Both branches set
 * the icon and the colour, so a recycled row never keeps the previous item's look.
 */
package com.seltalia.app.adapter.port;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltalia.app.R;
import com.seltalia.app.model.response.DictResponseData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BottomPortAdapter extends BaseQuickAdapter<DictResponseData, BaseViewHolder> {
    public BottomPortAdapter(@Nullable List<DictResponseData> data) {
        super(R.layout.item_travel_line, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, DictResponseData dictResponseData) {
        TextView content = holder.getView(R.id.itemTv);
        content.setText(dictResponseData.label);
        ImageView selectIv = holder.getView(R.id.itemSelectIv);
        if (dictResponseData.isChecked) {
            selectIv.setVisibility(View.VISIBLE);
            content.setTextColor(getContext().getResources().getColor(R.color._ff6301));
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when a
            // row is checked or unchecked.
            selectIv.setVisibility(View.INVISIBLE);
            content.setTextColor(getContext().getResources().getColor(R.color._333333));
        }
    }
}
