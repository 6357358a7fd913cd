/*
 * Declares the empty View and Presenter pair that the order screen's fragment and presenter
 * implement.
 */
package com.seltalia.app.activity.order;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;

public interface OrderContract {

    interface View extends AbstractView {

    }

    interface Presenter extends AbstractPresenter<View> {

    }
}
