/*
 * Loads one page of messages for a type and reports the outcome to the view. A request object
 * carries the type and page number to dataService, and the result passes through the
 * lifecycle-bound RxUtils transformer. BaseObserver then sends success or failure to the matching
 * view callback.
 */
package com.seltalia.app.activity.msg.msginfo;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.LoadMsgListByTypeRequest;
import com.seltalia.app.model.response.LoadMsgListByTypeResponseData;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

import java.util.List;

public class MsgInfoPresenter extends BasePresenter<MsgInfoContract.View> implements MsgInfoContract.Presenter {

    public MsgInfoPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void loadMsgList(String msgType, int pageNum) {
        // Only msgType and pageNum are filled in; how many rows make up a page is left to the
        // endpoint.
        LoadMsgListByTypeRequest loadMsgListByTypeRequest = new LoadMsgListByTypeRequest();
        loadMsgListByTypeRequest.msgType = msgType;
        loadMsgListByTypeRequest.pageNum = pageNum;

        dataService.loadMsgListByType(loadMsgListByTypeRequest)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<List<LoadMsgListByTypeResponseData>>(view) {

                    @Override
                    public void onSuccess(List<LoadMsgListByTypeResponseData> data) {
                        view.loadMsgListSuccess(data);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // No code or message is passed on; the view uses this call to undo its own
                        // paging state.
                        view.loadMsgListFail();
                    }

                });
    }
}
