/*
 * Central point that hands payment and auth outcomes to the host app's callbacks and launches
 * Alipay and WeChat Pay. Alipay runs on a background daemon thread, maps its result status to a
 * PayResultVO and posts delivery back to the main thread. WeChat Pay builds a PayReq from a JSON
 * string and reports only a failed launch. dispatchPayResult calls the registered pay callback
 * and, when PayConfig asks for it, starts the configured result activity. The callbacks are public
 * fields, so while one is null that kind of result is only logged.
 */
package com.lorderen.app.payment.notify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.lorderen.app.payment.R;
import com.lorderen.app.payment.activity.BDPayResultActivity;
import com.lorderen.app.payment.open.AuthResultCallBack;
import com.lorderen.app.payment.open.AuthResultVO;
import com.lorderen.app.payment.open.PayConfig;
import com.lorderen.app.payment.open.PayResultCallBack;
import com.lorderen.app.payment.open.PayResultVO;
import com.lorderen.app.payment.open.Payment;
import com.lorderen.app.payment.ui.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 把支付、鑑權結果交給業務側設置的回呼，並拉起支付寶、微信支付
 */
public class PayCallbackDispatcher {

    private static PayCallbackDispatcher instance;

    /**
     * Set by the host app; while null, dispatchPayResult still may start the result activity but
     * no callback runs.
     */
    public PayResultCallBack payResultCallBack;
    public AuthResultCallBack authCallBack;

    /**
     * Lazily creates the single shared instance; synchronized so that concurrent first calls
     * receive the same object.
     */
    public synchronized static PayCallbackDispatcher getInstance() {
        if (instance == null) {
            instance = new PayCallbackDispatcher();
        }
        return instance;
    }

    /**
     * 交付支付結果：回呼業務側，配置需要時打開承接結果的 Activity（extra "data" = PayResultVO）
     */
    public void dispatchPayResult(PayResultVO payResultVO) {
        Logger.log("payResult " + payResultVO);
        // The callback runs first, on the caller's thread, before any result activity is started;
        // startAliPay makes that the main thread.
        if (payResultCallBack != null) {
            payResultCallBack.onResult(payResultVO);
        }
        PayConfig config = Payment.getInstance().getPayConfig();
        Context context = Payment.getInstance().getContext();
        // The result activity starts only when a config exists, asks for it and names a class;
        // otherwise this step is skipped without logging.
        if (config != null && config.isNeedResultActivity() && config.getResultActivity() != null) {
            // At this point the callback has already run, so a missing context only drops the
            // activity launch.
            if (context == null) {
                Logger.warn("Payment.init was not called, result activity not started");
                return;
            }
            Intent intent = new Intent(context, config.getResultActivity());
            intent.putExtra("data", payResultVO);
            // NEW_TASK lets the start succeed even when this context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 支付完成後從當前頁面打開支付結果頁，結果頁關閉時再交付結果
     */
    public void dispatchResult(Context context, PayResultVO payResultVO) {
        Logger.log("show pay result page " + payResultVO);
        // No flags are added, so the context passed in must be able to start an activity directly,
        // such as an Activity.
        context.startActivity(new Intent(context, BDPayResultActivity.class));
    }

    /**
     * Passes an auth result to authCallBack, or only logs it when none is set;
     * CashierApi.requestAuth calls this with code 9999 or 2000.
     */
    public void onAuthResult(AuthResultVO authResultVO) {
        Logger.log("authResult " + authResultVO);
        if (authCallBack != null) {
            authCallBack.onResult(authResultVO);
        }
    }

    /**
     * 拉起支付寶
     *
     * @param orderStr 支付寶訂單串
     * @param notify   是否把支付寶的返回交給回呼；為 false 時由輪詢訂單狀態決定結果
     */
    public void startAliPay(final Activity activity, final String orderStr, final boolean notify) {
        // PayTask.payV2 blocks until the Alipay flow returns, so it runs on its own thread instead
        // of the caller's.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = null;
                // A runtime failure leaves result null, which falls through to the code 1000
                // branch below with a null message.
                try {
                    result = new PayTask(activity).payV2(orderStr, true);
                } catch (RuntimeException e) {
                    Logger.warn("alipay failed " + e);
                }
                Logger.info("alipay result " + result);
                // When notify is false the outcome is only logged and nothing is dispatched from
                // here.
                if (notify) {
                    String status = result == null ? null : result.get("resultStatus");
                    final PayResultVO payResultVO = new PayResultVO();
                    // Status mapping: "9000" gives code 9999, "6001" gives code 1003, and any
                    // other value, null included, gives code 1000 with Alipay's memo text.
                    if ("9000".equals(status)) {
                        payResultVO.setCode(9999);
                        payResultVO.setMsg(activity.getString(R.string.pay_success));
                    } else if ("6001".equals(status)) {
                        payResultVO.setCode(1003);
                        payResultVO.setMsg(activity.getString(R.string.pay_cancel));
                    } else {
                        payResultVO.setCode(1000);
                        payResultVO.setMsg(result == null ? null : result.get("memo"));
                    }
                    // Delivery is posted to the main looper so the host callback and startActivity
                    // run on the UI thread rather than this worker.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            dispatchPayResult(payResultVO);
                        }
                    });
                }
            }
        });
        // Daemon, so a pending Alipay call does not keep the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * 拉起微信支付
     *
     * @param orderStr 微信支付參數 JSON：appid, partnerid, prepayid, package, noncestr, timestamp, sign
     * @param notify   拉起失敗時是否交給回呼
     */
    public void startWxPay(Context context, String orderStr, boolean notify) {
        // If parsing yields null, an empty object is used so each PayReq field below is simply
        // null.
        JSONObject json = JSON.parseObject(orderStr);
        if (json == null) json = new JSONObject();
        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");
        PayConfig config = Payment.getInstance().getPayConfig();
        // A non-empty wxAppId in PayConfig takes precedence over the appid in the order JSON; a
        // missing or empty config value falls back to the JSON appid.
        String appId = config != null && !TextUtils.isEmpty(config.getWxAppId()) ? config.getWxAppId() : req.appId;
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // The same appId is registered before sending, so the SDK instance and the request agree.
        api.registerApp(appId);
        boolean sent = api.sendReq(req);
        Logger.info("wxpay sendReq " + sent);
        // Only a failed launch is reported here, as code 1000; a successful launch dispatches
        // nothing from this method.
        if (!sent && notify) {
            PayResultVO payResultVO = new PayResultVO();
            payResultVO.setCode(1000);
            payResultVO.setMsg("微信支付拉起失败");
            dispatchPayResult(payResultVO);
        }
    }
}
