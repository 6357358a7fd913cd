/*
 * Declares the two requests the port message screen makes, one for the port dictionary and one for
 * the news list of a type and port, each with a success and a failure callback on the view.
 * PortMsgInfoPresenter implements the presenter side and PortMsgInfoActivity the view side.
 */
package com.seltalia.app.activity.port_msg.portmsglist;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.DictResponseData;
import com.seltalia.app.model.response.InfoListByTypeResponseData;

import java.util.List;

public interface PortMsgInfoContract {
    interface View extends AbstractView {
        void getPortListSuccess(List<DictResponseData> data);

        void getPortListFail();

        void getPortNewsFail();

        void getPortNewsSuccess(List<InfoListByTypeResponseData> infoData);
    }

    interface Presenter extends AbstractPresenter<View> {
        void loadPortList();
        /**
         * infoType and portCode are copied unchanged into the request.
         */
        void loadPortNews(String infoType,String portCode);
    }
}
