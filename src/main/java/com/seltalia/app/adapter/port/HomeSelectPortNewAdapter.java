/*
 * Binds each departure-to-arrival port pair to an item_city_port_select row, showing both names, a
 * duty-free tag, an arrow icon and a selection mark. The tag appears when either end has port code
 * "102". A pair whose isPortUse is false is greyed out with a black arrow and no mark, whatever
 * isSelect says. A usable pair is orange with an orange arrow and a visible mark when selected.
 * Otherwise it is dark with a black arrow.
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
import com.seltalia.app.model.response.QueryIndexUpInfoResponseDataPortInfoPortArr;

import java.util.List;

public class HomeSelectPortNewAdapter extends BaseQuickAdapter<QueryIndexUpInfoResponseDataPortInfoPortArr, BaseViewHolder> {


    public HomeSelectPortNewAdapter(@Nullable List<QueryIndexUpInfoResponseDataPortInfoPortArr> data) {
        super(R.layout.item_city_port_select, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, QueryIndexUpInfoResponseDataPortInfoPortArr item) {
        helper.setText(R.id.startTv, item.departurePortName)
                .setText(R.id.endTv, item.arrivePortName);
        ImageView goToIv = helper.getView(R.id.goToIv);
        ImageView selectIv = helper.getView(R.id.itemSelectIv);
        TextView dutyFreeTv = helper.getView(R.id.dutyFreeTv);
        // Either end matching is enough: departure code "102" with any arrival code shows the tag.
        // INVISIBLE keeps the tag's space, so the names stay aligned.
        if ("102".equals(item.departurePortCode) ||
                "102".equals(item.arrivePortCode)) {
            dutyFreeTv.setVisibility(View.VISIBLE);
        } else {
            dutyFreeTv.setVisibility(View.INVISIBLE);
        }
        // Every branch sets text colour, arrow image and mark visibility, so a recycled row never
        // shows a previous pair's state.
        if (!item.isPortUse) {
            helper.setTextColor(R.id.startTv, getContext().getResources().getColor(R.color._BBBBBB))
                    .setTextColor(R.id.endTv, getContext().getResources().getColor(R.color._BBBBBB));
            goToIv.setImageResource(R.mipmap.go_to_black_iv);
            selectIv.setVisibility(View.INVISIBLE);
        } else {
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
