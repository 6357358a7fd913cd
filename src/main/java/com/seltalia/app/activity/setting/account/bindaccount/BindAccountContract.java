/*
 * Pairs the bind screen's presenter, which requests Alipay auth info and binds a third-party
 * account, with the view callbacks that receive each successful result.
 */
package com.seltalia.app.activity.setting.account.bindaccount;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;

public interface BindAccountContract {

    interface Presenter extends AbstractPresenter<View> {
        void getAliPayAuthInfo();
        void bindAccount(String authCode, String loginSource);
    }

    interface View extends AbstractView {
        void accountBindSuccess(String loginSource);
        void getAliPayAuthInfoSuccess(String authInfo);
    }

}
