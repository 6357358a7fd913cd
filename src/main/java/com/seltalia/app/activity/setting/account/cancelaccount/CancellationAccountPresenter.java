/*
 * Sends the account-deletion request and reports the result back to the view. deleteAccount takes
 * the observable from the inherited dataService and composes it with
 * RxUtils.ioToMainObservableUntilDestroy, bound to the lifecycle provider. It then subscribes a
 * BaseObserver built with the view. A successful response calls view.cancellationAccountSuccess,
 * and a failure calls nothing on the view from this class.
 */
package com.seltalia.app.activity.setting.account.cancelaccount;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

public class CancellationAccountPresenter extends BasePresenter<CancellationAccountContract.View> implements CancellationAccountContract.Presenter {

    public CancellationAccountPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void deleteAccount() {
        dataService.cancellationAccount()
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    // This method is empty, so a failed request leaves the screen where it is and
                    // step unchanged. Pressing the button again reopens the dialog.
                    @Override
                    public void onFailure(String errCode, String errMsg) {

                    }

                    @Override
                    public void onSuccess(String data) {
                        view.cancellationAccountSuccess();
                    }
                });
    }
}
