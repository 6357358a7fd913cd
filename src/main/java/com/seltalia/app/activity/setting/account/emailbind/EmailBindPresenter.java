/*
 * Carries out the email-binding requests: it builds request objects, sends them through the
 * inherited dataService, and either reports success to the view or shows the server's error
 * message. Each stream is composed with RxUtils.ioToMainObservableUntilDestroy using the lifecycle
 * provider the activity passed in. A separate interval stream supplies the countdown the view
 * renders.
 */
package com.seltalia.app.activity.setting.account.emailbind;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.TicketServerUserEmailcodecheckPostReq;
import com.seltalia.app.model.request.TicketServerUserGetcheckcodePostReq;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

public class EmailBindPresenter extends BasePresenter<EmailBindContract.View> implements EmailBindContract.Presenter {

    public EmailBindPresenter(LifecycleProvider<Lifecycle.Event> lifecycle) {
        super(lifecycle);
    }

    @Override
    public void sendEmailCode(String email) {
        TicketServerUserGetcheckcodePostReq codeRequest = new TicketServerUserGetcheckcodePostReq();
        codeRequest.email = email;
        //获取验证码
        dataService.getCheckCode(codeRequest).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onSuccess(String result) {
                        view.getEmailCheckCodeSuccess();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // A failed send only shows errorMsg; the countdown the activity already
                        // started keeps running.
                        view.showToast(errorMsg);
                    }
                });
    }

    @Override
    public void verifyEmailCode(String email, String checkCode) {
        // The email and the typed code go together in one check request.
        TicketServerUserEmailcodecheckPostReq request = new TicketServerUserEmailcodecheckPostReq();
        request.email = email;
        request.code = checkCode;
        //验证验证码
        dataService.ticketServerUserEmailcodecheckPost(request).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onSuccess(String result) {
                        view.checkEmailCodeSuccess();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        view.showToast(errorMsg);
                    }
                });
    }

    @Override
    public void startCountDown() {
        //开启定时器
        Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribe((Long aLong) -> {
                    //更新剩余秒数
                    view.countDownVerificationSecond((int) (59 - aLong));
                });
    }
}
