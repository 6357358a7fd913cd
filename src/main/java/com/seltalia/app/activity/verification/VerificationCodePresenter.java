/*
 * Sends the verification screen's server requests and drives the resend countdown. Each request
 * method builds a request object, encrypts any mobile number with AesUtil and calls dataService.
 * It routes the result through RxUtils.ioToMainObservableUntilDestroy with the lifecycle provider
 * and reports to the view in BaseObserver callbacks. The timer field is shared: startCountDown
 * replaces it and stopCountDown disposes it.
 */
package com.seltalia.app.activity.verification;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.BindToLoginRequest;
import com.seltalia.app.model.request.GetUserCheckCodeRequest;
import com.seltalia.app.model.request.MobileLoginRequest;
import com.seltalia.app.model.request.SmsCodeCheckRequest;
import com.seltalia.app.model.request.TicketServerUserGetcheckcodePostReq;
import com.seltalia.app.model.request.VerityUserCheckCodeRequest;
import com.seltalia.app.model.response.LoginResponse;
import com.seltalia.app.util.AesUtil;
import com.seltalia.app.util.RxUtils;
import com.seltalia.app.util.UserUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class VerificationCodePresenter extends BasePresenter<VerificationCodeContract.View> implements
        VerificationCodeContract.Presenter {

    /**
     * Holds the subscription from the most recent startCountDown call, so stopCountDown can end
     * it.
     */
    private Disposable timer;

    public VerificationCodePresenter(LifecycleProvider<Lifecycle.Event> provider) {
        super(provider);
    }

    @Override
    public void requestMobileCode(String mobile, String email, String type) {
        TicketServerUserGetcheckcodePostReq getcheckcodePostReq = new TicketServerUserGetcheckcodePostReq();
        // Only the mobile is encrypted; email and type go out as given, and the activity passes an
        // empty email.
        getcheckcodePostReq.mobile = AesUtil.encrypt("YOUR_AES_KEY_16B", mobile);
        getcheckcodePostReq.email = email;
        getcheckcodePostReq.type = type;
        dataService.getCheckCode(getcheckcodePostReq).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider)). subscribeWith(new BaseObserver<String>(view) {
            @Override
            public void onSuccess(String s) {
                view.getMobileCodeSuccess();
            }

            // The countdown started by the activity keeps running.
            @Override
            public void onFailure(String code, String msg) {
                view.showToast(msg);
            }
        });
    }

    /**
     * Requests a code of the given type without sending a number; success reuses
     * getMobileCodeSuccess.
     */
    public void requestUserCheckCode(String key) {
        GetUserCheckCodeRequest getUserCheckCodeRequest = new GetUserCheckCodeRequest();
        getUserCheckCodeRequest.type = key;
        dataService.getCancelCheckCode(getUserCheckCodeRequest).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider)). subscribeWith(new BaseObserver<String>(view) {
            @Override
            public void onSuccess(String s) {
                view.getMobileCodeSuccess();
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    @Override
    public void startCountDown() {
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59, the first at once and then one
        // per second, so the view sees 59, 58 ... 0 over about a minute.
        timer = Observable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider)).subscribe(this::onCountDownTick);
    }

    @Override
    public void loginByMobileCode(String mobile, String code) {
        MobileLoginRequest mobileLoginRequest = new MobileLoginRequest();
        mobileLoginRequest.code = code;
        // The code is sent as typed; only the mobile is encrypted.
        mobileLoginRequest.mobile = AesUtil.encrypt("YOUR_AES_KEY_16B", mobile);
        dataService.mobileLogin(mobileLoginRequest).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider)). subscribeWith(new BaseObserver<LoginResponse>(view) {
            @Override
            public void onSuccess(LoginResponse loginBean) {
                view.loginByMobileCodeSuccess(loginBean);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.showToast(msg);
            }
        });
    }

    public void stopCountDown() {
        // Only a running timer is stopped. The view is first sent 0 so the code button is
        // restored, and if the countdown has already finished nothing is sent.
        if (timer != null && !timer.isDisposed()) {
            view.countDownVerificationSecond(0);
            timer.dispose();
        }
    }

    private void onCountDownTick(Long time) throws Throwable {
        // Maps the tick index to seconds left: tick 0 gives 59 and tick 59 gives 0, the value that
        // re-enables the button.
        view.countDownVerificationSecond((int) (59 - time));
    }

    @Override
    public void checkSmsCodeForRegister(String mobile, String code) {
        SmsCodeCheckRequest request = new SmsCodeCheckRequest();
        request.code = code;
        request.mobile = AesUtil.encrypt("YOUR_AES_KEY_16B", mobile);
        // On success the response goes to registerLoginByUserMobileSuccess.
        dataService.smsCodeCheck(request).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider)). subscribeWith(new BaseObserver<LoginResponse>(view) {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                view.registerLoginByUserMobileSuccess(loginResponse);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Only the code "20000" (number already registered) gets special handling; other
                // failures show the server's message.
                if (TextUtils.equals(code, "20000")) {
                    view.registerMobileIsExists();
                } else {
                    view.showToast(msg);
                }
            }
        });
    }

    /**
     * Checks a code of the given type. On success the user is logged out with the view's context,
     * and the returned string is not used.
     */
    public void verifyUserCode(String code, String type) {
        VerityUserCheckCodeRequest checkCodeRequest = new VerityUserCheckCodeRequest();
        checkCodeRequest.code = code;
        checkCodeRequest.type = type;
        dataService.verifyCheckCode(checkCodeRequest).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider)). subscribeWith(new BaseObserver<String>(view) {
            @Override
            public void onSuccess(String data) {
                UserUtils.logout(view.context());
            }

            @Override
            public void onFailure(String code, String msg) {
                view.showToast(msg);
            }
        });
    }

    @Override
    public void bindToLogin(String code, String sms_code, String mobile, String source) {
        // The request carries the encrypted mobile and the SMS code.
        BindToLoginRequest request = new BindToLoginRequest();
        request.mobile = AesUtil.encrypt("YOUR_AES_KEY_16B", mobile);
        request.code = sms_code;
        dataService.bindToLogin(request).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider)).subscribeWith(new BaseObserver<LoginResponse>(view) {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                // The stored auth token is reset through setAuthToken before the response goes to
                // the same callback as mobile-code login.
                UserUtils.setAuthToken("");
                view.loginByMobileCodeSuccess(loginResponse);
            }

            @Override
            public void onFailure(String errorType, String errorMsg) {
                view.showToast(errorMsg);
            }
        });
    }
}
