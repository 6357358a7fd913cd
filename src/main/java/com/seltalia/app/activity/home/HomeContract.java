/*
 * Declares the home screen's MVP contract. Presenter lists what the screen can ask for: home data,
 * info columns, the port list, weather, travel info, location updates and ticket search. View
 * lists the callbacks the presenter answers with. Most requests report through a success/fail
 * pair, but info columns, ticket notices and weather have only a success callback, so a failed
 * call on those leaves the screen as it was.
 */
package com.seltalia.app.activity.home;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.DictResponseData;
import com.seltalia.app.model.response.IndexInfoColumnData;
import com.seltalia.app.model.response.LoadTicketCategoryResponseData;
import com.seltalia.app.model.response.QueryIndexDownInfoResponseData;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseData;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseDataPortInfo;
import com.seltalia.app.model.response.TicketNoticeResponseData;
import com.seltalia.app.model.response.WeatherResponseData;

import java.util.List;

public interface HomeContract {

    /**
     * Callbacks the presenter invokes with request results; implementers update their widgets from
     * them, and a fail callback may do nothing at all.
     */
    interface View extends AbstractView {

        void ticketServerHomeQueryindexupinfoPostFail();

        void ticketServerHomeQueryindexupinfoPostSuccess(QueryIndexUpInfoResponseData queryIndexUpInfoResponseData);

        void ticketServerHomeInfocolumnPostSuccess(List<IndexInfoColumnData> indexInfoColumnResponseData);

        void ticketServerHomeLoadticketcategoryPostFail();

        void ticketServerHomeLoadticketcategoryPostSuccess(List<LoadTicketCategoryResponseData> loadTicketCategoryResponseData);

        void ticketServerHomeQueryarriveportbydeparturePostFail();

        void ticketServerHomeQueryarriveportbydeparturePostSuccess(List<QueryIndexUpInfoResponseDataPortInfo> responseList);

        void ticketServerHomeQueryindexdowninfoPostFail();

        void ticketServerHomeQueryindexdowninfoPostSuccess(QueryIndexDownInfoResponseData queryIndexDownInfoResponseData);

        void ticketServerTicketNoticePostSuccess(List<TicketNoticeResponseData> queryIndexDownInfoResponseData);

        void getPortListSuccess(List<DictResponseData> responseList);

        void getPortListFail();

        void getWeatherSuccess(WeatherResponseData responseData);


    }

    /**
     * Typed to View through AbstractPresenter, so an implementation can reach the home view's
     * callbacks.
     */
    interface Presenter extends AbstractPresenter<View> {

        void loadHomeInfo();

        void loadInfoColumns();

        void loadPortList();

        void loadWeather(String portCode);

        void loadUserTravelInfo();

        void loadTravelInfo(String fromPortCode, String toPortCode, String shipLineCode);

        /**
         * HomeFragment passes empty strings for both values when location is denied or fails, so
         * implementations must accept blank coordinates.
         */
        void updateLocation(String lat, String lng);

        void saveLocationInfo(String lat, String lng);

        /**
         * Takes the same departure, arrival and ship-line triple as loadTravelInfo; HomeFragment
         * only calls it after checking that the ship line and departure are non-empty.
         */
        void searchTickets(String fromPortCode, String toPortCode, String shipLineCode);


    }


}
