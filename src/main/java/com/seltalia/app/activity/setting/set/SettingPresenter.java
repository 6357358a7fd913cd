/*
 * Sends the logout request through dataService with the lifecycle-bound RxUtils transformer and
 * tells the view when it succeeds.
 */
package com.seltalia.app.activity.setting.set;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {
    public SettingPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void logOut() {
        dataService
                .logOut()
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onSuccess(String data) {
                        view.logOutSuccess();
                    }

                    // Nothing here reacts to a failure, so logOutSuccess is not called and the
                    // screen stays as it is.
                    @Override
                    public void onFailure(String code, String message) {

                    }
                });
    }
}
