/*
 * Pairs the port dynamic type screen with its presenter: the presenter offers
 * loadPortDynamicTypes, and the view receives the loaded list through
 * getPortDynamicTypeListSuccess.
 */
package com.seltalia.app.activity.port_dynamic.dynamictype;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.PortDynamicTypeData;

import java.util.List;

public interface PortDynamicTypeContact {

    interface View extends AbstractView {
        void getPortDynamicTypeListSuccess(List<PortDynamicTypeData> dynamicTypeData);
    }

    interface Presenter extends AbstractPresenter<View> {
        void loadPortDynamicTypes();
    }
}
