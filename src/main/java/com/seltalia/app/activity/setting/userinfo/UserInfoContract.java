/*
 * Declares the two sides of the user-info screen: the view receives the loaded profile and the
 * save confirmation, and the presenter loads and saves the profile fields.
 */
package com.seltalia.app.activity.setting.userinfo;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.UserResponse;

public interface UserInfoContract {
    interface View extends AbstractView {
        void getUserInfoSuccess(UserResponse userInfo);

        void saveUserInfoSuccess();
    }

    interface Presenter extends AbstractPresenter<View> {
        void loadUserInfo();
        void saveUserInfo(String birthday, String nickName, String sex, String region);
    }
}
