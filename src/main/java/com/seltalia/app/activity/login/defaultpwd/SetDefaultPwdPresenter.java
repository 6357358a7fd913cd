/*
 * Encrypts the mobile number and both passwords with AesUtil, sends them in a
 * DefaultPwdChangeRequest through dataService, and reports the result to the view. The call runs
 * through ioToMainObservableUntilDestroy, so results are handled on the main thread. The stream is
 * bound to the lifecycle provider given to the constructor, ending at destroy.
 */
package com.seltalia.app.activity.login.defaultpwd;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.DefaultPwdChangeRequest;
import com.seltalia.app.model.response.LoginResponse;
import com.seltalia.app.util.AesUtil;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

public class SetDefaultPwdPresenter extends BasePresenter<SetDefaultPwdContract.View> implements SetDefaultPwdContract.Presenter {

    public SetDefaultPwdPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void changePassword(String oldPassword, String password,String mobile) {
        DefaultPwdChangeRequest request = new DefaultPwdChangeRequest();
        // The same key string encrypts all three request fields.
        String key = "YOUR_AES_KEY_16B";
        String encryptedMobile = AesUtil.encrypt(key, mobile);
        String encryptedOldPassword = AesUtil.encrypt(key, oldPassword);
        String encryptedNewPassword = AesUtil.encrypt(key, password);
        request.mobile = encryptedMobile;
        request.oldPassword = encryptedOldPassword;
        request.password = encryptedNewPassword;
        dataService.changeDefaultPwd(request)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<LoginResponse>(view) {

                    @Override
                    public void onSuccess(LoginResponse response) {
                        // The raw LoginResponse goes to the view, which stores it as the signed-in
                        // session.
                        view.setDefaultPwdSuccess(response);
                    }

                    @Override
                    public void onFailure(String code, String errorMsg) {
                        // Only the message text is shown; the error code is dropped, and the
                        // screen stays open for another try.
                        view.showToast(errorMsg);
                    }
                });
    }

}
