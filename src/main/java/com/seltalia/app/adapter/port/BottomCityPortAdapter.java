/*
 * Renders a sectioned list. Header rows show a city name, and content rows show either that city
 * name or a port name, depending on the mode fixed at construction. A selected row gets a visible
 * check icon and orange text; an unselected row gets a hidden icon and dark text. When ports are
 * listed with filtering on, a port whose status is "0" is shown grey with a suffix. Such a row
 * never displays as selected.
 */
package com.seltalia.app.adapter.port;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltalia.app.R;
import com.seltalia.app.model.entity.CityPortSection;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BottomCityPortAdapter extends BaseSectionQuickAdapter<CityPortSection, BaseViewHolder> {

    /**
     * True shows city names in content rows. False shows port names, read through
     * getBean().portBean, so that object must be non-null in port mode.
     */
    private boolean isCity;
    /**
     * Only read when isCity is false; the constructor always overwrites this default.
     */
    private boolean isFilter = true;


    @Override
    public void convertHeader(@NotNull BaseViewHolder holder, @NotNull CityPortSection item) {
        holder.setText(R.id.headerTv, item.getBean().cityName);
    }

    public BottomCityPortAdapter(@Nullable List<CityPortSection> data, boolean isCity, boolean isFilter) {
        super(R.layout.item_bottom_city_port_header, R.layout.item_bottom_city_port, data);
        this.isCity = isCity;
        this.isFilter = isFilter;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CityPortSection bean) {
        TextView contentTv = holder.getView(R.id.contentTv);
        ImageView itemSelectIv = holder.getView(R.id.itemSelectIv);
        if (isCity) {
            holder.setText(R.id.contentTv, bean.getBean().cityName);
        } else {
            holder.setText(R.id.contentTv, bean.getBean().portBean.portName);
        }
        if (bean.isSelect) {
            itemSelectIv.setVisibility(View.VISIBLE);
            contentTv.setTextColor(getContext().getResources().getColor(R.color._ff6301));
        } else {
            itemSelectIv.setVisibility(View.INVISIBLE);
            contentTv.setTextColor(getContext().getResources().getColor(R.color._333333));
        }

        // Runs after the generic styling above, so for filtered port rows it overrides both text
        // and colour. A status of "0" returns early, leaving the row grey and the icon hidden even
        // when isSelect is true.
        if (!isCity && isFilter) {
            if("0".equals(bean.getBean().portBean.status)){
                holder.setText(R.id.contentTv,bean.getBean().portBean.portName + "(敬请期待)");
                holder.setTextColor(R.id.contentTv, getContext().getResources().getColor(R.color._999999));
                itemSelectIv.setVisibility(View.INVISIBLE);
                return;
            }
            holder.setText(R.id.contentTv, bean.getBean().portBean.portName);
            if (bean.isSelect) {
                itemSelectIv.setVisibility(View.VISIBLE);
                contentTv.setTextColor(getContext().getResources().getColor(R.color._ff6301));
            } else {
                itemSelectIv.setVisibility(View.INVISIBLE);
                contentTv.setTextColor(getContext().getResources().getColor(R.color._333333));
            }
        }
    }
}
