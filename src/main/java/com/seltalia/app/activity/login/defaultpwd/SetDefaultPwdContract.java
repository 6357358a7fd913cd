/*
 * Pairs the two roles of the default-password screen. The presenter takes the old password, the
 * new password and the mobile number. The view receives the LoginResponse once the change
 * succeeds.
 */
package com.seltalia.app.activity.login.defaultpwd;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.LoginResponse;

public interface SetDefaultPwdContract {
    interface View extends AbstractView {
        void setDefaultPwdSuccess(LoginResponse data);

    }

    interface Presenter extends AbstractPresenter<View> {
        void changePassword(String oldPassword, String password,String mobile);
    }

}
