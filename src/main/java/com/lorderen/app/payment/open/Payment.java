/*
 * Acts as the SDK's single entry point. init stores the Application and an empty PayConfig once,
 * and callers are expected to replace that config through setPayConfig. openPayActivity validates
 * its input, copies the order data into static CashierConfig fields and launches
 * BDCashierActivity. startAliPay, startWxPay and getAuth hand their work to PayCallbackDispatcher
 * or CashierApi. Every entry point first stores its callback on the PayCallbackDispatcher
 * singleton, so only the latest callback of each kind receives results, and validation failures
 * are reported through that callback instead of being thrown. mPayConfig is null until init or
 * setPayConfig runs, and openPayActivity and getAuth dereference it.
 */
package com.lorderen.app.payment.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorderen.app.payment.activity.BDCashierActivity;
import com.lorderen.app.payment.bean.request.AuthRequest;
import com.lorderen.app.payment.notify.PayCallbackDispatcher;
import com.lorderen.app.payment.order.CashierConfig;
import com.lorderen.app.payment.ui.Logger;
import com.lorderen.app.payment.utils.CashierApi;

public class Payment {

    private static Payment instance;
    private Application mApplication;
    private PayConfig mPayConfig;

    /**
     * 獲取 Payment 單例
     */
    public synchronized static Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    /**
     * 獲取上下文
     */
    public Context getContext() {
        return mApplication;
    }

    public PayConfig getPayConfig() {
        return mPayConfig;
    }

    public void setPayConfig(PayConfig mPayConfig) {
        this.mPayConfig = mPayConfig;
    }

    /**
     * 在 application 里調用初始化 SDK，只生效一次。
     *
     * @param application 應用的 Application
     */
    public void init(Application application) {
        // Only the first call takes effect; a later call with another Application is ignored and
        // does not reset a config already set.
        if (mApplication == null) {
            mApplication = application;
            // Created directly rather than through PayConfig.Builder, so it holds null strings,
            // false for both flags and style 0 until setPayConfig replaces it.
            mPayConfig = new PayConfig();
            Logger.log("Success init paymentsdk sdk version 1.3.5 code 15");
        }
    }

    /**
     * 拉起支付收銀台頁面。
     *
     * @param context 業務側調用的 activity
     * @param param   支付所需要的信息包含 authCode 和 orderId
     * @param callBack 單例的支付結果回呼
     */
    public void openPayActivity(Context context, ParamVO param, PayResultCallBack callBack) {
        // Stored before validation so that the failure results below reach this callback.
        PayCallbackDispatcher.getInstance().payResultCallBack = callBack;
        // Fails with code 3001 when param is null or orderId is empty; authCode and templateCode
        // are not checked.
        if (param == null || TextUtils.isEmpty(param.getOrderId())) {
            PayResultVO payResultVO = new PayResultVO();
            payResultVO.setCode(3001);
            payResultVO.setMsg("params is missing");
            Logger.log("openPayActivity params is missing");
            PayCallbackDispatcher.getInstance().dispatchPayResult(payResultVO);
            return;
        }
        // Rejects the call only when both authPath and platCode are empty; having either one set
        // is enough to continue.
        if (TextUtils.isEmpty(mPayConfig.getAuthPath()) && TextUtils.isEmpty(mPayConfig.getPlatCode())) {
            PayResultVO payResultVO = new PayResultVO();
            payResultVO.setCode(3001);
            payResultVO.setMsg("openPayActivity platCode is null");
            PayCallbackDispatcher.getInstance().dispatchPayResult(payResultVO);
            return;
        }
        CashierConfig.orderId = param.getOrderId();
        CashierConfig.authCode = param.getAuthCode();
        CashierConfig.templateCode = param.getTemplateCode();
        // Reset on every launch, so no value from an earlier call carries over.
        CashierConfig.encryptedData = "";
        CashierConfig.wxAppId = mPayConfig.getWxAppId();
        Logger.log("orderId = " + CashierConfig.orderId);
        startPayActivity(context);
    }

    private void startPayActivity(Context context) {
        // The intent carries no extras; order data reaches the cashier only through the static
        // CashierConfig fields set above. No FLAG_ACTIVITY_NEW_TASK is added, so context should be
        // an Activity.
        Intent intent = new Intent(context, BDCashierActivity.class);
        context.startActivity(intent);
    }

    /**
     * 發起支付寶支付。
     *
     * @param activity 當前 Activity
     * @param url      支付 url
     * @param callBack 單例的支付結果回呼
     */
    public void startAliPay(Activity activity, String url, PayResultCallBack callBack) {
        PayCallbackDispatcher.getInstance().payResultCallBack = callBack;
        PayCallbackDispatcher.getInstance().startAliPay(activity, url, true);
    }

    /**
     * 發起微信支付。
     *
     * @param context  當前 Activity
     * @param url      支付 url
     * @param callBack 單例的支付結果回呼
     */
    public void startWxPay(Context context, String url, PayResultCallBack callBack) {
        PayCallbackDispatcher.getInstance().payResultCallBack = callBack;
        PayCallbackDispatcher.getInstance().startWxPay(context, url, true);
    }

    /**
     * 使用 authCode 發起鑑權請求
     */
    public void getAuth(String authCode, AuthResultCallBack callBack) {
        // Same pattern as openPayActivity: the callback is set first, and both checks below report
        // code 2000 through it.
        PayCallbackDispatcher.getInstance().authCallBack = callBack;
        //authCode is null
        if (TextUtils.isEmpty(authCode)) {
            AuthResultVO authResultVO = new AuthResultVO();
            authResultVO.setCode(2000);
            authResultVO.setMsg("authCode is null");
            PayCallbackDispatcher.getInstance().onAuthResult(authResultVO);
            return;
        }
        if (TextUtils.isEmpty(mPayConfig.getAuthPath()) && TextUtils.isEmpty(mPayConfig.getPlatCode())) {
            AuthResultVO authResultVO = new AuthResultVO();
            authResultVO.setCode(2000);
            authResultVO.setMsg("platCode is null");
            PayCallbackDispatcher.getInstance().onAuthResult(authResultVO);
            return;
        }
        AuthRequest authRequest = new AuthRequest();
        authRequest.setAuthCode(authCode);
        // When only authPath is configured, this passes a null or empty platCode, because the
        // check above allows it.
        authRequest.setPlatCode(mPayConfig.getPlatCode());
        CashierApi.getInstance().requestAuth(null, authRequest, true);
    }

}
