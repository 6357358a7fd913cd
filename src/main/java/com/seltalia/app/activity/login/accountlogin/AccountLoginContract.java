/*
 * Declares the account login contract: the presenter logs in with a phone and password, and the
 * view hears either success or that the default password was used.
 */
package com.seltalia.app.activity.login.accountlogin;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.LoginResponse;

public interface AccountLoginContract {

  interface View extends AbstractView {

    void loginByAccountSuccess(LoginResponse response);

    void userLoginByDefaultPwd();
  }

  interface Presenter extends AbstractPresenter<View> {

    void login(String phone, String pwd);
  }
}
