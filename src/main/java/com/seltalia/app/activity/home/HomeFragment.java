/*
 * Drives the home screen as the MVP view for HomePresenter. Start-up resolves location permission,
 * passes coordinates to the presenter and requests the home data. The presenter's callbacks then
 * fill the banner, hot services, port picker, notices, news, trips, ads and weather. Scrolling
 * cross-fades two header views and tints the status bar. Ticket notices are shown one after
 * another as bottom dialogs, and each can be suppressed per device for a number of days through a
 * timestamp kept in SPUtils.
 */
package com.seltalia.app.activity.home;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;

import butterknife.BindString;
import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.seltalia.app.R;
import com.seltalia.app.adapter.home.TopBannerAdapter;
import com.seltalia.app.base.fragment.BaseMVPFragment;
import com.seltalia.app.model.response.DictResponseData;
import com.seltalia.app.model.response.HomeTopNoticeInfo;
import com.seltalia.app.model.response.IndexInfoColumnData;
import com.seltalia.app.model.response.LoadTicketCategoryResponseData;
import com.seltalia.app.model.response.QueryIndexDownInfoResponseData;
import com.seltalia.app.model.response.QueryIndexDownInfoResponseDataHotService;
import com.seltalia.app.model.response.QueryIndexDownInfoResponseDataTrip;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseData;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseDataBannerInfo;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseDataPortInfo;
import com.seltalia.app.model.response.TicketNoticeResponseData;
import com.seltalia.app.model.response.WeatherResponseData;
import com.seltalia.app.util.BannerViewUtils;
import com.seltalia.app.util.MPLogUtils;
import com.seltalia.app.util.Utils;
import com.seltalia.app.event.MessageUtils;
import com.seltalia.app.widget.home.IndexNewsView;
import com.seltalia.app.widget.home.IndexTopBannerView;
import com.seltalia.app.widget.home.IndexTopFunctionView;
import com.seltalia.app.widget.home.IndexTopHotServiceView;
import com.seltalia.app.widget.home.IndexTopInfoView;
import com.seltalia.app.widget.home.IndexTopSelectView;
import com.seltalia.app.widget.home.IndexTopTravelScrollView;
import com.seltalia.app.widget.textviewswitcher.RollingTextAdapter;
import com.seltalia.app.widget.textviewswitcher.TextViewSwitcher;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.style.MIUIStyle;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sunyuan.debounce.lib.DebounceCheck;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HomeFragment extends BaseMVPFragment<HomePresenter> implements HomeContract.View {

    @BindView(R.id.indexTopBannerView)
    public IndexTopBannerView indexTopBannerView;
    @BindView(R.id.top_banner)
    public BannerViewPager<QueryIndexUpInfoResponseDataBannerInfo> topBanner;
    @BindView(R.id.indexTopInfoView)
    public IndexTopInfoView indexTopInfoView;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.indexTopSelectView)
    public IndexTopSelectView indexTopSelectView;
    @BindView(R.id.indexNewsView)
    public IndexNewsView indexNewsView;
    @BindView(R.id.indexTopFunctionView)
    public IndexTopFunctionView indexTopFunctionView;
    @BindView(R.id.topView)
    public IndexTopInfoView topView;

    @BindView(R.id.mRefresh)
    public SmartRefreshLayout mRefresh;

    @BindView(R.id.indexTopHotServiceView)
    public IndexTopHotServiceView indexTopHotServiceView;
    @BindView(R.id.indexTopTravelInfoScrollView)
    public IndexTopTravelScrollView indexTopTravelInfoScrollView;

    @BindView(R.id.homeNoticeLt)
    public LinearLayout homeNoticeLt;
    @BindView(R.id.noticeSwitcher)
    public TextViewSwitcher noticeSwitcher;

    @BindView(R.id.selectDateTv)
    public TextView selectDateTv;

    @BindString(R.string.permissions_error)
    public String permissions_error;
    /**
     * Backing list for the notice-dialog chain; showNoticeDialog reads it by index, so it is
     * replaced whole before a chain starts.
     */
    private List<TicketNoticeResponseData> ticketNoticeResponseDataList = new ArrayList<>();

    /**
     * Coordinates as strings, set to empty when location is denied or unavailable; refresh()
     * passes them to the presenter again.
     */
    private String lngStr;
    private String latStr;
    /**
     * Status bar ARGB color; 0 is fully transparent and is the value when the page is scrolled to
     * the top.
     */
    private int statusColor = 0;
    /**
     * Default city name and port code, used by getWeather until a start port is picked; refresh()
     * restores both.
     */
    private String locationCityName = "海口";
    private String fromPortCode = "102";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HomePresenter(lifecycleProvider);
    }


    @Override
    public void initData() {

        // Defaults to true, so on a first launch the system permission prompt is shown; once a
        // denial is stored, later launches skip the prompt and load without location.
        boolean mLocationPermission = SPUtils.getInstance().getBoolean("location_permission", true);

        if (!mLocationPermission) {
            showToast(permissions_error);
            latStr = "";
            lngStr = "";
            SPUtils.getInstance().put("location", "");
            mPresenter.updateLocation(latStr, lngStr);
            mPresenter.loadHomeInfo();
        } else {
            // RxPermissions emits a single Boolean that is true only when all three permissions
            // are granted.
            new RxPermissions(this)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                    .subscribe(currentPermission -> onLocationPermission(currentPermission));
        }


    }

    /**
     * Persists the grant result so initData can skip prompting next time; the home data is
     * requested in both branches.
     */
    private void onLocationPermission(Boolean currentPermission) throws Throwable {
        if (!currentPermission) {
            // 没有定位权限
            SPUtils.getInstance().put("location_permission", false);
            showToast(permissions_error);
            latStr = "";
            lngStr = "";
            SPUtils.getInstance().put("location", "");
            mPresenter.updateLocation(latStr, lngStr);
        } else {
            SPUtils.getInstance().put("location_permission", true);
            // On a grant the presenter gets coordinates only through handleLocation, not through
            // this branch.
            getOnceLocation(location -> handleLocation(location));
        }
        mPresenter.loadHomeInfo();
    }

    private void handleLocation(AMapLocation location) {
        // An AMap error code of 0 means the fix succeeded; any other code, or a null location,
        // clears the coordinates.
        if (location != null && location.getErrorCode() == 0) {
            lngStr = String.valueOf(location.getLongitude());
            latStr = String.valueOf(location.getLatitude());
        } else {
            lngStr = "";
            latStr = "";
        }
        mPresenter.updateLocation(latStr, lngStr);
        // Stored as "lng,lat", longitude first: for example, longitude 1.5 and latitude 2.5 give
        // "1.5,2.5", and a failed fix gives ",".
        SPUtils.getInstance().put("location", lngStr + "," + latStr);
    }


    @Override
    public void initView() {

        // Status bar calls are wrapped so that an exception only gets logged and does not stop
        // view setup.
        try {
            BarUtils.setStatusBarColor(_mActivity, statusColor);
            BarUtils.setStatusBarLightMode(_mActivity, false);
        } catch (Exception e) {
            MPLogUtils.debug(e.getMessage());
        }
        // Both header views are pushed below the status bar because the bar is transparent and the
        // page draws behind it.
        BarUtils.addMarginTopEqualStatusBarHeight(topView);
        BarUtils.addMarginTopEqualStatusBarHeight(indexTopInfoView);

        indexTopSelectView.setSelectTicketTypeListener(() -> {
            searchTickets();
        });
        // The lambda parameter shadows the field; onStartPortSelected is what copies it into the
        // field.
        indexTopSelectView.setSelectStartPortListener(fromPortCode -> {
            onStartPortSelected(fromPortCode);

        });

        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        addScrollViewListener();


        initTopBanner();


    }

    /**
     * Reads the current selection from the picker view; the ship line is checked before the
     * departure port, so the "选择港口" toast wins when both are missing, and an empty arrival port is
     * passed through.
     */
    private void searchTickets() {

        String fromPortCode = indexTopSelectView.getFromPortCode();
        String shipLineCode = indexTopSelectView.getShipLineCode();
        String toPortCode = indexTopSelectView.getToPortCode();
        if (TextUtils.isEmpty(shipLineCode)) {
            showToast("请选择港口");
            return;
        }
        if (TextUtils.isEmpty(fromPortCode)) {
            showToast("请选择城市");
            return;
        }

        mPresenter.searchTickets(fromPortCode, toPortCode, shipLineCode);

    }

    /**
     * Updating the field and the city name before getWeather makes both weather headers show the
     * newly picked port.
     */
    private void onStartPortSelected(String fromPortCode) {
        this.fromPortCode = fromPortCode;
        locationCityName = indexTopSelectView.getFromCityName();
        getWeather();
    }

    private void onRefresh(RefreshLayout layout) {
        refresh();
    }

    /**
     * The adapter keeps a reference to the given list, and startFlipping begins rotating through
     * it at once.
     */
    private void initTopNotice(List<HomeTopNoticeInfo> messagelist) {
        noticeSwitcher.setAdapter(new RollingTextAdapter() {
            @Override
            public int getCount() {
                return messagelist.size();
            }

            @Override
            public View getView(Context context, View view, int position) {
                View v = View.inflate(context, R.layout.item_home_notice, null);
                TextView contentTv = (TextView) v.findViewById(R.id.contentTv);
                contentTv.setText(messagelist.get(position).label);
                return v;
            }
        });
        noticeSwitcher.setOnItemClickListener(position -> onNoticeClick(messagelist, position));
        noticeSwitcher.startFlipping();
    }

    /**
     * The list is raw, so each item is cast back to HomeTopNoticeInfo to read its jump target.
     */
    private void onNoticeClick(List messagelist, int position) {
        String jumpType = ((HomeTopNoticeInfo) messagelist.get(position)).jumpType;
        String jumpUrl = ((HomeTopNoticeInfo) messagelist.get(position)).jumpUrl;
        Utils.openPage(_mActivity, jumpType, jumpUrl);
    }

    private void initTopBanner() {

        // setLifecycleRegistry ties the banner to the fragment lifecycle; the indicator gets a 55
        // bottom margin so it sits above the content that overlaps the banner.
        TopBannerAdapter mAdapter = new TopBannerAdapter(getContext(), 0);
        topBanner.setAutoPlay(true)
                .setCanLoop(true)
                .setIndicatorMargin(0, 0, 0, 55)
                .setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((view, position) -> onBannerClick(view, position))
                .setAdapter(mAdapter)
                .create();
        BannerViewUtils.configureIndicator(getContext(), topBanner);
    }

    /**
     * Reads the clicked item from the banner's current data, which is the (at most five item) list
     * last passed to refreshData.
     */
    private void onBannerClick(View view, int position) {
        Utils.openPage(getContext(), topBanner.getData().get(position).jumpType, topBanner.getData().get(position).jumpUrl);
    }


    private void addScrollViewListener() {
        // Every scroll change goes through updateScrollAlpha, which recomputes the header fade and
        // the status bar color.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, i, i1, i2, i3) -> updateScrollAlpha(nestedScrollView, i, i1, i2, i3));
        // Scrolling to y=1 just after setup fires the listener once, so the initial header alphas
        // and the status color are applied before the user scrolls.
        new Handler().postDelayed(new Runnable() {
                                      public void run() {
                                          scrollView.scrollTo(0, 1);
                                      }
                                  },
                1);
    }

    private void updateScrollAlpha(NestedScrollView scrollView, int x, int scrollY, int oldx, int oldy) {
        MPLogUtils.debug("scrollY:" + scrollY);

        // The offset is capped at 255 so it maps directly onto an alpha byte; once the top bar is
        // fully opaque and the cap is reached, the work is skipped.
        scrollY = scrollY > 255 ? 255 : scrollY;
        if (topView.getAlpha() == 1 && scrollY == 255) {
            return;
        }
        // Example: scrollY 102 gives h 0.4, banner background alpha 153, top bar alpha 0.4, a
        // status color with alpha 102 and the info header hidden.
        float h = (float) scrollY / 255f;
        topBanner.getBackground().setAlpha(255 - scrollY);
        topView.setAlpha(h);
        // Offsets 0 and 1 count as "at top", so the posted scrollTo(0,1) also lands here and shows
        // the info header with a transparent bar.
        if (scrollY == 0 || scrollY == 1) {
            statusColor = 0;
            indexTopInfoView.setAlpha(1);
        } else {
            statusColor = Color.argb((int) (h * 255), 0XFF, 0x7F, 0x01);
            indexTopInfoView.setAlpha(0);
        }
        setStatusColor();
    }

    public void setStatusColor() {
        try {
            BarUtils.setStatusBarColor(_mActivity, statusColor);
        } catch (Exception e) {
            MPLogUtils.debug(e.getMessage());
        }
    }


    @Override
    public void ticketServerHomeQueryindexupinfoPostFail() {
        mRefresh.finishRefresh();
    }

    @Override
    public void ticketServerHomeQueryindexupinfoPostSuccess(QueryIndexUpInfoResponseData queryIndexUpInfoResponseData) {
        // The spinner is finished first so it stops even if a later step throws.
        mRefresh.finishRefresh();

        List<HomeTopNoticeInfo> noticeInfo = queryIndexUpInfoResponseData.noticeInfo; //消息通知
        List<QueryIndexUpInfoResponseDataBannerInfo> headBannerInfo = queryIndexUpInfoResponseData.headBannerInfo; //顶部广告
        List<QueryIndexUpInfoResponseDataBannerInfo> sudokuService = queryIndexUpInfoResponseData.sudokuService;//常用功能
        List<QueryIndexDownInfoResponseDataHotService> hotService = queryIndexUpInfoResponseData.hotService;//热门服务
        List<QueryIndexUpInfoResponseDataPortInfo> portInfo = queryIndexUpInfoResponseData.portInfo;//城市信息
        QueryIndexUpInfoResponseDataPortInfo nearestPortInfo = queryIndexUpInfoResponseData.nearestPortInfo;//最近城市


        //热门服务
        if (hotService != null && hotService.size() > 0) {
            indexTopHotServiceView.setVisibility(View.VISIBLE);
            indexTopHotServiceView.setData(hotService);
        } else {
            indexTopHotServiceView.setVisibility(View.GONE);
        }

        //最近城市
        if (nearestPortInfo != null) {
            indexTopSelectView.setNearestPortInfo(nearestPortInfo);
        }

        // The nearest port is applied before the port list; the arrival-port callback also feeds
        // the same setCityPortList.
        if (portInfo != null) {
            indexTopSelectView.setCityPortList(portInfo);
        }

        //行程
        if (isLogin()) {
            mPresenter.loadUserTravelInfo();
        } else {
            indexTopTravelInfoScrollView.setVisibility(View.GONE);
            indexTopBannerView.setVisibility(View.GONE);
        }

        //顶部广告
        if (CollectionUtils.isNotEmpty(headBannerInfo)) {
            List<QueryIndexUpInfoResponseDataBannerInfo> infoList = headBannerInfo;
            // At most five banners are shown: subList(0, 5) is a view over the first five response
            // items.
            if (headBannerInfo.size() > 5) {
                infoList = headBannerInfo.subList(0, 5);
            }
            topBanner.refreshData(infoList);
            // A transparent background lets the banners show through; with no banners the fallback
            // image becomes the background, and updateScrollAlpha later fades that image.
            topBanner.setBackground(getResources().getDrawable(R.color.transparent));
        } else {
            topBanner.refreshData(new ArrayList<>());
            topBanner.setBackground(getResources().getDrawable(R.mipmap.index_top_bg));
        }

        //功能列表
        indexTopFunctionView.setGridData(sudokuService);

        //资讯
        mPresenter.loadInfoColumns();

        //消息
        if (CollectionUtils.isNotEmpty(noticeInfo)) {
            homeNoticeLt.setVisibility(View.VISIBLE);
            initTopNotice(noticeInfo);
        } else {
            homeNoticeLt.setVisibility(View.GONE);
        }
    }


    @Override
    public void ticketServerHomeInfocolumnPostSuccess(List<IndexInfoColumnData> response) {

        indexNewsView.setData(response);
    }

    @Override
    public void ticketServerHomeLoadticketcategoryPostFail() {

    }

    @Override
    public void ticketServerHomeLoadticketcategoryPostSuccess(List<LoadTicketCategoryResponseData> loadTicketCategoryResponseData) {

        indexTopSelectView.setTicketTypeData(loadTicketCategoryResponseData);
    }

    @Override
    public void ticketServerHomeQueryarriveportbydeparturePostFail() {

    }

    @Override
    public void ticketServerHomeQueryarriveportbydeparturePostSuccess(List<QueryIndexUpInfoResponseDataPortInfo> responseList) {

        indexTopSelectView.setCityPortList(responseList);

    }

    @Override
    public void ticketServerHomeQueryindexdowninfoPostFail() {

    }

    @Override
    public void ticketServerHomeQueryindexdowninfoPostSuccess(QueryIndexDownInfoResponseData queryIndexDownInfoResponseData) {

        //行程
        List<QueryIndexDownInfoResponseDataTrip> trip = queryIndexDownInfoResponseData.trip;
        // With no trips the view is hidden and also cleared, so stale trips don't reappear when it
        // is shown again.
        if (trip != null && trip.size() != 0) {
            indexTopTravelInfoScrollView.setVisibility(View.VISIBLE);
            indexTopTravelInfoScrollView.setData(trip);
        } else {
            indexTopTravelInfoScrollView.setVisibility(View.GONE);
            indexTopTravelInfoScrollView.setData(new ArrayList<>());
        }

        //广告
        List<QueryIndexUpInfoResponseDataBannerInfo> advertisement = queryIndexDownInfoResponseData.advertisement;
        if (advertisement != null && advertisement.size() != 0) {
            indexTopBannerView.setVisibility(View.VISIBLE);
            indexTopBannerView.setData(getLifecycle(), advertisement);
        } else {
            indexTopBannerView.setVisibility(View.GONE);
        }


    }

    /**
     * 退出登录后隐藏行程与广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(MessageUtils.LoginOutEvent event) {
        // Matches the logged-out branch of the up-info success handler, so the screen reflects a
        // logout without reloading.
        indexTopTravelInfoScrollView.setVisibility(View.GONE);
        indexTopBannerView.setVisibility(View.GONE);
    }

    @Override
    public void getPortListSuccess(List<DictResponseData> responseList) {
        indexTopFunctionView.setCityPortList(responseList);

    }

    @Override
    public void getPortListFail() {


    }

    public void getWeather() {
        // Uses the fromPortCode field: the default until the user picks a start port.
        mPresenter.loadWeather(fromPortCode);
    }

    @Override
    public void getWeatherSuccess(WeatherResponseData responseData) {
        // Both headers get the same weather because only one of them is visible at a time,
        // depending on the scroll position.
        topView.setWeatherData(responseData, locationCityName);
        indexTopInfoView.setWeatherData(responseData, locationCityName);
    }

    @Override
    public void ticketServerTicketNoticePostSuccess(List<TicketNoticeResponseData> queryIndexDownInfoResponseData) {

        // A null or empty result shows nothing and leaves the previous list in place; otherwise
        // the list is replaced and the chain starts at the first notice.
        if (CollectionUtils.isNotEmpty(queryIndexDownInfoResponseData)) {
            ticketNoticeResponseDataList.clear();
            ticketNoticeResponseDataList.addAll(queryIndexDownInfoResponseData);
            showNoticeDialog(0);
        }

    }

    /**
     * Shows the notice at noticeIndex, or skips it and recurses to the next one, so a chain runs
     * over the list in order and ends after the last item.
     */
    private void showNoticeDialog(int noticeIndex) {

        TicketNoticeResponseData ticketNotice = ticketNoticeResponseDataList.get(noticeIndex);
        String deviceId = Utils.getDeviceId();
        // The key is device id plus notice id, the same key the checkbox writes, so suppression is
        // kept per device and per notice.
        long mode_2_data = SPUtils.getInstance().getLong(deviceId + ticketNotice.id);
        Integer days = ticketNotice.days;
        if (days != null && mode_2_data != 0) {
            // skip this notice while it is still within the "don't show again" period
            long residue = (System.currentTimeMillis() - mode_2_data) / 1000 - days * 24 * 60 * 60;
            if (residue < 0) {
                // A skipped last notice just ends the chain with no dialog.
                if (noticeIndex < ticketNoticeResponseDataList.size() - 1) {
                    showNoticeDialog(noticeIndex + 1);
                }
                return;
            }
        }
        BottomDialog.build()
                .setStyle(MIUIStyle.style())
                .setCustomView(new OnBindView<BottomDialog>(R.layout.view_home_notice_dialog) {
                    private DebounceCheck debounceCheck;

                    @Override
                    public void onBind(BottomDialog dialog, View v) {

                        ((ViewGroup) (dialog.getDialogImpl().boxCustom.getParent().getParent().getParent())).setPadding(0, 0, 0, 0);
                        TextView titleTv = v.findViewById(R.id.titleTv);
                        HtmlTextView html_text = v.findViewById(R.id.html_text);
                        AppCompatCheckBox checkbox = v.findViewById(R.id.checkbox);
                        Button notAgreementTv = v.findViewById(R.id.notAgreementTv);
                        Button agreementTv = v.findViewById(R.id.agreementTv);
                        titleTv.setText(ticketNotice.title);
                        // A null or empty content becomes "", and HtmlHttpImageGetter loads the
                        // images referenced in the HTML into the text view.
                        html_text.setHtml(TextUtils.isEmpty(ticketNotice.content) ? "" : ticketNotice.content, new HtmlHttpImageGetter(html_text));

                        String mode = ticketNotice.mode;
                        // Mode "1" never offers suppression; mode "2" shows a checkbox labelled
                        // with the day count; any other mode leaves the checkbox as the layout
                        // declares it.
                        if (TextUtils.equals(mode, "1")) {
                            checkbox.setVisibility(View.GONE);
                        } else if (TextUtils.equals(mode, "2")) {
                            checkbox.setVisibility(View.VISIBLE);
                            checkbox.setText(ticketNotice.days + "天内不再弹出");
                            // Ticking stores the current time straight away, whichever button is
                            // pressed later; unticking removes it, so the notice shows on the next
                            // chain.
                            checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked) {
                                    SPUtils.getInstance().put(deviceId + ticketNotice.id, System.currentTimeMillis());
                                } else {
                                    SPUtils.getInstance().remove(deviceId + ticketNotice.id);
                                }

                            });
                        }

                        // Both buttons route to handlers that do the same thing: close this dialog
                        // and move on.
                        notAgreementTv.setOnClickListener(view -> {

                            onNotAgreementClick(noticeIndex, dialog, view);

                        });
                        agreementTv.setOnClickListener(view -> {
                            onAgreementClick(noticeIndex, dialog, view);
                        });
                    }

                    // One DebounceCheck, created lazily, is shared by both buttons of this dialog,
                    // so a rapid second tap on either is ignored rather than opening the next
                    // notice twice.
                    private void onAgreementClick(int noticeIndex, BottomDialog dialog, View view) {
                        if (debounceCheck == null) {
                            debounceCheck = new DebounceCheck();
                        }
                        if (debounceCheck.isShake()) {
                            return;
                        }
                        // If notices remain, the next one opens after this dismiss; otherwise the
                        // chain ends here.
                        if (noticeIndex < ticketNoticeResponseDataList.size() - 1) {
                            dialog.dismiss();
                            showNoticeDialog(noticeIndex + 1);
                        } else {
                            dialog.dismiss();
                        }
                    }

                    private void onNotAgreementClick(int noticeIndex, BottomDialog dialog, View view) {
                        if (debounceCheck == null) {
                            debounceCheck = new DebounceCheck();
                        }
                        if (debounceCheck.isShake()) {
                            return;
                        }


                        if (noticeIndex < ticketNoticeResponseDataList.size() - 1) {
                            dialog.dismiss();
                            showNoticeDialog(noticeIndex + 1);
                        } else {
                            dialog.dismiss();
                        }

                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Restores the default start port and city name used at start-up and passes the last known
     * coordinates back to the presenter.
     */
    public void refresh() {
        mPresenter.updateLocation(latStr, lngStr);
        locationCityName = "海口";
        fromPortCode = "102";


    }


}
