/*
 * Checks how BaseObserver turns each reply or error into one of its two callbacks and drives the
 * view's loading indicator around them. A dynamic proxy implements AbstractView and records every
 * call into the shared calls list, and the observers' callbacks append to the same list. Each test
 * can therefore assert the exact interleaving of view calls and callbacks as one string. The tests
 * call onSubscribe, onNext, onError and onComplete directly, with no stream behind them.
 */
package com.seltalia.app.base;

import static org.junit.Assert.assertEquals;

import com.alipay.mobile.common.rpc.RpcException;
import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.BaseResponse;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Every request's reply goes through BaseObserver: rtnCode 10000 is success, the rest failure. */
public class BaseObserverTest {

    private final List<String> calls = new ArrayList<>();

    private final AbstractView view = (AbstractView) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{AbstractView.class}, (proxy, method, args) -> {
                // A one-argument call is recorded with its argument, so showLoading(false) reads
                // "showLoading(false)". Calls with no arguments, or with several, are recorded by
                // name only.
                calls.add(method.getName() + (args == null ? "" : args.length == 1 ? "(" + args[0] + ")" : ""));
                // Returning null fits only void or reference-returning methods, because a null for
                // a primitive return type throws NullPointerException.
                return null;
            });

    /**
     * Unlike the first test's observer, this one takes the showLoading flag explicitly and records
     * the failure message along with the code.
     */
    private BaseObserver<String> observer(AbstractView view, boolean showLoading) {
        return new BaseObserver<String>(view, showLoading) {
            @Override
            public void onSuccess(String data) {
                calls.add("success " + data);
            }

            @Override
            public void onFailure(String code, String message) {
                calls.add("failure " + code + " " + message);
            }
        };
    }

    private static BaseResponse<String> reply(String code, String message, String data) {
        BaseResponse<String> response = new BaseResponse<>();
        response.rtnCode = code;
        response.rtnMessage = message;
        response.data = data;
        return response;
    }

    @Test
    public void successCodeGivesTheDataBetweenShowingAndHidingTheLoading() {
        BaseObserver<String> observer = new BaseObserver<String>(view) {
            @Override
            public void onSuccess(String data) {
                calls.add("success " + data);
            }

            @Override
            public void onFailure(String code, String message) {
                calls.add("failure " + code);
            }
        };
        // The expected output shows that onSubscribe with a null Disposable still triggers
        // showLoading(false).
        observer.onSubscribe(null);
        observer.onNext(reply("10000", "成功", "ok"));
        observer.onComplete();
        // The loading is dismissed twice: once in onNext before onSuccess runs, and again in
        // onComplete.
        assertEquals("[showLoading(false), dissmissLoading, success ok, dissmissLoading]", calls.toString());
    }

    @Test
    public void otherCodesAndErrorsGoToFailureAndTheFlagKeepsTheLoadingAway() {
        // With the flag false, no loading call appears anywhere in the expected list.
        BaseObserver<String> observer = observer(view, false);
        observer.onSubscribe(null);
        observer.onNext(reply("20001", "密码错误", null));
        // The RpcException's numeric code reaches onFailure as the text "3000", together with its
        // message.
        observer.onError(new RpcException(3000, "unknown operation"));
        // Any other throwable is reported with code -1 and its own message.
        observer.onError(new IllegalStateException("boom"));
        assertEquals("[failure 20001 密码错误, failure 3000 unknown operation, failure -1 boom]", calls.toString());
    }

    @Test
    public void withoutAViewOnlyTheCallbacksRun() {
        // With a null view, no view call is recorded and nothing throws; only the success callback
        // runs.
        BaseObserver<String> observer = observer(null, true);
        observer.onSubscribe(null);
        observer.onNext(reply(BaseResponse.successCode, null, "x"));
        assertEquals("[success x]", calls.toString());
    }
}
