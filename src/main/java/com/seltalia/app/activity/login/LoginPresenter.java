/*
 * Sends login requests for the login screen and turns each server reply into one view callback.
 * Each call builds a request and runs it through dataService on an io thread, with results
 * delivered on the main thread until the lifecycle is destroyed. A BaseObserver bound to the view
 * handles the reply. Third-party login can end in a phone-binding step instead of success, and
 * every failure becomes a toast of the server message.
 */
package com.seltalia.app.activity.login;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.BiologyLoginRequest;
import com.seltalia.app.model.request.TrilateralLoginRequest;
import com.seltalia.app.model.response.LoginResponse;
import com.seltalia.app.util.RxUtils;
import com.seltalia.app.util.UserUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements
    LoginContract.Presenter {

  public LoginPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
    super(lifecycleProvider);
  }

  @Override
  public void trilateralLogin(final String code, final String loginSource) {
    final TrilateralLoginRequest request = new TrilateralLoginRequest();
    // The same code fills a different request field per source: "alipay" sets authCode, "wechat"
    // sets wechatAccessToken, and any other source leaves both unset while still sending
    // loginSource.
    if (TextUtils.equals("alipay", loginSource)) {
      request.authCode = code;
    } else if (TextUtils.equals("wechat", loginSource)) {
      request.wechatAccessToken = code;
    }
    request.loginSource = loginSource;

    dataService.trilateralLogin(request)
        .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
        .subscribe(new BaseObserver<LoginResponse>(view) {
          @Override
          public void onSuccess(LoginResponse response) {
            // A mobileNotBind of 1 stores the returned token before the view is told to bind a
            // phone, and the original code and source are passed on unchanged; any other value is
            // reported as success.
            if (response.mobileNotBind == 1) {
              UserUtils.setAuthToken(response.token);
              LoginPresenter.this.view.toBindPhone(code, loginSource);
            } else {
              LoginPresenter.this.view.TrilateralLoginSuccess(response);
            }
          }

          // Failures are shown to the user as a toast.
          @Override
          public void onFailure(String code, String msg) {
            LoginPresenter.this.view.showToast(msg);
          }
        });
  }

  @Override
  public void fetchAliPayAuthInfo() {
    dataService.getAliPayAuthInfo()
        .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
        .subscribe(new BaseObserver<String>(view) {
          @Override
          public void onSuccess(String response) {
            LoginPresenter.this.view.getAliPayAuthInfoSuccess(response);
          }

          @Override
          public void onFailure(String code, String msg) {
            LoginPresenter.this.view.showToast(msg);
          }
        });
  }

  @Override
  public void wechatLogin(String accessToken) {
    // WeChat login is third-party login with the access token as the code, so it shares the
    // bind-phone branch.
    trilateralLogin(accessToken, "wechat");
  }

  @Override
  public void biologyLogin(String mobile, String biology) {
    BiologyLoginRequest request = new BiologyLoginRequest();
    request.mobile = mobile;
    request.biologyId = biology;
    dataService.biologyLogin(request)
        .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
        .subscribe(new BaseObserver<LoginResponse>(view) {
          @Override
          public void onSuccess(LoginResponse loginResponse) {
            LoginPresenter.this.view.biologyLoginSuccess(loginResponse);
          }

          @Override
          public void onFailure(String code, String msg) {
            LoginPresenter.this.view.showToast(msg);
          }
        });
  }
}
