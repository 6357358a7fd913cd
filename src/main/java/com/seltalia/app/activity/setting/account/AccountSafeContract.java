/*
 * Pairs the account-safety screen with its presenter: the presenter's openBiology and closeBiology
 * each end in one of the view's success callbacks or in operateBiologyFail.
 */
package com.seltalia.app.activity.setting.account;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;

/**
 * Contract of the account-safety screen: turning fingerprint login on and off.
 */
public interface AccountSafeContract {

    interface View extends AbstractView {

        void openBiologySuccess(String biologyId);

        void closeBiologySuccess();

        void operateBiologyFail(String message);
    }

    interface Presenter extends AbstractPresenter<View> {

        void openBiology(String biologyId);

        void closeBiology(String biologyId);
    }
}
