/*
 * Declares the view callbacks for the mine page and the presenter's three requests. MineFragment
 * implements View and calls the presenter.
 */
package com.seltalia.app.activity.mine;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.IndexMineResponse;
import com.seltalia.app.model.response.PersonalMenuData;

import java.util.List;

/**
 * Contract of the "mine" page: the user's summary, the service menu and the membership refresh.
 */
public interface MineContract {

    interface View extends AbstractView {

        void getIndexMineSuccess(IndexMineResponse data);

        void getIndexMineFail();

        void loadPersonalMenuSuccess(List<PersonalMenuData> data);

        /**
         * MineFragment responds by reloading the user summary.
         */
        void beUserMemberSuccess();
    }

    interface Presenter extends AbstractPresenter<View> {

        void loadIndexMine();

        void loadPersonalMenu();

        void refreshAuthStatus();
    }
}
