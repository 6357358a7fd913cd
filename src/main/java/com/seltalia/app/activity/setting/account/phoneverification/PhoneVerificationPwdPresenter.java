/*
 * Does the network and timer work for phone verification and calls back into the view. Each
 * request is built from the given type, sent through dataService and composed with the
 * lifecycle-bound RxUtils transformer. A successful send only triggers a toast and a failed send
 * does nothing, while a failed check shows the server's message.
 */
package com.seltalia.app.activity.setting.account.phoneverification;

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

@SuppressWarnings("all")
public class PhoneVerificationPwdPresenter extends BasePresenter<PhoneVerificationPwdContract.View> implements PhoneVerificationPwdContract.Presenter {

    /**
     * Holds the latest countdown subscription, which cancelCountDown disposes if it is still
     * running.
     */
    private Disposable countDownDisposable;

    public PhoneVerificationPwdPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void sendVerificationCode(String type) {
        GetUserCheckCodeRequest request=new GetUserCheckCodeRequest();
        request.type = type;
        dataService.getUserCheckCode(request)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onSuccess(String data) {
                        view.getUserPhoneCodeSuccess();
                    }

                    @Override
                    public void onFailure(String code, String message) {

                    }
                });
    }

    /**
     * The first tick comes at once and the last one after 59 seconds, and the same lifecycle
     * transformer as the requests is applied.
     */
    @Override
    public void startCountDown() {
        // emits 0..59 once per second
        countDownDisposable = Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribe(this::onCountDownTick);
    }

    public void cancelCountDown() {
        // Does nothing when no countdown was started or when it has already ended.
        if (null != countDownDisposable && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
    }

    private void onCountDownTick(Long aLong) throws Throwable {
        // Turns the elapsed tick into seconds left: tick 0 shows 59, tick 58 shows 1, and the
        // final tick 59 gives 0, which restores the send link.
        view.countDownVerificationSecond((int) (60 - 1 - aLong));
    }

    @Override
    public void verifyCode(String code, String type) {
        VerityUserCheckCodeRequest request = new VerityUserCheckCodeRequest();
        request.code = code;
        request.type = type;
        dataService.verifyUserCheckCode(request)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onSuccess(String data) {
                        view.verityUserCheckCodeSuccess();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        view.showToast(message);
                    }
                });
    }
}
