/*
 * Runs the category screen's two requests. loadPortList fetches the dictionary of type "port", and
 * loadPortNewsType fetches the categories and port details for one port code. Both calls go
 * through dataService, composed with RxUtils.ioToMainObservableUntilDestroy using the lifecycle
 * provider given at construction. Each BaseObserver forwards success to the matching view
 * callback; on failure only the bare fail callback runs, and the message and code are discarded.
 */
package com.seltalia.app.activity.port_msg.portmsgtype;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.DictRequest;
import com.seltalia.app.model.request.LoadPortNewsRequest;
import com.seltalia.app.model.response.DictResponseData;
import com.seltalia.app.model.response.LoadPortNewsResponseData;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

import java.util.List;

public class MsgTypePresenter extends BasePresenter<MsgTypeContract.View> implements MsgTypeContract.Presenter {

    public MsgTypePresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void loadPortNewsType(String portCode) {
        LoadPortNewsRequest loadPortNewsRequest = new LoadPortNewsRequest();
        // The code is sent as given; the activity passes either the intent extra or a dictionary
        // value.
        loadPortNewsRequest.portCode = portCode;
        dataService.loadPortNews(loadPortNewsRequest)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribe(new BaseObserver<LoadPortNewsResponseData>(view) {
                    @Override
                    public void onSuccess(LoadPortNewsResponseData responseData) {
                        view.getPortNewsTypeSuccess(responseData);
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        view.getPortNewsTypeFail();
                    }
                });
    }

    @Override
    public void loadPortList() {
        DictRequest dictRequest = new DictRequest();
        dictRequest.dictType = "port";
        dataService.fetchDict(dictRequest).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider)).subscribe(new BaseObserver<List<DictResponseData>>(view) {
            @Override
            public void onSuccess(List<DictResponseData> list) {
                view.getPortListSuccess(list);
            }

            @Override
            public void onFailure(String msg, String code) {
                view.getPortListFail();
            }
        });
    }
}
