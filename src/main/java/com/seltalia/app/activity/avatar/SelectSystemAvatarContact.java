/*
 * Defines the contract between the avatar picker screen and its presenter: the presenter loads and
 * saves avatars, and reports back through the view callbacks.
 */
package com.seltalia.app.activity.avatar;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.DictResponseData;

import java.util.List;

public interface SelectSystemAvatarContact {

    interface View extends AbstractView {
        /**
         * Receives the preset avatar list; the screen reads each entry's value as an image URL.
         */
        void getSystemAvatarSuccess(List<DictResponseData> response);

        //保存头像成功
        void saveAvatarSuccess();
    }

    interface Presenter extends AbstractPresenter<View> {
        //保存头像
        void saveAvatar(String avatar);

        //获取系统头像
        void fetchSystemAvatars();
    }
}
