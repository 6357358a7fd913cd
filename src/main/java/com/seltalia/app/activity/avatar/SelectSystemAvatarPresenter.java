/*
 * Performs the avatar picker's two network calls through dataService: loading the dictionary of
 * type "avatar" and saving a chosen avatar URL. Each request runs through
 * RxUtils.ioToMainObservableUntilDestroy and a BaseObserver bound to the view. On success it calls
 * the matching view callback; the failure handlers here do nothing.
 */
package com.seltalia.app.activity.avatar;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.DictRequest;
import com.seltalia.app.model.request.SaveAvatarRequest;
import com.seltalia.app.model.response.DictResponseData;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

import java.util.List;

public class SelectSystemAvatarPresenter extends BasePresenter<SelectSystemAvatarContact.View> implements SelectSystemAvatarContact.Presenter {

    public SelectSystemAvatarPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }


    @Override
    public void saveAvatar(String avatar) {
        SaveAvatarRequest request = new SaveAvatarRequest();
        request.avatar = avatar;
        // Only success reaches the view, which then posts an event and closes. A failure calls
        // nothing in this class, so the screen stays open.
        dataService.saveUserAvatar(request)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onSuccess(String data) {
                        view.saveAvatarSuccess();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }

    @Override
    public void fetchSystemAvatars() {
        DictRequest request = new DictRequest();
        // The dictionary type "avatar" selects the preset avatar list, and the response entries
        // are passed to the view unchanged.
        request.dictType = "avatar";
        dataService.fetchDict(request)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<List<DictResponseData>>(view) {
                    @Override
                    public void onSuccess(List<DictResponseData> data) {
                        view.getSystemAvatarSuccess(data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }
}
