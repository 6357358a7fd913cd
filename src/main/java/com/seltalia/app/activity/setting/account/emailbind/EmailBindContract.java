/*
 * Pairs the email-binding screen's callbacks with the presenter's requests: the presenter sends
 * and checks codes and drives a countdown, and reports each outcome back through the View methods.
 */
package com.seltalia.app.activity.setting.account.emailbind;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;

public interface EmailBindContract {

    interface View extends AbstractView {
        void getEmailCheckCodeSuccess();

        void countDownVerificationSecond(int second);

        void checkEmailCodeSuccess();
    }

    interface Presenter extends AbstractPresenter<View> {
        void sendEmailCode(String email);

        void verifyEmailCode(String email, String checkCode);

        void startCountDown();
    }
}
