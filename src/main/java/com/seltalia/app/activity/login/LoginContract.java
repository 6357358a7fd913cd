/*
 * Declares the login screen's view and presenter roles: the presenter runs third-party, Alipay
 * auth-info and biometric logins and reports each outcome through one view callback, or asks the
 * view to open phone binding.
 */
package com.seltalia.app.activity.login;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.LoginResponse;

public interface LoginContract {

  interface View extends AbstractView {

    /**
     * 唤起绑定手机页面
     */
    void toBindPhone(String code, String loginSource);

    void TrilateralLoginSuccess(LoginResponse response);

    void getAliPayAuthInfoSuccess(String authInfo);

    void biologyLoginSuccess(LoginResponse response);
  }

  interface Presenter extends AbstractPresenter<View> {

    void trilateralLogin(String code, String loginSource);

    void fetchAliPayAuthInfo();

    void wechatLogin(String accessToken);

    void biologyLogin(String mobile, String biologyId);
  }
}
