/*
 * Supplies reusable RxJava transformers for use with compose. Upstream work runs on the io
 * scheduler and results are delivered on the Android main thread. One variant also ends the stream
 * at the lifecycle's ON_DESTROY event.
 */
package com.seltalia.app.util;

import androidx.lifecycle.Lifecycle;

import com.trello.rxlifecycle4.LifecycleProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxUtils {

    //线程调度工具类
    public static <T> FlowableTransformer<T, T> ioToMainFlowable() {
        // subscribeOn moves subscription and upstream work to io. observeOn switches only the
        // operators after it, so the subscriber runs on the main thread.
        return flowable -> flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static <T> ObservableTransformer<T, T> ioToMainObservable() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Applied after observeOn, bindUntilEvent ends the stream when the provider emits ON_DESTROY,
     * so no main-thread callbacks arrive after destruction.
     */
    public static <T> ObservableTransformer<T, T> ioToMainObservableUntilDestroy(LifecycleProvider<Lifecycle.Event> lifecycle) {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilEvent(Lifecycle.Event.ON_DESTROY));
    }
}
