/*
 * Pairs the verification-code screen's view callbacks with the presenter requests that produce
 * them: the view calls a Presenter method, and the presenter answers through the matching View
 * method once the server replies.
 */
package com.seltalia.app.activity.verification;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.LoginResponse;

public interface VerificationCodeContract {

    interface View extends AbstractView {

        void getMobileCodeSuccess();

        /**
         * Called on each countdown tick with the seconds left; zero means the code button may be
         * used again.
         */
        void countDownVerificationSecond(int second);

        void loginByMobileCodeSuccess(LoginResponse loginBean);

        void registerLoginByUserMobileSuccess(LoginResponse loginBean);

        /**
         * Signals that the registration check found the number already in use, so the view can
         * offer login instead.
         */
        void registerMobileIsExists();

    }

    interface Presenter extends AbstractPresenter<VerificationCodeContract.View> {

        void requestMobileCode(String mobile, String email, String type);

        void startCountDown();

        void loginByMobileCode(String mobile, String code);

        void checkSmsCodeForRegister(String mobile, String code);

        void bindToLogin(String code, String sms_code, String mobile, String source);
    }
}
