/*
 * Loads the list of port dynamic types from dataService and hands it to the view. The request
 * passes through RxUtils.ioToMainObservableUntilDestroy with the lifecycle provider given at
 * construction. A BaseObserver built with the view receives the result.
 */
package com.seltalia.app.activity.port_dynamic.dynamictype;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.response.PortDynamicTypeData;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

import java.util.List;

public class PortDynamicTypePresenter extends BasePresenter<PortDynamicTypeContact.View> implements PortDynamicTypeContact.Presenter {
    public PortDynamicTypePresenter(LifecycleProvider<Lifecycle.Event> provider) {
        super(provider);
    }

    @Override
    public void loadPortDynamicTypes() {
        // Nothing is cached: each call issues a new request, and each success replaces the view's
        // list.
        dataService.getPortDynamicTypeList()
                .compose(RxUtils
                        .ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<List<PortDynamicTypeData>>(
                        view) {
                    @Override
                    public void onSuccess(List<PortDynamicTypeData> portDynamicTypeData) {
                        view.getPortDynamicTypeListSuccess(portDynamicTypeData);
                    }

                    @Override
                    public void onFailure(String code, String message) {

                    }
                });
    }
}
