/*
 * Pairs the presenter call that requests the city-grouped port list with the view callback that
 * receives it; PortSelectByCityPresenter implements one side and PortSelectByCityActivity the
 * other.
 */
package com.seltalia.app.activity.port_dynamic.port_select;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.PortGroupByCityData;

import java.util.List;

public interface PortSelectByCityContact {
    interface View extends AbstractView {

        void loadPortGroupByCitySuccess(List<PortGroupByCityData> portGroupByCityData);
    }

    interface Presenter extends AbstractPresenter<View> {
        void loadPortGroupByCity();


    }
}
