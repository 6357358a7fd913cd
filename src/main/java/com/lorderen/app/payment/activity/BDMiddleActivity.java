/*
 * Acts as a holding screen that starts the external payment described by the PayResponse extra,
 * then polls for the order result while it is in the foreground. initData reads the response and
 * stores this activity in a static field. doBusiness uses realChannel and payChannel to choose
 * Alipay, a WeChat payment routed through CCB, or plain WeChat. onResume starts a five-second poll
 * and onPause stops it, and PayResultEvent2 events delivered through onMessageEvent decide whether
 * to close the screen or report success. The cancel button and the title's right button open a
 * leave dialog, and the restart button replaces the cashier page with a new one.
 */
package com.lorderen.app.payment.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lorderen.app.payment.R;
import com.lorderen.app.payment.activity.base.BDPayBaseActivity;
import com.lorderen.app.payment.listener.DialogCancelListener;
import com.lorderen.app.payment.listener.DialogConfirmListener;
import com.lorderen.app.payment.listener.PayPollConsumer;
import com.lorderen.app.payment.bean.request.PayResultRequest;
import com.lorderen.app.payment.bean.response.PayResponse;
import com.lorderen.app.payment.bean.response.PayResultResponse;
import com.lorderen.app.payment.dialog.LeaveCashierDialog;
import com.lorderen.app.payment.event.PayResultEvent2;
import com.lorderen.app.payment.config.PayConfig2;
import com.lorderen.app.payment.notify.PayCallbackDispatcher;
import com.lorderen.app.payment.loading.ProgressHelper;
import com.lorderen.app.payment.open.PayResultVO;
import com.lorderen.app.payment.order.CashierConfig;
import com.lorderen.app.payment.ui.Logger;
import com.lorderen.app.payment.ccb.CcbPayCallback;
import com.lorderen.app.payment.ccb.CcbPlatform;
import com.lorderen.app.payment.ccb.WxPayHolder;
import com.lorderen.app.payment.ccbpay.CcbHttpClient;
import com.lorderen.app.payment.ccbpay.CcbPayHelper;
import com.lorderen.app.payment.ccbpay.CcbPayRunnable;
import com.ccb.ccbnetpay.platform.Platform;
import com.sunyuan.debounce.lib.DebounceCheck;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class BDMiddleActivity extends BDPayBaseActivity {
    /**
     * Set in initData to the most recently created instance, so other code can reach it; nothing
     * here clears it.
     */
    public static BDMiddleActivity instance;
    public PayResponse payResponse;
    public String payChannel;
    public String realChannel;

    public Button cancelButton;
    public Button restartButton;
    public LeaveCashierDialog exitDialog;

    public PayResultRequest resultRequest;
    public Disposable pollDisposable;
    public PayResultResponse payResult;
    public String orderState;

    @Override
    public void initData() {
        super.initData();
        instance = this;
        if (getIntent() != null) {
            // doBusiness calls equals on both channel strings, so the PayResponse under "data" is
            // expected to be present with both channels set.
            payResponse = (PayResponse) getIntent().getSerializableExtra("data");
            payChannel = payResponse.getPayChannel();
            realChannel = payResponse.getRealChannel();
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        // Cancel goes through the same leave confirmation as the back action.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private DebounceCheck debounceCheck;
            @Override
            public void onClick(View v) {
                if (debounceCheck == null) {
                    debounceCheck = new DebounceCheck();
                }
                if (debounceCheck.isShake()) {
                    return;
                }
                onBackClick();
            }
        });

        restartButton.setOnClickListener(new View.OnClickListener() {
            private DebounceCheck debounceCheck;
            @Override
            public void onClick(View v) {
                if (debounceCheck == null) {
                    debounceCheck = new DebounceCheck();
                }
                if (debounceCheck.isShake()) {
                    return;
                }
                finishLast();
            }
        });
    }

    // Reopens a fresh cashier page and closes this one
    private void finishLast() {
        // 关闭收银台
        BDCashierActivity cashierActivity = BDCashierActivity.currentInstance;
        // The existing cashier page is finished first so it is not left beneath the new one
        // started next.
        if (cashierActivity != null) {
            cashierActivity.finish();
        }
        startActivity(new Intent(BDMiddleActivity.this, BDCashierActivity.class));
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        cancelButton = (Button) findViewById(R.id.btn_cancel_pay);
        restartButton = (Button) findViewById(R.id.btn_restart_pay);
    }

    @Override
    public void doBusiness() {
        super.doBusiness();
        resultRequest = new PayResultRequest();
        // The request carries only the order id taken from CashierConfig.
        resultRequest.setOrderId(CashierConfig.orderId);

        // realChannel ALIPAY with payChannel ALIPAY starts Alipay, and ALIPAY with any other
        // payChannel starts nothing. WEIXIN with CCB runs the CCB flow, WEIXIN with any other
        // channel starts WeChat, and any other realChannel does nothing.
        if (realChannel.equals("ALIPAY")) {
            if (payChannel.equals("ALIPAY")) {
                PayCallbackDispatcher.getInstance().startAliPay(BDMiddleActivity.this, payResponse.getExtraParams().getOrderStr(), false);
            }
        } else if (realChannel.equals("WEIXIN")) {
            if (payChannel.equals("CCB")) {
                PayCallbackDispatcher.getInstance();
                String orderStr = payResponse.getExtraParams().getOrderStr();
                // With no order string nothing is launched; the cashier's pay button is made
                // clickable again so the user can retry.
                if (TextUtils.isEmpty(orderStr)) {
                    BDCashierActivity cashierActivity = BDCashierActivity.currentInstance;
                    if (cashierActivity != null) {
                        cashierActivity.payButton.setClickable(true);
                    }
                } else {
                    Logger.debug("startCcbWxPay orderInfo: " + orderStr);
                    // Recorded in the shared CashierConfig before the payment starts, and a
                    // progress indicator is shown for the launch.
                    CashierConfig.isCcbWxPay = true;
                    ProgressHelper.with(this).show();
                    Logger.info("开始拉起建行微信 -------");
                    // The WxPayHolder singleton gets the configured app id, and a WeChat API
                    // object is created and registered with it before the CCB platform is built.
                    WxPayHolder wxPayHolder = WxPayHolder.Holder.INSTANCE;
                    wxPayHolder.appId = CashierConfig.wxAppId;
                    wxPayHolder.wxApi = WXAPIFactory.createWXAPI(this, null);
                    wxPayHolder.wxApi.registerApp(wxPayHolder.appId);

                    // The CCB platform is built from this activity, the configured pay style and
                    // the order string.
                    CcbPlatform.Builder builder = new CcbPlatform.Builder();
                    builder.activity = this;
                    builder.payStyle = PayConfig2.payStyle;
                    builder.params = orderStr;
                    Platform platform = new CcbPlatform(builder);

                    CcbPayHelper payHelper = CcbPayHelper.Holder.INSTANCE;
                    Activity helperActivity = payHelper.activity;
                    // If the helper already holds an activity, a CcbPayRunnable is posted to that
                    // activity's UI thread.
                    if (helperActivity != null) {
                        helperActivity.runOnUiThread(new CcbPayRunnable(payHelper));
                    }
                    // If platform.b_3 is null or platform.a_4 is empty, platform.b is called with
                    // 1 and a message. Otherwise a_4 is turned into parameters by buildParams and
                    // posted to the CCB endpoint, with the reply going to CcbPayCallback.
                    if (platform.b_3 == null) {
                        platform.b(1, "请传入当前Activity");
                    } else if (TextUtils.isEmpty(platform.a_4)) {
                        platform.b(1, "商户串不能为空");
                    } else {
                        String url = "https://ibsbjstar.ccb.com.cn/CCBIS/ccbMain?" + payHelper.buildParams(platform.a_4);
                        CcbHttpClient.post("https://ibsbjstar.ccb.com.cn/CCBIS/ccbMain", payHelper.buildParams(platform.a_4),
                                new CcbPayCallback(platform));
                    }
                }
            } else {
                // WeChat paid through any channel other than CCB uses the dispatcher's standard
                // WeChat launch.
                PayCallbackDispatcher.getInstance().startWxPay(BDMiddleActivity.this, payResponse.getExtraParams().getOrderStr(), false);
            }
        }
    }

    @Override
    public void onBackClick() {
        // The dialog is built once and reused; both listeners receive this activity, and the
        // cancel button is labelled with the repay text.
        if (exitDialog == null) {
            String tips = getString(R.string.hint);
            String confirm = getString(R.string.confirm2);
            String cancel = getString(R.string.repay);

            DialogCancelListener cancelListener = new DialogCancelListener(BDMiddleActivity.this);
            DialogConfirmListener confirmListener = new DialogConfirmListener(BDMiddleActivity.this);
            LeaveCashierDialog dialog = new LeaveCashierDialog(this);
            dialog.title = tips;
            dialog.content = "是否确认放弃支付？";
            dialog.confirmText = confirm;
            dialog.cancelText = cancel;
            dialog.cancelListener = cancelListener;
            dialog.confirmListener = confirmListener;
            exitDialog = dialog;
        }
        // Shown only when not already visible, so repeated taps don't open it twice.
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        onBackClick();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the screen is paused, so no result checks run in the background.
        if (pollDisposable != null) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any earlier subscription is disposed first, so at most one poll is live. interval(0, 5)
        // fires at once and then every five seconds (0 s, 5 s, 10 s, and so on), and each tick
        // reaches PayPollConsumer on the main thread.
        if (pollDisposable != null) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
        pollDisposable = Observable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PayPollConsumer(BDMiddleActivity.this));
    }

    private void update(PayResultEvent2 event) {
        // Only events aimed at a BDMiddleActivity are handled; events for other targets are
        // ignored.
        if (event.target instanceof BDMiddleActivity) {
            payResult = event.response;
            orderState = payResult.getOrderState();
            Logger.info("---------- orderStatus: " + orderState);

            // Closed or failed orders finish with RESULT_OK and no data. Success dispatches code
            // 9999 with a message but does not finish here, and any other state is ignored while
            // polling continues.
            if (orderState.equals("ORDER_CLOSED")
                    || orderState.equals("PAY_FAILED")) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (orderState.equals("PAY_SUCCESS")) {
                PayResultVO payResult = new PayResultVO();
                payResult.setCode(9999);
                payResult.setMsg(getString(R.string.pay_success));
                PayCallbackDispatcher.getInstance().dispatchResult(mContext, payResult);
            }
        }
    }

    @Override
    public void onMessageEvent(Object event) {
        // The base class still sees every event; only PayResultEvent2 gets extra handling here.
        super.onMessageEvent(event);
        if (event instanceof PayResultEvent2) {
            update((PayResultEvent2) event);
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_payment_middle;
    }
}
