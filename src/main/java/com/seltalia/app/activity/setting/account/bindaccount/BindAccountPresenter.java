/*
 * Sends the bind screen's three server requests through dataService. Each request is composed to
 * work off the main thread, deliver on the main thread and stop when the lifecycle reaches
 * destroy. Successful auth info and bind responses are passed to the view. The user info refresh
 * only stores the new user.
 */
package com.seltalia.app.activity.setting.account.bindaccount;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.TrilateralLoginRequest;
import com.seltalia.app.model.response.UserResponse;
import com.seltalia.app.util.RxUtils;
import com.seltalia.app.util.UserUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

public class BindAccountPresenter extends BasePresenter<BindAccountContract.View> implements BindAccountContract.Presenter {
    /**
     * Every request below composes with this provider, so results are delivered only while the
     * screen is alive.
     */
    public BindAccountPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void getAliPayAuthInfo() {
        // The returned string is passed unchanged to the view, which uses it as the Alipay
        // AuthTask argument.
        dataService.getAliPayAuthInfo()
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onSuccess(String authInfo) {
                        view.getAliPayAuthInfoSuccess(authInfo);
                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }
                });
    }

    @Override
    public void bindAccount(String authCode, String loginSource) {
        TrilateralLoginRequest trilateralLoginRequest = new TrilateralLoginRequest();
        // Only "alipay" puts the code in authCode. Any other source, including "wechat", sends it
        // as wechatAccessToken.
        if (TextUtils.equals("alipay", loginSource)) {
            trilateralLoginRequest.authCode = authCode;
        } else {
            trilateralLoginRequest.wechatAccessToken = authCode;
        }
        // The observer below captures loginSource and hands it to accountBindSuccess, so the view
        // knows which row to update.
        trilateralLoginRequest.loginSource = loginSource;

        dataService.bindTrilateralAccount(trilateralLoginRequest)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onSuccess(String result) {
                        view.accountBindSuccess(loginSource);
                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }
                });
    }

    public void refreshUserInfo() {
        dataService.getUserInfo()
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<UserResponse>(view, false) {
                    @Override
                    public void onSuccess(UserResponse user) {
                        // Stores the user through UserUtils without touching the view, whose local
                        // copy the activity has already updated.
                        UserUtils.setCurrentUser(user);
                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }
                });
    }
}
