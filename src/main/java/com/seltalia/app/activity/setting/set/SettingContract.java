/*
 * Links the settings screen to its presenter, which performs logout and reports success back to
 * the view.
 */
package com.seltalia.app.activity.setting.set;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;

public interface SettingContract {
    interface Presenter extends AbstractPresenter<View> {

        void logOut();
    }

    interface View extends AbstractView {
        void logOutSuccess();
    }
}
