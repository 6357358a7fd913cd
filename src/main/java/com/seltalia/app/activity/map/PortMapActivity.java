/*
 * Shows a port on an AMap map with its name, address and phone number, and offers navigation
 * through the Gaode or Baidu app. The port arrives either as a serialized object in the "port"
 * extra (type 0) or as start and end port codes. With codes (type 1), the presenter fetches the
 * details one port after the other. The start port is requested first; its success or failure
 * triggers the end-port request. The end port is drawn only when the start port failed. When both
 * codes are given, two tabs switch between the ports, and portType records which one is shown.
 */
package com.seltalia.app.activity.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.model.response.LoadPortNewsResponseData;
import com.seltalia.app.util.NavigationUtils;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.sunyuan.debounce.lib.DebounceCheck;

/**
 * desc 高德地图
 */
public class PortMapActivity extends BaseMVPActivity<PortMapPresenter> implements PortMapContract.View {

    @BindView(R.id.backIv)
    public ImageView backIv;
    @BindView(R.id.mapView)
    public MapView mapView;
    @BindView(R.id.navigationTv)
    public TextView navigationTv;
    @BindView(R.id.titleTv)
    public TextView portNameTv;
    @BindView(R.id.addressTv)
    public TextView portAddressTv;
    @BindView(R.id.phoneTv)
    public TextView portPhoneTv;
    @BindView(R.id.selectPortLt)
    public LinearLayout selectPortLt;
    @BindView(R.id.selectStartPortTv)
    public TextView selectStartPortTv;
    @BindView(R.id.selectEndPortTv)
    public TextView selectEndPortTv;

    private DebounceCheck debounceCheck;

    //直接传入的港口信息
    private LoadPortNewsResponseData.LoadPortNewsResponseDataPortInfo portInfo;
    /**
     * Both codes come from the launching intent. The end code is requested only after the start
     * port's request has answered.
     */
    private String startPortCode;
    private String endPortCode;

    //启运港信息
    private LoadPortNewsResponseData.LoadPortNewsResponseDataPortInfo startPortInfo;
    //目的港信息
    private LoadPortNewsResponseData.LoadPortNewsResponseDataPortInfo endPortInfo;

    /**
     * Taken from mapView in initData; onDestroy checks for null because it may never have been
     * set.
     */
    private AMap aMap;
    private String address;
    /**
     * latLng and address describe the port currently shown. setPortInfoView sets them; the map
     * setup and the navigation menu read them.
     */
    private LatLng latLng;
    private View infoWindowView;
    private MyLocationStyle myLocationStyle;

    //0:使用相应的港口信息 1：使用相应的港口信息码拉详情
    private int type = 0;
    //当前港口数据 0:启运港 1：目的港
    private int portType = 0;
    //启运港和目的港数据是否异常
    private boolean isStartError = false;
    private boolean isEndError = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public TitleBar getTitleBar() {
        return null;
    }

    /**
     * Both requests report failure here, so the current state tells them apart. While
     * startPortInfo is null and no start failure is recorded, the start request failed. Any later
     * failure counts against the end port. Example: the start request fails and an end code
     * exists, so the end port is requested. If that fails too, isStartError is already true, so
     * isEndError is set instead.
     */
    @Override
    public void getPortInfoFail() {
        // The tabs are hidden on any failure, since switching needs both ports' data.
        selectPortLt.setVisibility(View.GONE);
        if (startPortInfo == null && !isStartError) {
            //启运港数据异常
            isStartError = true;
            //启运港数据异常, 请求目的港数据
            if (!TextUtils.isEmpty(endPortCode)) {
                mPresenter.requestPortInfo(endPortCode, 1);
            }
        } else {
            //目的港数据异常
            isEndError = true;
        }
    }

    /**
     * The parameter says which request answered and shadows the field of the same name, hence
     * this.portType below.
     */
    @Override
    public void getPortInfoSuccess(LoadPortNewsResponseData data, int portType) {

        if (portType == 0) {
            //启运港信息
            startPortInfo = data.portInfo;
            //请求目的港信息
            if (!TextUtils.isEmpty(endPortCode)) {
                // Requesting the end port only after the start port answers keeps the two requests
                // from running at once.
                mPresenter.requestPortInfo(endPortCode, 1);
            }
            setPortInfoView(startPortInfo);
            // The map is drawn from the latLng that setPortInfoView has just set, so the two calls
            // must stay in this order.
            initLocationStyle();
        } else {
            //目的港信息
            endPortInfo = data.portInfo;
            //如果启运港数据异常, 设置目的港数据
            if (isStartError) {
                setPortInfoView(endPortInfo);
                initLocationStyle();
                // This marks the end port as shown, so the phone label dials the end port's
                // number.
                this.portType = 1;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView must receive onCreate with the saved state before the map is used. The other
        // lifecycle overrides forward to it in the same way.
        mapView.onCreate(savedInstanceState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != mapView) {
            mapView.onResume();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != mapView) {
            mapView.onPause();
        }

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mapView) {
            mapView.onSaveInstanceState(outState);
        }

    }


    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        // Markers and overlays are cleared while the map is still alive, before mapView.onDestroy
        // and then super run.
        if (aMap != null) {
            aMap.getMapScreenMarkers().clear();
            aMap.clear();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        // portInfo and startPortCode are set only in initView, so this method depends on initView
        // having run.
        aMap = mapView.getMap();
        // A passed port is drawn at once. With only codes, the start port is fetched and drawn
        // later in getPortInfoSuccess. With neither, no port is drawn.
        if (portInfo != null) {
            //展示用户选择的港口信息
            setPortInfoView(portInfo);
            initLocationStyle();
        } else if (!TextUtils.isEmpty(startPortCode)) {
            //根据港口信息码拉详情, 请求启运港数据
            mPresenter.requestPortInfo(startPortCode, 0);
        }
    }


    @Override
    public void initPresenter() {
        mPresenter = new PortMapPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        setStatusBarColor(0, true, backIv);
        portInfo = (LoadPortNewsResponseData.LoadPortNewsResponseDataPortInfo) getIntent().getSerializableExtra("port");
        startPortCode = getIntent().getStringExtra("startPortCode");
        endPortCode = getIntent().getStringExtra("endPortCode");
        // A passed port object takes priority over codes. Both codes together show the tabs and
        // wire their listeners. A start code alone fetches one port without tabs.
        if (portInfo != null) {
            //展示用户选择的港口信息
            type = 0;
            selectPortLt.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(startPortCode) && !TextUtils.isEmpty(endPortCode)) {
            //根据港口信息码拉详情
            type = 1;
            selectPortLt.setVisibility(View.VISIBLE);
            //选择启运港数据
            selectStartPortTv.setOnClickListener(v -> {
                onStartPortSelected(v);
            });
            //选择目的港
            selectEndPortTv.setOnClickListener(v -> {
                onEndPortSelected(v);
            });
        } else if (!TextUtils.isEmpty(startPortCode)) {
            //根据港口信息码拉详情
            type = 1;
            selectPortLt.setVisibility(View.GONE);
        }

        // The phone label gets its listener in every case, whichever way the port arrived.
        portPhoneTv.setOnClickListener(v -> {
            //拨打电话
            onPhoneClicked(v);
        });
    }

    private void onPhoneClicked(View view) {
        if (debounceCheck == null) {
            debounceCheck = new com.sunyuan.debounce.lib.DebounceCheck();
        }
        // isShake() returns true for a tap that is too soon after the previous one. The same
        // instance is shared by the phone and both port selectors.
        if (debounceCheck.isShake()) {
            return;
        }
        // Type 0 dials the passed port. Type 1 dials whichever fetched port portType marks as
        // shown. An empty number does nothing.
        if (type == 0) {
            //用户当前选择的有港口信息
            if (!TextUtils.isEmpty(portInfo.telephone)) {
                PhoneUtils.dial(portInfo.telephone);
            }
        } else {
            //根据码拉出来的
            if (portType == 0) {
                //用户当前选择的是启运港
                if (startPortInfo != null && !TextUtils.isEmpty(startPortInfo.telephone)) {
                    PhoneUtils.dial(startPortInfo.telephone);
                }
            } else {
                //用户当前选择的目的港
                if (!TextUtils.isEmpty(endPortInfo.telephone)) {
                    PhoneUtils.dial(endPortInfo.telephone);
                }
            }
        }
    }

    private void onEndPortSelected(View view) {
        if (debounceCheck == null) {
            debounceCheck = new com.sunyuan.debounce.lib.DebounceCheck();
        }
        if (debounceCheck.isShake()) {
            return;
        }
        // Nothing happens if the end tab is already shown, or if the end data never arrived.
        if (portType == 1) {
            return;
        }
        if (endPortInfo == null) {
            return;
        }
        setPortInfoView(endPortInfo);
        initLocationStyle();
        portType = 1;
        // The highlight colour moves to the end tab, and the start tab returns to the plain
        // colour.
        selectStartPortTv.setTextColor(getResources().getColor(R.color._333333));
        selectEndPortTv.setTextColor(getResources().getColor(R.color._FF7F01));
    }

    private void onStartPortSelected(View view) {
        if (debounceCheck == null) {
            debounceCheck = new com.sunyuan.debounce.lib.DebounceCheck();
        }
        if (debounceCheck.isShake()) {
            return;
        }
        // Nothing happens if the start tab is already shown, or if the start data never arrived.
        if (portType == 0) {
            return;
        }
        if (startPortInfo == null) {
            return;
        }
        setPortInfoView(startPortInfo);
        initLocationStyle();
        portType = 0;
        selectStartPortTv.setTextColor(getResources().getColor(R.color._FF7F01));
        selectEndPortTv.setTextColor(getResources().getColor(R.color._333333));
    }

    @OnClick({R.id.backIv, R.id.navigationTv})
    public void clickListener(View view) {
        int id = view.getId();
        if (id == R.id.backIv) {
            onBackPressedSupport();
        } else if (id == R.id.navigationTv) {
            showBottomNavigationDialog();
        }
    }

    private void showBottomNavigationDialog() {
        // The order of the menu entries fixes the index used in onNavigationItemSelected: 0 opens
        // the Gaode app, and any other index opens Baidu.
        BottomMenu.show(new String[]{"高德地图", "百度地图"})
                .setCancelable(true)
                .setCancelButton("取消")
                .setOnMenuItemClickListener((dialog, text, index) -> {
                    return onNavigationItemSelected(dialog, text, index);
                });
    }

    private void setPortInfoView(LoadPortNewsResponseData.LoadPortNewsResponseDataPortInfo portInfo) {
        // Coordinates arrive as strings and are parsed here. A value that isn't a number throws
        // NumberFormatException before any text is updated.
        latLng = new LatLng(Double.parseDouble(portInfo.latitude), Double.parseDouble(portInfo.longitude));
        address = portInfo.address;
        portNameTv.setText(portInfo.name);
        portAddressTv.setText("地址：" + portInfo.address);
        portPhoneTv.setText("电话：" + portInfo.telephone);
    }

    private boolean onNavigationItemSelected(BottomMenu dialog, CharSequence text, int index) {
        if (index == 0) {
            NavigationUtils.openGaodeNavigation(PortMapActivity.this, latLng.latitude, latLng.longitude, address);
        } else {
            NavigationUtils.openBaiduNavigation(PortMapActivity.this, latLng.latitude, latLng.longitude, address);
        }
        return false;
    }

    /**
     * Runs each time a port is shown. It resets the map controls and camera, then adds a marker at
     * latLng titled with address, so setPortInfoView must run first.
     */
    private void initLocationStyle() {
        UiSettings setting = aMap.getUiSettings();
        setting.setMyLocationButtonEnabled(false);
        setting.setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(false);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);
        myLocationStyle.radiusFillColor(android.R.color.transparent);
        myLocationStyle.strokeColor(android.R.color.transparent);
        aMap.setMyLocationStyle(myLocationStyle);

        // The camera moves are applied in order: zoom to level 14, scroll by 130 dp converted to
        // pixels, then centre on latLng.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.moveCamera(CameraUpdateFactory.scrollBy(0, SizeUtils.dp2px(130)));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

        final MarkerOptions options = new MarkerOptions();
        options.draggable(false);
        options.setFlat(true);
        options.position(latLng);
        options.title(address);

        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                // The info-window view is inflated once and reused. Its title is refreshed from
                // the marker on every call.
                if (infoWindowView == null) {
                    infoWindowView = LayoutInflater.from(mActivity).inflate(R.layout.map_info_window, null);
                }
                TextView titleTv = infoWindowView.findViewById(R.id.titleTv);
                titleTv.setText(marker.getTitle());
                return infoWindowView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

        });

        final Marker marker = aMap.addMarker(options);
        // The info window opens right away, showing the address set as the marker title.
        marker.showInfoWindow();
    }
}
