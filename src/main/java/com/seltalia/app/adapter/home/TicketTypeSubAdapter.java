/*
 * Binds the SubCategoryModel entries of a ticket category with the same chip layout and the same
 * selected and unselected styling as the top-level category adapter, so both levels look alike.
 * The selection comes from each sub-item's isSelect flag.
 */
package com.seltalia.app.adapter.home;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltalia.app.R;
import com.seltalia.app.model.response.LoadTicketCategoryResponseData;
import com.noober.background.drawable.DrawableCreator;

import java.util.List;

public class TicketTypeSubAdapter extends BaseQuickAdapter<LoadTicketCategoryResponseData.SubCategoryModel, BaseViewHolder> {
    public TicketTypeSubAdapter(@Nullable List<LoadTicketCategoryResponseData.SubCategoryModel> data) {
        super(R.layout.item_ticket_type_picker_new, data);
    }

    /**
     * On every bind the text colour, both tip images and a freshly built 10dp-rounded background
     * are all set, so nothing from the item last shown in a recycled holder carries over.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, LoadTicketCategoryResponseData.SubCategoryModel item) {
        TextView textView = helper.getView(R.id.nameTv);
        ImageView tipIv = helper.getView(R.id.tipIv);
        ImageView topTwoIv = helper.getView(R.id.tipTwoIv);

        textView.setText(item.name);

        Drawable mDrawable;
        if(item.isSelect) {
            mDrawable = new DrawableCreator.Builder()
                    .setCornersRadius((float) SizeUtils.dp2px(10))
                    .setSolidColor(getContext().getResources().getColor(R.color._fbe9dd)).build();
            textView.setTextColor(getContext().getResources().getColor(R.color._ff6301));
            tipIv.setVisibility(View.VISIBLE);
            topTwoIv.setVisibility(View.VISIBLE);
        } else {
            mDrawable = new DrawableCreator.Builder()
                    .setCornersRadius((float) SizeUtils.dp2px(10))
                    .setSolidColor(getContext().getResources().getColor(R.color._f3f4f6)).build();

            textView.setTextColor(getContext().getResources().getColor(R.color._333333));
            // INVISIBLE rather than GONE keeps the tip images' space, so a chip does not change
            // size when its selection flips.
            tipIv.setVisibility(View.INVISIBLE);
            topTwoIv.setVisibility(View.INVISIBLE);
        }

        textView.setBackground(mDrawable);
    }
}
