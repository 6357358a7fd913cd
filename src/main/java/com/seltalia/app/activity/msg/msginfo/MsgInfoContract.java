/*
 * Defines the calls between the message list screen and its presenter: the presenter loads one
 * page of a message type and answers through one of the two view callbacks.
 */
package com.seltalia.app.activity.msg.msginfo;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.LoadMsgListByTypeResponseData;

import java.util.List;

public interface MsgInfoContract {

    interface View extends AbstractView {
        void loadMsgListSuccess(List<LoadMsgListByTypeResponseData> data);

        void loadMsgListFail();
    }

    interface Presenter extends AbstractPresenter<View> {
        void loadMsgList(String msgType, int pageNum);
    }
}
