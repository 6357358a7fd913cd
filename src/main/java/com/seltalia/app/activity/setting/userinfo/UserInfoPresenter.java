/*
 * Fetches and updates the user profile through dataService and reports results to the view. Each
 * request is composed with RxUtils.ioToMainObservableUntilDestroy using the lifecycle provider
 * from the activity, then handled by a BaseObserver whose success branch calls the matching view
 * callback.
 */
package com.seltalia.app.activity.setting.userinfo;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.MsgBindRequest;
import com.seltalia.app.model.response.UserResponse;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    public UserInfoPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void loadUserInfo() {
        dataService.getUserInfo()
            .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
            .subscribe(new BaseObserver<UserResponse>(view) {
                @Override
                public void onSuccess(UserResponse userRes) {
                    view.getUserInfoSuccess(userRes);
                }

                @Override
                public void onFailure(String code, String message) {

                }
            });
    }

    @Override
    public void saveUserInfo(String birthday, String nickName, String sex, String region) {
        // The request carries only the four fields set here; sex must already be the code
        // UserInfoActivity produces, such as "1" or "2".
        MsgBindRequest msgBindRequest = new MsgBindRequest();
        msgBindRequest.birthday = birthday;
        msgBindRequest.nickName = nickName;
        msgBindRequest.sex = sex;
        msgBindRequest.region = region;
        dataService.updateUserInfo(msgBindRequest)
            .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
            .subscribe(new BaseObserver<String>(view) {
                @Override
                public void onSuccess(String userRes) {
                    // The String response body is ignored; the view only needs to know the save
                    // succeeded, and it then closes.
                    view.saveUserInfoSuccess();
                }

                @Override
                public void onFailure(String code, String message) {

                }
            });
    }
}
