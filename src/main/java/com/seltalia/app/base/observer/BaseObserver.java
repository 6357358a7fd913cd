/*
 * Adapts a stream of BaseResponse replies to two callbacks and drives the view's loading dialog
 * around the request. onSubscribe opens the dialog, and onNext, onError and onComplete each close
 * it, so a reply followed by completion closes it twice. Only the four-argument constructor sets
 * the fields; the others pass defaults to it.
 */
package com.seltalia.app.base.observer;

import com.alipay.mobile.common.rpc.RpcException;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.BaseResponse;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Turns a server reply into onSuccess(data) when rtnCode is BaseResponse.successCode, and into
 * onFailure(code, message) otherwise or when the call fails. With a view and the loading flag set
 * (the default), the loading dialog shows while the request runs.
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    private final AbstractView view;
    private final boolean showLoading;
    private final boolean cancelable;

    /**
     * No view, so no loading dialog at all.
     */
    public BaseObserver() {
        this(null, false, false);
    }

    /**
     * Shows the loading dialog, which the user cannot cancel.
     */
    public BaseObserver(AbstractView view) {
        this(view, true);
    }

    public BaseObserver(AbstractView view, boolean showLoading) {
        this(view, showLoading, false);
    }

    public BaseObserver(AbstractView view, boolean showLoading, boolean cancelable) {
        this.view = view;
        this.showLoading = showLoading;
        this.cancelable = cancelable;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(String code, String message);

    @Override
    public void onSubscribe(Disposable d) {
        if (view != null && showLoading) {
            view.showLoading(cancelable);
        }
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // The dialog is closed before dispatch, so the callbacks run with it already gone.
        hideLoading();
        if (BaseResponse.successCode.equals(response.rtnCode)) {
            onSuccess(response.data);
        } else {
            onFailure(response.rtnCode, response.rtnMessage);
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        if (e instanceof RpcException) {
            // An RpcException supplies its own numeric code, passed on as text; any other error is
            // reported with code "-1" and the exception's message.
            onFailure(String.valueOf(((RpcException) e).getCode()), ((RpcException) e).getMsg());
        } else {
            onFailure("-1", e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void hideLoading() {
        if (view != null && showLoading) {
            view.dissmissLoading();
        }
    }
}
