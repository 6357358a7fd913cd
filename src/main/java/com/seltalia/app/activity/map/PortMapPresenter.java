/*
 * Presenter for the map screen. It requests a port's details by code and reports either success or
 * failure to the view. The work runs through RxUtils, tied to the lifecycle provider given to the
 * constructor.
 */
package com.seltalia.app.activity.map;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.LoadPortNewsRequest;
import com.seltalia.app.model.response.LoadPortNewsResponseData;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

/**
 * Loads a port's details (name, position, address, phone) for the map screen.
 */
public class PortMapPresenter extends BasePresenter<PortMapContract.View> implements PortMapContract.Presenter {

    public PortMapPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void requestPortInfo(String portCode, int portType) {
        LoadPortNewsRequest request = new LoadPortNewsRequest();
        // Only portCode goes into the request. portType is not sent; it is handed back to the view
        // together with the result on success.
        request.portCode = portCode;
        dataService.loadPortNews(request)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<LoadPortNewsResponseData>(view) {
                    @Override
                    public void onSuccess(LoadPortNewsResponseData data) {
                        view.getPortInfoSuccess(data, portType);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // The failure code and message are not passed on; the view gets only the
                        // callback.
                        view.getPortInfoFail();
                    }
                });
    }
}
