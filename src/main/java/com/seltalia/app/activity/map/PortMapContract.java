/*
 * Splits the port-map screen into its two roles. The presenter fetches a port by code, tagged 0
 * for the start port or 1 for the end port. The view receives the data with that tag, or a failure
 * that carries no tag.
 */
package com.seltalia.app.activity.map;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.LoadPortNewsResponseData;

public interface PortMapContract {

  interface View extends AbstractView {
    void getPortInfoSuccess(LoadPortNewsResponseData data, int portType);

    void getPortInfoFail();
  }

  interface Presenter extends AbstractPresenter<View> {
    void requestPortInfo(String portCode,int portType);
  }
}
