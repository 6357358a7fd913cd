package com.seltalia.app.base.presenter;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.rpc.DataService;
import com.trello.rxlifecycle4.LifecycleProvider;

/**
 * Holds what every presenter works with: its view, the shared DataService, and the screen's
 * lifecycle provider that ends its requests.
 */
public class BasePresenter<V extends AbstractView> implements AbstractPresenter<V> {

    /**
     * This is null until attachView and again after detachView.
     */
    public V view;

    /**
     * The presenter takes the shared instance when it is created.
     */
    public DataService dataService = DataService.getInstance();

    /**
     * This comes from the screen, so requests composed with it are tied to that screen's
     * lifecycle.
     */
    public LifecycleProvider<Lifecycle.Event> lifecycleProvider;

    public BasePresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
