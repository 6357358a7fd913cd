/*
 * Builds the two requests for the port message screen and passes their results back to the view.
 * loadPortNews sends the info type and port code to getInfoListByType, and loadPortList asks
 * fetchDict for the port dictionary. Each stream is composed with
 * RxUtils.ioToMainObservableUntilDestroy using the lifecycle provider given at construction.
 * BaseObserver routes each outcome to onSuccess or onFailure, and each of these calls the matching
 * view callback.
 */
package com.seltalia.app.activity.port_msg.portmsglist;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.DictRequest;
import com.seltalia.app.model.request.InfoListByTypeRequest;
import com.seltalia.app.model.response.DictResponseData;
import com.seltalia.app.model.response.InfoListByTypeResponseData;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

import java.util.List;

public class PortMsgInfoPresenter extends BasePresenter<PortMsgInfoContract.View> implements PortMsgInfoContract.Presenter {
    public PortMsgInfoPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void loadPortNews(String infoType, String portCode) {
        InfoListByTypeRequest infoListByTypeRequest = new InfoListByTypeRequest();
        infoListByTypeRequest.infoType = infoType;
        infoListByTypeRequest.portCode = portCode;

        // Unlike the port list's observer, this one is built with false as its second argument,
        // whose effect is defined in BaseObserver; both outcomes call back so the activity can end
        // its refresh indicator.
        dataService.getInfoListByType(infoListByTypeRequest).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider)).subscribe(new BaseObserver<List<InfoListByTypeResponseData>>(view, false) {
            @Override
            public void onFailure(String code, String message) {
                view.getPortNewsFail();
            }

            @Override
            public void onSuccess(List<InfoListByTypeResponseData> infoListByTypeResponseData) {
                view.getPortNewsSuccess(infoListByTypeResponseData);
            }
        });
    }

    @Override
    public void loadPortList() {
        DictRequest dictRequest = new DictRequest();
        // The dictType value port selects the entries whose value field the activity matches
        // against portCode.
        dictRequest.dictType = "port";

        dataService.fetchDict(dictRequest).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider)).subscribe(new BaseObserver<List<DictResponseData>>(view) {
            @Override
            public void onSuccess(List<DictResponseData> dictResponseData) {
                view.getPortListSuccess(dictResponseData);
            }

            @Override
            public void onFailure(String code, String message) {
                view.getPortListFail();
            }
        });
    }
}
