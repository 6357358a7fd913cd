/*
 * Shows one upcoming trip as a card. setData formats the trip date and the departure and arrival
 * times, fills the port and city labels, and keeps the departure and arrival objects for later
 * clicks. The port-dynamic label opens the port dynamic type screen. The start-now label passes
 * both port codes to the port map screen. The start-now handler reads the fields that setData
 * stores, so setData is expected to run before that label is clicked.
 */
package com.seltalia.app.widget.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.seltalia.app.R;
import com.seltalia.app.activity.map.PortMapActivity;
import com.seltalia.app.activity.port_dynamic.dynamictype.PortDynamicTypeActivity;
import com.seltalia.app.model.response.QueryIndexDownInfoResponseDataTrip;
import com.seltalia.app.model.response.QueryIndexDownInfoResponseDataTripArrive;
import com.seltalia.app.model.response.QueryIndexDownInfoResponseDataTripDeparture;
import com.seltalia.app.util.Utils;
import com.sunyuan.debounce.lib.DebounceCheck;

public class IndexTopTravelInfoView extends ConstraintLayout {

    private TextView dateTitleTv;
    private TextView travelStartTimeTv;
    private TextView travelStartStationTv;
    private TextView travelStartCityTv;
    private TextView travelEndTimeTv;
    private TextView travelEndStationTv;
    private TextView travelEndCityTv;
    private TextView portDynamicTv;
    private TextView startNowTv;

    private DebounceCheck debounceCheck;

    private QueryIndexDownInfoResponseDataTripDeparture departure;
    private QueryIndexDownInfoResponseDataTripArrive arrive;

    public IndexTopTravelInfoView(@NonNull Context context) {
        super(context);
        init();
    }

    public IndexTopTravelInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexTopTravelInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this. Inflating with this view as the root attaches the layout
     * to the card, so the lookups below find the card's own children.
     */
    private void init()
    {
        View inflate = ViewGroup.inflate(getContext(), R.layout.view_home_top_travel, this);
        this.dateTitleTv = inflate.findViewById(R.id.dateTitleTv);
        this.travelStartTimeTv = inflate.findViewById(R.id.travelStartTimeTv);
        this.travelStartStationTv = inflate.findViewById(R.id.travelStartStationTv);
        this.travelStartCityTv = inflate.findViewById(R.id.travelStartCityTv);
        this.travelEndTimeTv = inflate.findViewById(R.id.travelEndTimeTv);
        this.travelEndStationTv = inflate.findViewById(R.id.travelEndStationTv);
        this.travelEndCityTv = inflate.findViewById(R.id.travelEndCityTv);
        this.portDynamicTv = inflate.findViewById(R.id.portDynamicTv);
        this.startNowTv = inflate.findViewById(R.id.startNowTv);

        portDynamicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the shared DebounceCheck instance and returns before starting the activity
                // when isShake reports true, so a rapid repeat click is dropped.
                if (DebounceCheck.DEBOUNCE_CHECK_INSTANCE.isShake())
                    return;
                ActivityUtils.startActivity(PortDynamicTypeActivity.class);
            }
        });
        startNowTv.setOnClickListener(this::openPortMap);
    }

    private void openPortMap(View v)
    {
        // Created on the first click and kept for this view, so its debounce state is separate
        // from the shared instance used by the port-dynamic label.
        if (debounceCheck == null) {
            debounceCheck = new DebounceCheck();
        }
        if (debounceCheck.isShake()) {
            return;
        }
        String startPortCode = departure.portCode;
        String endPortCode = arrive.portCode;

        // Both codes must be non-empty, and TextUtils.isEmpty treats null and an empty string
        // alike. If either is missing, no screen opens and a short toast is shown in dark mode
        // instead.
        if (!TextUtils.isEmpty(startPortCode) && !TextUtils.isEmpty(endPortCode)) {
            Bundle bundle = new Bundle();
            // These two keys carry the codes in the extras bundle of the started activity.
            bundle.putString("startPortCode", startPortCode);
            bundle.putString("endPortCode", endPortCode);
            ActivityUtils.startActivity(bundle, PortMapActivity.class);
        } else {
            ToastUtils.getDefaultMaker().setMode("dark");
            ToastUtils.showShort("港口编号不存在");
        }
    }

    public void setData(QueryIndexDownInfoResponseDataTrip itemBean) {
        // The trip date uses a month-day pattern, while each endpoint shows only its HH:mm time. A
        // departure and arrival on different days therefore show only their clock times.
        String dateStr = Utils.formatTime(itemBean.time, "MM月dd日");
        // Stored before the labels are filled, so openPortMap can later read their port codes.
        this.departure = itemBean.departure;
        this.arrive = itemBean.arrive;
        this.dateTitleTv.setText(dateStr + " 全新旅程即将开启");
        this.travelStartTimeTv.setText(Utils.formatTime(departure.time, "HH:mm"));
        this.travelStartStationTv.setText(departure.portName);
        this.travelStartCityTv.setText(departure.cityName);
        this.travelEndTimeTv.setText(Utils.formatTime(arrive.time, "HH:mm"));
        this.travelEndStationTv.setText(arrive.portName);
        this.travelEndCityTv.setText(arrive.cityName);
    }
}
