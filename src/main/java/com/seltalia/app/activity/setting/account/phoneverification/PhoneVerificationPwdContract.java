/*
 * Pairs the phone verification screen with its presenter: the presenter sends and checks codes and
 * drives the countdown, and the view gets each result back.
 */
package com.seltalia.app.activity.setting.account.phoneverification;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;

public interface PhoneVerificationPwdContract {

    interface Presenter extends AbstractPresenter<View> {

        void sendVerificationCode(String type);

        void startCountDown();

        void verifyCode(String code,String type);
    }

    interface View extends AbstractView {

        void countDownVerificationSecond(int second);

        void getUserPhoneCodeSuccess();

        void verityUserCheckCodeSuccess();
    }

}
