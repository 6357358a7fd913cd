/*
 * Shows ports grouped by city for the dynamic type passed in the starting intent, and opens the
 * port message list for a tapped port. initView reads the type id and name and builds the outer
 * city adapter. initData then asks the presenter for the groups, and the presenter answers through
 * loadPortGroupByCitySuccess, which fills the outer list. Each city row builds its own inner port
 * list when it is bound. A tap on a port forwards that port's code and name together with the
 * stored type id and name.
 */
package com.seltalia.app.activity.port_dynamic.port_select;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.activity.port_msg.portmsglist.PortMsgInfoActivity;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.model.response.PortGroupByCityData;

import java.util.List;

public class PortSelectByCityActivity extends BaseMVPActivity<PortSelectByCityPresenter> implements PortSelectByCityContact.View {

    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * Outer adapter with one row per city; it is created in initView and filled only when the load
     * succeeds, so it must exist before the presenter responds.
     */
    private BaseQuickAdapter<PortGroupByCityData, BaseViewHolder> adapter;
    /**
     * The type id and name come from the intent in initView and are passed unchanged to the next
     * screen as infoType and infoTypeName.
     */
    private String dynamicTypeId;
    private String dynamicTypeName;


    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void initData() {
        mPresenter.loadPortGroupByCity();
    }

    @Override
    public void initPresenter() {
        mPresenter = new PortSelectByCityPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        // The name also becomes the screen title; if either extra is absent its field stays null
        // and is forwarded as null.
        dynamicTypeName = getIntent().getStringExtra("dynamicTypeName");
        dynamicTypeId = getIntent().getStringExtra("dynamicTypeId");
        setStatusBarColor(getResources().getColor(R.color.white), true);
        setTitle(dynamicTypeName);
        initFatherAdapter();
    }

    @Override
    public void loadPortGroupByCitySuccess(List<PortGroupByCityData> portGroupByCityData) {
        // Replaces the whole outer list; each city row then builds its inner adapter as it is
        // bound.
        adapter.setList(portGroupByCityData);
    }

    /**
     * Gives one city row's nested RecyclerView a fresh adapter and layout manager over that city's
     * ports, each row showing the port name; this runs on every bind, so a recycled row view is
     * rebuilt for the new city rather than keeping the previous city's ports.
     */
    private void initChildAdapter(RecyclerView recyclerView, List<PortGroupByCityData.PortData> portData) {
        BaseQuickAdapter<PortGroupByCityData.PortData, BaseViewHolder> childAdapter =
                new BaseQuickAdapter<PortGroupByCityData.PortData, BaseViewHolder>(
                        R.layout.item_port_seelct_by_city_child, portData) {

                    @Override
                    public void convert(@NonNull BaseViewHolder helper, PortGroupByCityData.PortData item) {
                        helper.setText(R.id.itemPortNameTv, item.name);
                    }
                };

        // The lambda's adapter parameter is this child adapter, so position indexes into this
        // city's ports, not into the city list.
        childAdapter.setOnItemClickListener((adapter, view, position) -> {
            startPortMsgInfo(adapter, view, position);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(childAdapter);
    }


    private void initFatherAdapter() {
        // Built without an initial list; data arrives through setList in
        // loadPortGroupByCitySuccess.
        adapter = new BaseQuickAdapter<PortGroupByCityData, BaseViewHolder>(R.layout.item_port_select_by_city_father) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, PortGroupByCityData item) {
                helper.setText(R.id.itemCityNameTv, item.cityName);
                RecyclerView recyclerView = helper.getView(R.id.portRv);
                initChildAdapter(recyclerView, item.ports);
            }
        };

        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter);
    }

    /**
     * Reads the tapped port from the clicked adapter's data and starts the message list with the
     * keys that PortMsgInfoActivity reads in its initView: portCode, portName, infoType and
     * infoTypeName.
     */
    private void startPortMsgInfo(BaseQuickAdapter adapter, View view, int position) {
        PortGroupByCityData.PortData portData = (PortGroupByCityData.PortData) adapter.getData().get(position);

        Bundle bundle = new Bundle();
        bundle.putString("portCode", portData.code);
        bundle.putString("portName", portData.name);
        bundle.putString("infoType", dynamicTypeId);
        bundle.putString("infoTypeName", dynamicTypeName);
        ActivityUtils.startActivity(bundle, PortMsgInfoActivity.class);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_port_select_by_city;
    }
}
