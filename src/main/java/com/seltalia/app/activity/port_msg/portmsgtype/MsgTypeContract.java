/*
 * Pairs the port category screen with its presenter: the presenter loads the port dictionary and
 * one port's categories, and reports each outcome to the view through its own success or failure
 * callback.
 */
package com.seltalia.app.activity.port_msg.portmsgtype;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.DictResponseData;
import com.seltalia.app.model.response.LoadPortNewsResponseData;

import java.util.List;

public interface MsgTypeContract {
    interface View extends AbstractView {

        void getPortNewsTypeSuccess(LoadPortNewsResponseData responseData);

        void getPortNewsTypeFail();

        void getPortListSuccess(List<DictResponseData> list);

        void getPortListFail();

    }

    interface Presenter extends AbstractPresenter<View> {

        void loadPortNewsType(String portCode);

        void loadPortList();
    }
}
