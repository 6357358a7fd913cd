/*
 * Presenter for the order screen that adds nothing to BasePresenter; its constructor only forwards
 * the lifecycle provider.
 */
package com.seltalia.app.activity.order;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.presenter.BasePresenter;
import com.trello.rxlifecycle4.LifecycleProvider;

public class OrderPresenter extends BasePresenter<OrderContract.View> implements OrderContract.Presenter {
    public OrderPresenter(LifecycleProvider<Lifecycle.Event> provider) {
        super(provider);
    }
}
