/*
 * Binds top-level ticket categories as rounded chips. A selected chip gets a light tinted
 * background, orange text and two visible tip images; the others get a grey background, dark text
 * and hidden tips. The selection is read from each item's isSelect flag, which the adapter never
 * changes itself.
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

public class TicketTypeCategoryAdapter extends BaseQuickAdapter<LoadTicketCategoryResponseData, BaseViewHolder> {
    public TicketTypeCategoryAdapter(@Nullable List<LoadTicketCategoryResponseData> data) {
        super(R.layout.item_ticket_type_picker_new, data);
    }

    /**
     * Builds a new 10dp-rounded background drawable on every bind, so each chip owns its own
     * drawable. Every branch sets background, colour and both tip images, which clears any state
     * left on a recycled holder.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, LoadTicketCategoryResponseData item) {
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
            // INVISIBLE keeps the tip images' space, so selected and unselected chips take the
            // same size.
            tipIv.setVisibility(View.INVISIBLE);
            topTwoIv.setVisibility(View.INVISIBLE);
        }
        textView.setBackground(mDrawable);
    }
}
