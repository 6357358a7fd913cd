package com.seltalia.app.base.presenter;

/**
 * A presenter is attached to its view when the screen is created and detached when it goes away.
 */
public interface AbstractPresenter<V> {

    void attachView(V view);

    /**
     * After this, the presenter holds no view. Replies that arrive later must not use it.
     */
    void detachView();
}
