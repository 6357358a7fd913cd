/*
 * Route selection screen built on the home presenter. initData reads a saved location from shared
 * preferences and hands it to the presenter, which answers through the HomeContract.View
 * callbacks. Three callbacks do work: the up-info result fills selectView with the nearest port
 * and the city port list, the ticket-category result fills its ticket types, and the info-column
 * list goes to InfoColumnHandler. When selectView reports a ticket-type choice, submitQuery checks
 * the codes and asks the presenter for travel info. initData relies on mPresenter having been set
 * by initPresenter.
 */
package com.seltalia.app.activity.declaration;

import android.graphics.Color;
import android.text.TextUtils;

import butterknife.BindView;

import com.lorderen.trackbase.home.InfoColumnHandler;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.activity.home.HomeContract;
import com.seltalia.app.activity.home.HomePresenter;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.model.response.DictResponseData;
import com.seltalia.app.model.response.LoadTicketCategoryResponseData;
import com.seltalia.app.model.response.QueryIndexDownInfoResponseData;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseData;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseDataPortInfo;
import com.seltalia.app.model.response.TicketNoticeResponseData;
import com.seltalia.app.model.response.WeatherResponseData;
import com.seltalia.app.widget.home.IndexTopSelectView;

import java.util.List;

public class CargoDeclarationActivity extends BaseMVPActivity<HomePresenter> implements HomeContract.View {

  @BindView(R.id.titleBar)
  public TitleBar titleBar;
  @BindView(R.id.selectView)
  public IndexTopSelectView selectView;

  /**
   * Both stay null when no location is saved, and are then passed to the presenter as null.
   */
  private String latStr;
  private String lngStr;


  @Override
  public int getLayoutId() {
    return R.layout.activity_cargo_declaration;
  }

  @Override
  public TitleBar getTitleBar() {
    return titleBar;
  }

  @Override
  public void initData() {
    // stored as "lng,lat"
    String location = SPUtils.getInstance().getString("location");
    if (!TextUtils.isEmpty(location)) {
      // With "120.3,30.1", split gives lngStr "120.3" and latStr "30.1". The -1 limit keeps an
      // empty trailing part, so "120.3," yields an empty latStr.
      String[] split = location.split(",", -1);
      lngStr = split[0];
      latStr = split[1];
    }
    // Runs even without a saved location, so the presenter gets null coordinates in that case.
    mPresenter.updateLocation(latStr, lngStr);
  }

  @Override
  public void initPresenter() {
    mPresenter = new HomePresenter(lifecycleProvider);
  }

  @Override
  public void initView() {
    // Both the status bar and the title bar are made transparent so the layout shows behind them.
    setStatusBarColor(Color.TRANSPARENT, false);
    titleBar.setBackgroundColor(Color.TRANSPARENT);

    // Each ticket-type choice in selectView triggers submitQuery.
    selectView.setSelectTicketTypeListener(this::submitQuery);
    selectView.cancelShadow();
  }

  private void submitQuery() {

    // The ship line code is checked before the departure port, so only the first missing value
    // gets a toast. The destination code is not checked and may be empty.
    String fromPortCode = selectView.getFromPortCode();
    String shipLineCode = selectView.getShipLineCode();
    String toPortCode = selectView.getToPortCode();
    if (TextUtils.isEmpty(shipLineCode)) {
      showToast("请选择港口");
      return;
    }
    if (TextUtils.isEmpty(fromPortCode)) {
      showToast("请选择城市");
      return;
    }

    mPresenter.loadTravelInfo(fromPortCode, toPortCode, shipLineCode);
  }

  @Override
  public void getPortListSuccess(List<DictResponseData> responseData) {

  }

  @Override
  public void getPortListFail() {

  }

  @Override
  public void getWeatherSuccess(WeatherResponseData responseData) {

  }

  @Override
  public void ticketServerHomeInfocolumnPostSuccess(List responseData) {
    InfoColumnHandler.handle(this, responseData);
  }

  @Override
  public void ticketServerHomeQueryindexdowninfoPostSuccess(QueryIndexDownInfoResponseData responseData) {

  }

  @Override
  public void ticketServerHomeQueryindexdowninfoPostFail() {

  }

  @Override
  public void ticketServerHomeQueryarriveportbydeparturePostSuccess(List<QueryIndexUpInfoResponseDataPortInfo> responseData) {

  }

  @Override
  public void ticketServerHomeQueryarriveportbydeparturePostFail() {

  }

  @Override
  public void ticketServerHomeQueryindexupinfoPostSuccess(QueryIndexUpInfoResponseData responseData) {
    // Each part is applied only when present, so a response missing one part leaves that part of
    // selectView unchanged.
    final QueryIndexUpInfoResponseDataPortInfo nearestPort = responseData.nearestPortInfo;
    final List<QueryIndexUpInfoResponseDataPortInfo> cityPoints = responseData.portInfo;
    if (nearestPort != null) {
      selectView.setNearestPortInfo(nearestPort);
    }
    if (cityPoints != null) {
      selectView.setCityPortList(cityPoints);
    }
  }

  @Override
  public void ticketServerHomeQueryindexupinfoPostFail() {

  }

  @Override
  public void ticketServerTicketNoticePostSuccess(List<TicketNoticeResponseData> responseData) {

  }

  @Override
  public void ticketServerHomeLoadticketcategoryPostSuccess(List<LoadTicketCategoryResponseData> responseData) {
    // The category list goes straight to selectView, which supplies the choices that later trigger
    // submitQuery.
    selectView.setTicketTypeData(responseData);
  }

  @Override
  public void ticketServerHomeLoadticketcategoryPostFail() {

  }
}
