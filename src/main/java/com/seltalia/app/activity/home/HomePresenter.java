/*
 * Drives the home screen's data loading, with one public method per request. Each method builds a
 * request, calls a DataService endpoint and composes the stream with RxUtils' transformer, built
 * from the lifecycleProvider passed to the constructor. It then forwards the result, or the
 * failure, to a matching callback on the view held by BasePresenter. The methods are independent
 * except loadHomeInfo, which fetches the port dictionary and then, on success or failure alike,
 * starts loadPortList. Several failures are reported to the view, while loadInfoColumns,
 * loadPortList and loadWeather drop theirs without telling it.
 */
package com.seltalia.app.activity.home;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.CollectionUtils;
import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.DictRequest;
import com.seltalia.app.model.request.LoadTicketCategoryRequest;
import com.seltalia.app.model.request.QueryArrivePortByDepartureRequest;
import com.seltalia.app.model.request.QueryIndexUpInfoRequest;
import com.seltalia.app.model.request.WeatherRequest;
import com.seltalia.app.model.response.DictResponseData;
import com.seltalia.app.model.response.LoadTicketCategoryResponseData;
import com.seltalia.app.model.response.QueryIndexDownInfoResponseData;
import com.seltalia.app.model.response.QueryIndexInfoColumnResponseData;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseData;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseDataPortInfo;
import com.seltalia.app.model.response.TicketNoticeResponseData;
import com.seltalia.app.model.response.WeatherResponseData;
import com.seltalia.app.rpc.DataService;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    /**
     * The provider is handed to BasePresenter and reused by every request below to build its
     * stream transformer.
     */
    public HomePresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void updateLocation(String latitude, String longitude) {
        QueryIndexUpInfoRequest request = new QueryIndexUpInfoRequest();

        // Coordinates are sent only as a pair: if either is empty, neither is set. For example,
        // latitude "31.2" with an empty longitude sends a request with no location.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            request.latitude = latitude;
            request.longitude = longitude;
        }

        // Both outcomes reach the view, but the failure callback gets neither the code nor the
        // message, so the view cannot tell why it failed.
        dataService.fetchIndexUpInfo(request).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<QueryIndexUpInfoResponseData>(
                        view) {

                    @Override
                    public void onFailure(String code, String message) {
                        HomePresenter.this.view.ticketServerHomeQueryindexupinfoPostFail();
                    }

                    @Override
                    public void onSuccess(QueryIndexUpInfoResponseData responseData) {
                        HomePresenter.this.view.ticketServerHomeQueryindexupinfoPostSuccess(responseData);
                    }
                });
    }

    @Override
    public void loadTravelInfo(String fromPortCode, String arrivePortCode, String lineCode) {
        LoadTicketCategoryRequest request = new LoadTicketCategoryRequest();
        // lineCode goes to shiplineCode and arrivePortCode to portCodeTo; the assignments do not
        // follow the parameter order.
        request.portCodeFrom = fromPortCode;
        request.shiplineCode = lineCode;
        request.portCodeTo = arrivePortCode;

        // Uses fetchTicketCategories. searchTickets builds the same request for
        // fetchTicketCategoryList but reports through the same two view callbacks, so the view
        // cannot tell which call a result came from.
        dataService.fetchTicketCategories(request).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<List<LoadTicketCategoryResponseData>>(
                        view) {

                    @Override
                    public void onFailure(String code, String message) {
                        HomePresenter.this.view.ticketServerHomeLoadticketcategoryPostFail();
                    }

                    @Override
                    public void onSuccess(List<LoadTicketCategoryResponseData> responseData) {
                        HomePresenter.this.view.ticketServerHomeLoadticketcategoryPostSuccess(responseData);
                    }
                });
    }

    @Override
    public void saveLocationInfo(String locationCode, String updateCode) {
        QueryArrivePortByDepartureRequest request = new QueryArrivePortByDepartureRequest();
        // The parameter names differ from the request fields: locationCode is sent as cityCode and
        // updateCode as portCode.
        request.cityCode = locationCode;
        request.portCode = updateCode;

        dataService.fetchArrivePorts(request).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<List<QueryIndexUpInfoResponseDataPortInfo>>(view, false) {

                    @Override
                    public void onFailure(String code, String message) {
                        HomePresenter.this.view.ticketServerHomeQueryarriveportbydeparturePostFail();
                    }

                    @Override
                    public void onSuccess(List<QueryIndexUpInfoResponseDataPortInfo> responseData) {
                        HomePresenter.this.view.ticketServerHomeQueryarriveportbydeparturePostSuccess(responseData);
                    }
                });
    }

    @Override
    public void searchTickets(String fromPortCode, String arrivePortCode, String lineCode) {
        // Same request shape as loadTravelInfo; only the endpoint differs.
        LoadTicketCategoryRequest request = new LoadTicketCategoryRequest();
        request.portCodeFrom = fromPortCode;
        request.shiplineCode = lineCode;
        request.portCodeTo = arrivePortCode;

        dataService.fetchTicketCategoryList(request).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<List<LoadTicketCategoryResponseData>>(
                        view) {

                    @Override
                    public void onFailure(String code, String message) {
                        // Shares its failure callback with loadTravelInfo.
                        HomePresenter.this.view.ticketServerHomeLoadticketcategoryPostFail();
                    }

                    @Override
                    public void onSuccess(List<LoadTicketCategoryResponseData> responseData) {
                        HomePresenter.this.view.ticketServerHomeLoadticketcategoryPostSuccess(responseData);
                    }
                });
    }

    @Override
    public void loadHomeInfo() {
        DictRequest request=new DictRequest();
        // Asks the dictionary endpoint only for entries of type "port".
        request.dictType="port";

        dataService.fetchDict(request).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider)).subscribeWith(new BaseObserver<List<DictResponseData>>(view, false) {
            @Override
            public void onFailure(String code, String message) {
                HomePresenter.this.view.getPortListFail();
                // loadPortList runs after either outcome, so notices still load when the port
                // dictionary fails. Because it starts only once this response is handled, the two
                // requests run one after the other, not in parallel.
                loadPortList();
            }

            @Override
            public void onSuccess(List<DictResponseData> responseData) {
                HomePresenter.this.view.getPortListSuccess(responseData);
                loadPortList();
            }
        });

    }

    @Override
    public void loadUserTravelInfo() {
        // Sends no request object, unlike the other loaders.
        dataService.fetchIndexDownInfo().compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<QueryIndexDownInfoResponseData>(
                        view, false) {
                    @Override
                    public void onFailure(String code, String message) {
                        HomePresenter.this.view.ticketServerHomeQueryindexdowninfoPostFail();
                    }

                    @Override
                    public void onSuccess(QueryIndexDownInfoResponseData responseData) {
                        HomePresenter.this.view.ticketServerHomeQueryindexdowninfoPostSuccess(responseData);
                    }
                });
    }

    @Override
    public void loadInfoColumns() {
        // Goes through DataService.getInstance() rather than the inherited dataService field, and
        // uses subscribe, which returns nothing, where the other methods use subscribeWith.
        DataService.getInstance().fetchIndexInfoColumn().compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribe(new BaseObserver<QueryIndexInfoColumnResponseData>(view, false) {

                    // Failures are ignored, so the view is not told that the columns failed to
                    // load.
                    @Override
                    public void onFailure(String code, String message) {

                    }

                    @Override
                    public void onSuccess(QueryIndexInfoColumnResponseData responseData) {
                        // Only the column list is passed on, not the whole response object.
                        HomePresenter.this.view.ticketServerHomeInfocolumnPostSuccess(responseData.columnList);
                    }
                });
    }

    @Override
    public void loadPortList() {
        // Fetches ticket notices; the view receives them through
        // ticketServerTicketNoticePostSuccess, and failures are ignored.
        dataService.fetchTicketNotice().compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<List<TicketNoticeResponseData>>(
                        view, false) {
                    @Override
                    public void onFailure(String code, String message) {
                    }

                    @Override
                    public void onSuccess(List<TicketNoticeResponseData> responseData) {
                        // Keeps only notices whose position is "2", in their original order;
                        // TextUtils.equals treats a null position as no match. For example,
                        // positions "1", "2", null, "2" yield a two-item list.
                        List<TicketNoticeResponseData> list = new ArrayList<>();
                        // A null or empty response still produces an empty list, so every
                        // successful call reaches the view, even with nothing to show.
                        if (CollectionUtils.isNotEmpty(responseData)) {
                            for (int i = 0; i < responseData.size(); i++) {
                                if (TextUtils.equals(responseData.get(i).position, "2")) {
                                    list.add(responseData.get(i));
                                }
                            }
                        }
                        HomePresenter.this.view.ticketServerTicketNoticePostSuccess(list);
                    }
                });
    }

    @Override
    public void loadWeather(String portCode) {
        WeatherRequest request=new WeatherRequest();
        // The port code is sent as given, with no check for empty or null.
        request.portCode=portCode;
        dataService.fetchWeather(request).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<WeatherResponseData>(
                        view, false) {
                    // Failures are dropped; only a successful response reaches the view.
                    @Override
                    public void onFailure(String code, String message) {
                    }

                    @Override
                    public void onSuccess(WeatherResponseData responseData) {
                        HomePresenter.this.view.getWeatherSuccess(responseData);
                    }
                });
    }
}
