/*
 * Starts an order payment for the H5 page and reports its outcome back through the bridge.
 * handleEvent stores the bridge context in a field, configures the shared Payment singleton and
 * opens its pay screen. A non-9999 code from that screen's callback is sent as a failure at once,
 * while the final result arrives later as a PayResultEvent on EventBus, which receiveEvent turns
 * into a success or failure reply before clearing the field. onPrepare registers the plugin on
 * EventBus and onRelease unregisters it, so results are only received between those two calls.
 */
package com.seltalia.app.activity.h5.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.lorderen.app.payment.open.ParamVO;
import com.lorderen.app.payment.open.PayConfig;
import com.lorderen.app.payment.open.PayResultVO;
import com.lorderen.app.payment.open.Payment;
import com.seltalia.app.R;
import com.seltalia.app.activity.PayResultReceiveActivity;
import com.seltalia.app.constant.Constant;
import com.seltalia.app.event.MessageUtils;
import com.seltalia.app.util.MPLogUtils;
import com.seltalia.app.util.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayPlugin extends H5SimplePlugin {

    public static final String CCB_PAY_ACTION = "ccb_pay";
    public static final String TOGETHER_PAY_ACTION = "together_pay";

    /**
     * Context of the pending payment request; set when together_pay is handled and cleared once
     * receiveEvent answers, so a PayResultEvent arriving with no pending request is ignored.
     */
    private H5BridgeContext bridgeContext;

    public static String[] ACTIONS = new String[]{
            CCB_PAY_ACTION,
            TOGETHER_PAY_ACTION
    };

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        if (TOGETHER_PAY_ACTION.equals(event.getAction())) {
            this.bridgeContext = bridgeContext;
            JSONObject param = event.getParam();

            String orderId = param.getString("orderId");
            String platCode = param.getString("platCode");

            // An empty or missing orderId skips the payment and sends no bridge reply, yet the
            // event is still reported as handled.
            if (!TextUtils.isEmpty(orderId)) {
                MPLogUtils.debug("together_pay start");

                // The user's auth token travels to the pay screen as the ParamVO auth code.
                String authCode = UserUtils.getSimpleAuthToken();

                PayConfig payConfig = new PayConfig.Builder().
                        setPaymentServerUrl(Constant.getPaymentUrl()).
                        setAuthServerUrl(Constant.getGatewayUrl()).
                        setAuthPath("?method=getMerchantToken&accessId=YOUR_ACCESS_ID").
                        setPlatCode(platCode).
                        setWxAppId("YOUR_WX_APP_ID").
                        setResultActivity(PayResultReceiveActivity.class).
                        setStyle(R.style.CustomPayDefault).
                        enableLog(true).
                        build();

                // The config is replaced before every payment, so the platCode from the latest
                // event is the one in force.
                Payment.getInstance().setPayConfig(payConfig);

                ParamVO paramVO = new ParamVO();
                paramVO.setAuthCode(authCode);
                paramVO.setOrderId(orderId);

                // The callback only reports codes other than 9999; for 9999 it sends nothing and
                // the page's success reply comes from receiveEvent instead.
                Payment.getInstance().openPayActivity(bridgeContext.getActivity(), paramVO, (payResultListener) -> {
                    if (payResultListener.getCode() != 9999) {
                        MPLogUtils.debug("together_pay fail = " + payResultListener.getCode() + " " + payResultListener.getMsg());
                        JSONObject object = new JSONObject();
                        object.put("code", payResultListener.getCode());
                        object.put("reason", payResultListener.getMsg());
                        object.put("JSMsg", payResultListener.getMsg());
                        PluginUtils.sendFailureWithData(bridgeContext, object);
                    }
                });
            } else {
                MPLogUtils.debug("together_pay orderId is empty");
            }

            return true;
        }
        return false;
    }

    /**
     * Because the parameter type is Object, EventBus delivers every event posted on the default
     * bus here on the main thread, so the instanceof check picks out PayResultEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Object event) {
        if (event instanceof MessageUtils.PayResultEvent) {
            PayResultVO payResultVO = ((MessageUtils.PayResultEvent) event).payResultVO;

            if (bridgeContext != null) {
                // A null payload leaves bridgeContext set, so the request stays pending for a
                // later event.
                if (payResultVO != null) {
                    // 9999 is the only code answered as success; any other code is returned with
                    // its message under both reason and JSMsg.
                    if (payResultVO.getCode() == 9999) {
                        MPLogUtils.debug("together_pay success");
                        PluginUtils.sendSuccess(bridgeContext);
                    } else {
                        MPLogUtils.debug("together_pay fail = " + payResultVO.getCode() + " " + payResultVO.getMsg());
                        JSONObject object = new JSONObject();
                        object.put("code", payResultVO.getCode());
                        object.put("reason", payResultVO.getMsg());
                        object.put("JSMsg", payResultVO.getMsg());
                        PluginUtils.sendFailureWithData(bridgeContext, object);
                    }

                    // Clearing the context means this method replies at most once per payment
                    // request.
                    bridgeContext = null;
                }
            }
        }
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext bridgeContext) {
        return false;
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // Registration ties EventBus delivery to the plugin's lifetime: receiveEvent gets nothing
        // before onPrepare or after onRelease.
        EventBus.getDefault().register(this);
        filter.addAction(CCB_PAY_ACTION);
        filter.addAction(TOGETHER_PAY_ACTION);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        EventBus.getDefault().unregister(this);
    }
}
