/*
 * Sends the fingerprint key to the server through the shared DataService and reports the outcome
 * to the view. Each call uses BaseObserver with the view, so the non-cancelable loading dialog
 * shows until the reply arrives. Both calls carry the key in an OperateBiologyRequest, and both
 * route any failure to operateBiologyFail.
 */
package com.seltalia.app.activity.setting.account;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.OperateBiologyRequest;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

/**
 * Registers (user.addBiology through checkBiology) or removes (user.removeBiology through
 * operateBiology) the fingerprint key of the logged-in user.
 */
public class AccountSafePresenter extends BasePresenter<AccountSafeContract.View> implements AccountSafeContract.Presenter {

    public AccountSafePresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void openBiology(String biologyId) {
        OperateBiologyRequest request = new OperateBiologyRequest();
        request.biologyId = biologyId;
        dataService.checkBiology(request)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onSuccess(String data) {
                        // The reply's data is not used; the view gets back the id this call sent,
                        // so the stored key is the one the server registered.
                        view.openBiologySuccess(biologyId);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        view.operateBiologyFail(message);
                    }
                });
    }

    @Override
    public void closeBiology(String biologyId) {
        OperateBiologyRequest request = new OperateBiologyRequest();
        request.biologyId = biologyId;
        // Unlike openBiology, success carries no id back; the view clears whatever it had stored.
        dataService.operateBiology(request)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onSuccess(String data) {
                        view.closeBiologySuccess();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // Server error codes and transport failures both arrive here, because
                        // BaseObserver maps each of them to a message.
                        view.operateBiologyFail(message);
                    }
                });
    }
}
