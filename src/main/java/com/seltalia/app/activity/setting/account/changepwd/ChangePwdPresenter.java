/*
 * Submits a new password. savePassword encrypts the text with AesUtil.encrypt using a fixed
 * literal key, puts the result in a SavePwdRequest, and sends it through the inherited
 * dataService. The call is composed with RxUtils.ioToMainObservableUntilDestroy on the lifecycle
 * provider. Success calls changePwdSuccess, error code "20003" calls setPwdIsSame, and any other
 * failure calls nothing on the view from here.
 */
package com.seltalia.app.activity.setting.account.changepwd;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.SavePwdRequest;
import com.seltalia.app.util.AesUtil;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

public class ChangePwdPresenter extends BasePresenter<ChangePwdContract.View> implements ChangePwdContract.Presenter {

    public ChangePwdPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void savePassword(String password) {
        String passwordEncrypted = AesUtil.encrypt("YOUR_AES_KEY_16B", password);

        SavePwdRequest savePwdRequest = new SavePwdRequest();
        // The request carries only the encrypted string returned above, never the plain password
        // argument.
        savePwdRequest.password = passwordEncrypted;
        dataService.savePwd(savePwdRequest)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        // With the literal first, a null errCode compares as false, so missing or
                        // unknown codes get no view callback and the screen stays open.
                        if (TextUtils.equals("20003",errCode)){
                            view.setPwdIsSame();
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        view.changePwdSuccess();
                    }
                });
    }
}
