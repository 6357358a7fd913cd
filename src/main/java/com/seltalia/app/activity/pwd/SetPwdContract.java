/*
 * Pairs the set-password screen with its presenter. The view hands over the raw password through
 * savePwd and hears back only through setPwdSuccess.
 */
package com.seltalia.app.activity.pwd;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;

/**
 * @Description 设置密码契约类
 */
public interface SetPwdContract {
    interface View extends AbstractView{

        void setPwdSuccess();
    }

    interface Presenter extends AbstractPresenter<View> {

        void savePwd(String pwd);
    }
}
