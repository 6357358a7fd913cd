/*
 * Singleton client for the payment server built on OkHttp and RxJava. Each request goes through
 * post(), which serializes the body with fastjson, adds the bearer token once requestAuth has
 * stored one, unwraps the success/data envelope and turns any failure into ApiException. call and
 * callList wrap post in Observables on the io scheduler, and Service offers one typed method per
 * endpoint on top of them. Requests made before a successful requestAuth carry no token; auth
 * success also starts polling on a cashier page, and queryPayResult reports through EventBus.
 */
package com.lorderen.app.payment.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorderen.app.payment.activity.BDCashierActivity;
import com.lorderen.app.payment.bean.request.AuthRequest;
import com.lorderen.app.payment.bean.request.CashierRequest;
import com.lorderen.app.payment.bean.request.CouponRequest;
import com.lorderen.app.payment.bean.request.DiscountRequest;
import com.lorderen.app.payment.bean.request.PayRequest;
import com.lorderen.app.payment.bean.request.PayResultRequest;
import com.lorderen.app.payment.bean.response.CashierResponse;
import com.lorderen.app.payment.bean.response.CouponResponse;
import com.lorderen.app.payment.bean.response.DiscountResponse;
import com.lorderen.app.payment.bean.response.PayResponse;
import com.lorderen.app.payment.bean.response.PayResultResponse;
import com.lorderen.app.payment.event.ErrorToastEvent;
import com.lorderen.app.payment.event.PayResultEvent2;
import com.lorderen.app.payment.open.AuthResultVO;
import com.lorderen.app.payment.open.PayConfig;
import com.lorderen.app.payment.open.Payment;
import com.lorderen.app.payment.notify.PayCallbackDispatcher;
import com.lorderen.app.payment.ui.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 支付服務器接口：JSON 請求體 POST，返回 {"success", "code", "msg", "data"}。
 * 鑑權得到的 token 隨後續請求以 Authorization: Bearer 發送。
 */
public class CashierApi {

    public static final String CODE_ORDER_NOT_FOUND = "ORDER_NOT_FOUND";
    public static final String CODE_ORDER_STATE_ERROR = "ORDER_STATE_ERROR";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static CashierApi instance;

    /**
     * Shared client with 15-second connect and read timeouts; a timeout is an IOException and so
     * reaches callers as the NETWORK ApiException from post.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Service service = new Service();
    //鑑權返回的商戶令牌
    public volatile String token;

    /**
     * Lazily creates the single shared instance; synchronized so that concurrent first calls
     * receive the same object.
     */
    public synchronized static CashierApi getInstance() {
        if (instance == null) {
            instance = new CashierApi();
        }
        return instance;
    }

    public Service getService() {
        return service;
    }

    /**
     * 支付服務器地址，以 / 結尾
     */
    public String getBaseUrl() {
        // Requires a PayConfig to be set or this line throws NullPointerException; a null URL
        // yields just "/", "api" becomes "api/" and "api/" is returned unchanged.
        String url = Payment.getInstance().getPayConfig().getPaymentServerUrl();
        if (url == null) url = "";
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * 鑑權。配置了 authPath 時請求 authServerUrl + authPath，否則請求支付服務器。
     *
     * @param activity 收銀台時鑑權成功後開始獲取訂單；可為 null
     * @param notify   是否把結果交給 AuthResultCallBack
     */
    public void requestAuth(final Activity activity, final AuthRequest request, final boolean notify) {
        PayConfig config = Payment.getInstance().getPayConfig();
        // Without authPath the token comes from the payment server's merchant token endpoint; with
        // it, authServerUrl and authPath are joined as they are, so any separating slash must come
        // from the config.
        final String url = TextUtils.isEmpty(config.getAuthPath())
                ? getBaseUrl() + "tradePlat/v4/auth/merchantToken"
                : config.getAuthServerUrl() + config.getAuthPath();
        // The request runs on the io scheduler and results are delivered on the main thread, where
        // the token is stored and callbacks run.
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // data must be a JSON object here; null data or a missing or empty token is turned
                // into an AUTH_FAILED error.
                JSONObject data = (JSONObject) post(url, request);
                String newToken = data == null ? null : data.getString("token");
                if (TextUtils.isEmpty(newToken)) {
                    throw new ApiException("AUTH_FAILED", "鉴权失败");
                }
                return newToken;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String newToken) {
                        // Stored before notifying, so the callback and any request it starts
                        // already send the new bearer token.
                        token = newToken;
                        Logger.info("auth success");
                        if (notify) {
                            AuthResultVO authResultVO = new AuthResultVO();
                            authResultVO.setCode(9999);
                            authResultVO.setMsg("success");
                            PayCallbackDispatcher.getInstance().onAuthResult(authResultVO);
                        }
                        // Only a cashier page starts polling after auth; a null activity or any
                        // other page skips this step.
                        if (activity instanceof BDCashierActivity) {
                            ((BDCashierActivity) activity).startPolling();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        Logger.warn("auth failed " + e.getMessage());
                        // With notify the failure goes to the auth callback as code 2000;
                        // otherwise it becomes an ErrorToastEvent, so exactly one of the two
                        // happens.
                        if (notify) {
                            AuthResultVO authResultVO = new AuthResultVO();
                            authResultVO.setCode(2000);
                            authResultVO.setMsg(e.getMessage());
                            PayCallbackDispatcher.getInstance().onAuthResult(authResultVO);
                        } else {
                            EventBus.getDefault().post(new ErrorToastEvent(e.getMessage()));
                        }
                    }
                });
    }

    /**
     * 查詢支付結果，以 PayResultEvent2(activity, 結果) 發出
     */
    public void queryPayResult(final Activity activity, PayResultRequest request) {
        // Results arrive on the main thread; failures are only logged, so a failed query posts no
        // event.
        service.queryPayResult(getBaseUrl() + "tradePlat/v4/checkout/queryPayResult", request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PayResultResponse>() {
                    @Override
                    public void accept(PayResultResponse response) {
                        EventBus.getDefault().post(new PayResultEvent2(activity, response));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        Logger.warn("queryPayResult failed " + e.getMessage());
                    }
                });
    }

    /**
     * POST 一個 JSON 請求體，成功時返回 data，否則拋出 ApiException
     */
    private Object post(String url, Object body) throws IOException {
        // Runs synchronously on the calling thread; call, callList and requestAuth run it inside
        // io-scheduled Observables.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(body)));
        // Requests made before a successful auth go out without an Authorization header.
        if (token != null) {
            builder.header("Authorization", "Bearer " + token);
        }
        Logger.debug("POST " + url);
        // try-with-resources closes the response and its body on every path, including the
        // ApiExceptions thrown inside.
        try (Response response = client.newCall(builder.build()).execute()) {
            // A non-2xx status or a missing body becomes code HTTP_<status>; for example a 502
            // response gives HTTP_502.
            if (!response.isSuccessful() || response.body() == null) {
                throw new ApiException("HTTP_" + response.code(), "网络异常，请稍后重试");
            }
            JSONObject envelope = JSON.parseObject(response.body().string());
            // getBooleanValue treats a missing success field as false, so the envelope's own code
            // and msg are raised; a body that parses to null gives code EMPTY.
            if (envelope == null || !envelope.getBooleanValue("success")) {
                throw new ApiException(envelope == null ? "EMPTY" : envelope.getString("code"),
                        envelope == null ? "网络异常，请稍后重试" : envelope.getString("msg"));
            }
            // data may be an object, an array or null; callers cast it to the shape they expect.
            return envelope.get("data");
        } catch (ApiException e) {
            // ApiException is itself an IOException, so it is caught and rethrown first to keep
            // its code instead of being turned into NETWORK below.
            throw e;
        } catch (IOException e) {
            Logger.warn("POST " + url + " failed " + e);
            // Any other I/O failure, such as a timeout or an error while reading the body, reaches
            // callers as code NETWORK.
            throw new ApiException("NETWORK", "网络异常，请稍后重试");
        }
    }

    /**
     * Maps data to the given type and rejects a null result as EMPTY, since fromCallable may not
     * emit null.
     */
    private <T> Observable<T> call(final String url, final Object body, final Class<T> type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // If data is not a JSON object, this cast throws ClassCastException, which reaches
                // the error consumer as it is, not as an ApiException.
                T data = JSON.toJavaObject((JSONObject) post(url, body), type);
                if (data == null) {
                    throw new ApiException("EMPTY", "返回数据为空");
                }
                return data;
            }
        }).subscribeOn(Schedulers.io());
    }

    private <T> Observable<List<T>> callList(final String url, final Object body, final Class<T> type) {
        return Observable.fromCallable(new Callable<List<T>>() {
            @Override
            public List<T> call() throws Exception {
                JSONArray data = (JSONArray) post(url, body);
                // Null data becomes an empty list, so list endpoints emit a list even when the
                // server sends no data.
                return data == null ? new ArrayList<T>() : data.toJavaList(type);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 收銀台接口，以完整 url 調用
     */
    public class Service {

        /**
         * Each method returns a cold Observable: nothing is sent until it is subscribed, and each
         * subscription sends a new request.
         */
        public Observable<CashierResponse> prepareCheckout(String url, CashierRequest request) {
            return call(url, request, CashierResponse.class);
        }

        public Observable<PayResponse> orderToPay(String url, PayRequest request) {
            return call(url, request, PayResponse.class);
        }

        public Observable<List<CouponResponse>> queryCoupons(String url, CouponRequest request) {
            return callList(url, request, CouponResponse.class);
        }

        public Observable<List<DiscountResponse>> queryDiscounts(String url, DiscountRequest request) {
            return callList(url, request, DiscountResponse.class);
        }

        public Observable<PayResultResponse> queryPayResult(String url, PayResultRequest request) {
            return call(url, request, PayResultResponse.class);
        }
    }

    /**
     * 服務器返回 success=false 或 HTTP 失敗；code 為服務器錯誤碼
     */
    public static class ApiException extends IOException {

        /**
         * Either the server's code or a local one (HTTP_<status>, NETWORK, EMPTY, AUTH_FAILED);
         * the exception message holds the text meant for display.
         */
        public final String code;

        public ApiException(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
