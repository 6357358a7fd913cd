/*
 * Requests the city-grouped port list from the data service and hands the result to the view. The
 * stream is composed with RxUtils.ioToMainObservableUntilDestroy using the lifecycle provider
 * given at construction, and BaseObserver routes the outcome to onSuccess or onFailure.
 */
package com.seltalia.app.activity.port_dynamic.port_select;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.response.PortGroupByCityData;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

import java.util.List;

public class PortSelectByCityPresenter extends BasePresenter<PortSelectByCityContact.View> implements PortSelectByCityContact.Presenter {

    public PortSelectByCityPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void loadPortGroupByCity() {
        dataService.getPortGroupByCity().compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider)).subscribe(new BaseObserver<List<PortGroupByCityData>>(view) {
            @Override
            public void onSuccess(List<PortGroupByCityData> portGroupByCityData) {
                // The list is passed to the activity unchanged, which replaces its outer adapter's
                // data with it.
                view.loadPortGroupByCitySuccess(portGroupByCityData);
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }
}
