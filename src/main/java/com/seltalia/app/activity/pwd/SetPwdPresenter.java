/*
 * Encrypts the chosen password with AES, wraps the result in a save request and sends it through
 * dataService. On success it tells the view to close.
 */
package com.seltalia.app.activity.pwd;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.SavePwdRequest;
import com.seltalia.app.util.AesUtil;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

public class SetPwdPresenter extends BasePresenter<SetPwdContract.View> implements SetPwdContract.Presenter {
    public SetPwdPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void savePwd(String pwd) {
        String encrypt = AesUtil.encrypt("YOUR_AES_KEY_16B", pwd);
        // The request's password field holds the encrypted text, not the plain input.
        SavePwdRequest request = new SavePwdRequest();
        request.password = encrypt;
        // The lifecycleProvider given to the constructor is what RxUtils uses here to tie this
        // call to the screen's lifecycle.
        dataService.savePwd(request)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onSuccess(String data) {
                        // The returned data is not read; any success simply ends the screen
                        // through the view.
                        view.setPwdSuccess();
                    }

                    @Override
                    public void onFailure(String data, String message) {

                    }
                });
    }
}
