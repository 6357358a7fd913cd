/*
 * Backs the cancellation code screen. It requests a code through dataService.getCancelCheckCode,
 * verifies it through dataService.verifyCheckCode, and runs a one-second countdown whose ticks go
 * to the view. The countdown's Disposable is the only state kept, which lets stopCountDown end it
 * early. Success callbacks go to the view, and only verification failures show their message.
 */
package com.seltalia.app.activity.cancelaccount;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.GetUserCheckCodeRequest;
import com.seltalia.app.model.request.VerityUserCheckCodeRequest;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class CancelAccountCodePresenter extends BasePresenter<CancelAccountCodeContact.View> implements CancelAccountCodeContact.Presenter {
    //倒计时
    private Disposable countDownDisposable;

    public CancelAccountCodePresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void sendMobileCode(String type) {
        GetUserCheckCodeRequest request = new GetUserCheckCodeRequest();
        request.type = type;
        dataService.getCancelCheckCode(request)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onSuccess(String data) {
                        view.getMobileCodeSuccess();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }

    @Override
    public void startCountDown() {
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59, one value per second, starting
        // immediately. The lifecycle transformer ends the countdown when the view is destroyed.
        countDownDisposable = Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribe(this::onCountDownTick);
    }

    public void stopCountDown() {
        // Only a countdown that is still active is stopped, and the view first receives 0 so it
        // restores the resend link. With no countdown, or one already disposed, this does nothing.
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            view.countDownVerificationSecond(0);
            countDownDisposable.dispose();
        }
    }

    private void onCountDownTick(Long aLong) throws Throwable {
        // Converts a tick count to seconds left: tick 0 shows 59 and tick 59 shows 0, which resets
        // the link as the range completes.
        view.countDownVerificationSecond((int)(59 - aLong));
    }


    @Override
    public void verifyAndCancel(String code, String type) {
        VerityUserCheckCodeRequest request = new VerityUserCheckCodeRequest();
        request.code = code;
        request.type = type;
        dataService.verifyCheckCode(request)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onSuccess(String data) {
                        view.cancelAccountSuccess();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // A failed verification shows the server's message as a toast.
                        view.showToast(msg);
                    }
                });
    }
}
