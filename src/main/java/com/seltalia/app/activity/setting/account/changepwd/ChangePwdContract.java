/*
 * Pairs the password screen's View, which has a success callback and a same-as-old-password
 * prompt, with a Presenter that submits the new password.
 */
package com.seltalia.app.activity.setting.account.changepwd;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;

public interface ChangePwdContract {

    interface View extends AbstractView {
        void changePwdSuccess();

        void setPwdIsSame();
    }

    interface Presenter extends AbstractPresenter<View> {
        void savePassword(String password);
    }

}
