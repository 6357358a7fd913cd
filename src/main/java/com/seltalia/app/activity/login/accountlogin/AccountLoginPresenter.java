/*
 * Performs phone-and-password login for the account screen. Both values are AES-encrypted with
 * AesUtil before they go into the request. The call runs off the main thread, with results
 * delivered on it until destroy. The reply becomes a success callback, a default-password prompt
 * or a toast.
 */
package com.seltalia.app.activity.login.accountlogin;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.MobileLoginRequest;
import com.seltalia.app.model.response.LoginResponse;
import com.seltalia.app.util.AesUtil;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

public class AccountLoginPresenter extends BasePresenter<AccountLoginContract.View> implements
    AccountLoginContract.Presenter {

  public AccountLoginPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
    super(lifecycleProvider);
  }

  @Override
  public void login(String phone, String pwd) {
    // The password and, below, the mobile number are encrypted with the same key, so a change to
    // one call should be matched in the other.
    String encPwd = AesUtil.encrypt("YOUR_AES_KEY_16B", pwd);

    MobileLoginRequest request = new MobileLoginRequest();
    request.mobile = AesUtil.encrypt("YOUR_AES_KEY_16B", phone);
    request.password = encPwd;

    // Only the encrypted values are sent; the plain phone and password never reach the request
    // object.
    dataService.mobileLogin(request)
        .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
        .subscribe(new BaseObserver<LoginResponse>(view) {
          @Override
          public void onSuccess(LoginResponse response) {
            AccountLoginPresenter.this.view.loginByAccountSuccess(response);
          }

          @Override
          public void onFailure(String code, String msg) {
            // Only code "20002" (default password) is passed to the view. Other failures show the
            // server's message.
            if (TextUtils.equals("20002", code)) {
              // 用户使用默认密码登录
              AccountLoginPresenter.this.view.userLoginByDefaultPwd();
            } else {
              AccountLoginPresenter.this.view.showToast(msg);
            }
          }
        });
  }
}
