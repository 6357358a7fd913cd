/*
 * Fetches the data for the mine screen and passes each result to the view. Each of the three
 * loaders calls one dataService endpoint, applies the RxUtils transformer tied to
 * lifecycleProvider, and subscribes a BaseObserver whose onSuccess calls the matching view
 * callback. Only loadIndexMine also reports failure to the view.
 */
package com.seltalia.app.activity.mine;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.response.IndexMineResponse;
import com.seltalia.app.model.response.PersonalMenuData;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

import java.util.List;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {

    /**
     * lifecycleProvider goes to the base class and is the same value each request passes to its
     * transformer.
     */
    public MinePresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void loadIndexMine() {
        dataService.getIndexMine()
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<IndexMineResponse>(view, false) {

                    @Override
                    public void onSuccess(IndexMineResponse data) {
                        view.getIndexMineSuccess(data);
                    }

                    // The error code and message are dropped; the view only learns that the load
                    // failed.
                    @Override
                    public void onFailure(String code, String message) {
                        view.getIndexMineFail();
                    }

                });
    }

    @Override
    public void loadPersonalMenu() {
        dataService.loadPersonalMenu()
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<List<PersonalMenuData>>(view) {

                    @Override
                    public void onSuccess(List<PersonalMenuData> data) {
                        view.loadPersonalMenuSuccess(data);
                    }

                    // Failures are ignored, so the view receives no callback at all.
                    @Override
                    public void onFailure(String code, String message) {

                    }

                });
    }

    @Override
    public void refreshAuthStatus() {
        dataService.beUserMember()
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view, false) {

                    // The String result of beUserMember is not read; reaching onSuccess is itself
                    // the signal passed to the view.
                    @Override
                    public void onSuccess(String data) {
                        view.beUserMemberSuccess();
                    }

                    // As with the menu, a failed call produces no view callback.
                    @Override
                    public void onFailure(String code, String message) {

                    }

                });
    }

}
