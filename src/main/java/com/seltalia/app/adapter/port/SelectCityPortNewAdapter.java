/*
 * Binds each shipping line to the same item_city_port_select layout as the port-pair list, showing
 * its start and end names. The duty-free tag is always hidden. A line whose isShiplineUse is false
 * is greyed out with the selection mark hidden. A usable line is orange with an orange arrow and a
 * visible mark when isSelect is true, and dark with a black arrow otherwise.
 */
package com.seltalia.app.adapter.port;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltalia.app.R;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseDataPortInfo;

import java.util.List;

public class SelectCityPortNewAdapter extends BaseQuickAdapter<QueryIndexUpInfoResponseDataPortInfo, BaseViewHolder> {


    public SelectCityPortNewAdapter(@Nullable List<QueryIndexUpInfoResponseDataPortInfo> data) {
        super(R.layout.item_city_port_select, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, QueryIndexUpInfoResponseDataPortInfo item) {
        helper.setText(R.id.startTv, item.shiplineStartName)
                .setText(R.id.endTv, item.shiplineEndName);
        ImageView goToIv = helper.getView(R.id.goToIv);
        ImageView selectIv = helper.getView(R.id.itemSelectIv);
        TextView dutyFreeTv = helper.getView(R.id.dutyFreeTv);
        // Hidden on every bind, so the tag from the shared layout never shows in this list.
        dutyFreeTv.setVisibility(View.INVISIBLE);
        if (!item.isShiplineUse) {
            helper.setTextColor(R.id.startTv, getContext().getResources().getColor(R.color._BBBBBB))
                    .setTextColor(R.id.endTv, getContext().getResources().getColor(R.color._BBBBBB));
            selectIv.setVisibility(View.INVISIBLE);
        } else {
            // isSelect is only read for usable lines; an unusable line stays grey even when it is
            // flagged as selected.
            if (item.isSelect) {
                helper.setTextColor(R.id.startTv, getContext().getResources().getColor(R.color._ff6301))
                        .setTextColor(R.id.endTv, getContext().getResources().getColor(R.color._ff6301));
                goToIv.setImageResource(R.mipmap.go_to_orange_iv);
                selectIv.setVisibility(View.VISIBLE);
            } else {
                helper.setTextColor(R.id.startTv, getContext().getResources().getColor(R.color._333333))
                        .setTextColor(R.id.endTv, getContext().getResources().getColor(R.color._333333));
                goToIv.setImageResource(R.mipmap.go_to_black_iv);
                selectIv.setVisibility(View.INVISIBLE);
            }
        }
    }
}
