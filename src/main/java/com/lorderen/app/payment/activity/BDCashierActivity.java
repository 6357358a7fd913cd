/*
 * Runs the payment cashier screen. doBusiness sends an auth request, and onMessageEvent then fills
 * in the order, pay channels, discounts and coupons from the events it receives. Discount and
 * coupon choices feed updateAmounts, which sets payAmount and discountTotal for the pay request
 * that onClick builds. A five-second polling loop loads the order on its first tick and afterwards
 * only refreshes its close time. Each load or refresh rebuilds an OrderCountDownTimer, which sets
 * isOrderClosed when it runs out. isOrderClosed and isErrorShown decide what clicks and the back
 * action do, and back-action exits report a PayResultVO through PayCallbackDispatcher.
 */
package com.lorderen.app.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lorderen.app.payment.R;
import com.lorderen.app.payment.listener.DiscountSelectListener;
import com.lorderen.app.payment.activity.base.BDPayBaseActivity;
import com.lorderen.app.payment.adapter.BDPayChannelAdapter;
import com.lorderen.app.payment.bean.request.AuthRequest;
import com.lorderen.app.payment.bean.request.CashierRequest;
import com.lorderen.app.payment.bean.request.DiscountRequest;
import com.lorderen.app.payment.bean.request.PayRequest;
import com.lorderen.app.payment.bean.response.CashierResponse;
import com.lorderen.app.payment.bean.response.CouponResponse;
import com.lorderen.app.payment.bean.response.DiscountResponse;
import com.lorderen.app.payment.bean.response.PayChannelsResponse;
import com.lorderen.app.payment.bean.response.PayResponse;
import com.lorderen.app.payment.bean.response.PayResultResponse;
import com.lorderen.app.payment.dialog.DiscountSelectDialog;
import com.lorderen.app.payment.dialog.HintDialog;
import com.lorderen.app.payment.dialog.LeaveCashierDialog;
import com.lorderen.app.payment.event.CashierEvent;
import com.lorderen.app.payment.event.CashierRefreshEvent;
import com.lorderen.app.payment.event.CouponListEvent;
import com.lorderen.app.payment.event.DiscountListEvent;
import com.lorderen.app.payment.event.ErrorToastEvent;
import com.lorderen.app.payment.event.OrderNotFoundEvent;
import com.lorderen.app.payment.event.PayResultEvent;
import com.lorderen.app.payment.event.PayResultEvent2;
import com.lorderen.app.payment.event.UnusableCouponListEvent;
import com.lorderen.app.payment.notify.PayCallbackDispatcher;
import com.lorderen.app.payment.open.PayResultVO;
import com.lorderen.app.payment.open.Payment;
import com.lorderen.app.payment.order.CashierConfig;
import com.lorderen.app.payment.ui.Logger;
import com.lorderen.app.payment.ui.PriceFormatter;
import com.lorderen.app.payment.utils.CashierApi;
import com.lorderen.app.payment.utils.LoadingTransformer;
import com.lorderen.app.payment.utils.PayObserver;
import com.lorderen.app.payment.utils.PrepareCheckoutObserver;
import com.lorderen.app.payment.utils.RefreshCheckoutObserver;
import com.sunyuan.debounce.lib.DebounceCheck;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener for the pay, discount, coupon, hint and error-back views, so one
 * onClick method branches on the view id.
 */
public class BDCashierActivity extends BDPayBaseActivity implements View.OnClickListener {

    public TextView orderCostView;
    public TextView orderContentView;
    public TextView countdownView;
    public RecyclerView payChannelRecyclerView;
    public BDPayChannelAdapter payChannelAdapter;
    public Button payButton;
    public TextView shopNameView;
    public LinearLayout discountHintLayout; // 立减优惠布局
    public LinearLayout subtotalLayout; // 小计布局
    /**
     * Shown instead of subtotalLayout, with the divider hidden, when the order allows neither
     * discount nor coupon.
     */
    public LinearLayout subtotalOnlyLayout; // 小计布局
    public TextView discountAmountView; // 优惠金额
    public LinearLayout couponLayout; // 优惠券布局
    public View subtotalDivider; // 小计分割线
    public TextView couponAmountView; // 优惠券金额
    public TextView discountTotalView; // 优惠总额
    public TextView subtotalView; // 小计
    public TextView subtotalOnlyView; // 小计（没有优惠券和立减优恵）
    public LinearLayout errorLayout; // 错误布局
    public LinearLayout cashierLayout; // 收银台布局
    public TextView errorMessageView; // 错误信息
    public ImageView errorIconView; // 错误图标
    public ImageView countdownIconView; // 倒计时图标
    public LinearLayout discountHintButtonLayout; // 优惠提示布局
    public LinearLayout couponHintButtonLayout; // 优惠券提示布局
    public Button errorBackButton;

    /**
     * Replaced by cashierResponse.getPays() on each CashierEvent. The pay request uses the first
     * entry whose isSel() is true.
     */
    public List<PayChannelsResponse> payChannels = new ArrayList<>(); // 支付渠道
    /**
     * Copied from the cashier response. Together with canUseCoupon it picks which subtotal layout
     * is shown and whether the discount and coupon rows are visible.
     */
    public boolean canUseDiscount = false;
    public boolean canUseCoupon = false;
    /**
     * Size of the usable coupon list from the last CouponListEvent, or 0 when that list is null.
     * While no coupon is picked, a positive count is shown as the available-coupon text.
     */
    public int couponCount = 0; // 优惠券数量
    /**
     * Order amount minus discountTotal, as computed by updateAmounts. When it is 0, the pay
     * request carries no channel entry.
     */
    public long payAmount = 0; // 实付金额
    /**
     * Sum of the chosen discount and coupon amounts, capped at the order amount by updateAmounts.
     */
    public long discountTotal = 0; // 优惠合计

    public OrderCountDownTimer countDownTimer; // 倒计时
    /**
     * Set by onOrderTimeout and cleared whenever a new countdown starts. While true, pay, discount
     * and coupon clicks only show the timeout toast, and back reports code 1002.
     */
    public boolean isOrderClosed; // 订单是否超时
    /**
     * Set from each CashierEvent. Until it is non-null, onClick ignores every view except
     * error-back, and back reports a cancel without showing the leave dialog.
     */
    public CashierResponse cashierResponse; // 收银台信息
    public DiscountResponse discountResponse; //  选中的立减优悪信息
    public DiscountResponse unusedDiscount = null; //  未使用的立减优悪信息
    public CouponResponse couponResponse; //  选中的优惠券信息
    public List<DiscountResponse> discountList; // 立減优恵列表
    public List<CouponResponse> canUseCoupons; // 可用优惠券列表
    public List<CouponResponse> unusableCoupons; // 不可用优惠券列表
    public LeaveCashierDialog leaveDialog; // 离开收银台弹框
    public DiscountSelectDialog discountSelectDialog; // 立减优惠选择弹窗
    /**
     * Once true, the back action reports a cancel straight away instead of offering the leave
     * dialog.
     */
    public boolean isErrorShown = false; // 错误页是否显示中
    public String productCode; // 产品码

    public HintDialog hintDialog; // 提示弹框
    /**
     * Handle of the interval subscription made by startPolling, or null when no poll is running.
     */
    public Disposable pollDisposable;
    /**
     * True only until the first poll tick, which does the full prepareCheckout load with the
     * loading indicator. Later ticks only refresh the order time.
     */
    public boolean isPolling = true; // 是否首次获取订单
    /**
     * Set when a pay result reports a waiting or created order, so that onResume restarts the
     * polling that onPause stopped.
     */
    public boolean isPollingPaused = false;

    /**
     * Holds the last text written for the error page.
     */
    public String statusMessage = ""; // 状态信息

    /**
     * Points to the latest instance whose initData has run.
     */
    public static BDCashierActivity currentInstance;

    @Override
    public int setLayout() {
        return R.layout.activity_payment_cashier;
    }

    /**
     * 初始化监听事件
     */
    @Override
    public void initListener() {
        // Relies on the view fields found in initView being non-null when the listeners are
        // attached.
        super.initListener();
        payButton.setOnClickListener(this);
        discountHintLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        discountHintButtonLayout.setOnClickListener(this);
        couponHintButtonLayout.setOnClickListener(this);
        errorBackButton.setOnClickListener(this);
    }

    /**
     * 获取控件
     */
    @Override
    public void initView() {
        super.initView();
        orderCostView = findViewById(R.id.tv_order_cost);
        orderContentView = findViewById(R.id.tv_order_content);
        countdownView = findViewById(R.id.tv_order_time);
        payChannelRecyclerView = findViewById(R.id.payment_recyclerView);
        payButton = findViewById(R.id.btn_pay);
        shopNameView = findViewById(R.id.tv_shop_name);
        discountHintLayout = findViewById(R.id.layout_discount_activity);
        subtotalLayout = findViewById(R.id.layout_subtotal);
        subtotalOnlyLayout = findViewById(R.id.layout_subtotal_only);
        discountAmountView = findViewById(R.id.tv_order_discount_activity);
        couponLayout = findViewById(R.id.layout_coupon);
        subtotalDivider = findViewById(R.id.line_subtotal);
        couponAmountView = findViewById(R.id.tv_order_coupon);
        discountTotalView = findViewById(R.id.tv_discount);
        subtotalView = findViewById(R.id.tv_subtotal);
        subtotalOnlyView = findViewById(R.id.tv_subtotal_only);
        errorLayout = findViewById(R.id.layout_error);
        cashierLayout = findViewById(R.id.layout_cashier);
        errorMessageView = findViewById(R.id.tv_error_msg);
        errorIconView = findViewById(R.id.iv_error_icon);
        countdownIconView = findViewById(R.id.iv_count_timer);
        discountHintButtonLayout = findViewById(R.id.layout_hint_discount);
        couponHintButtonLayout = findViewById(R.id.layout_hint_coupon);
        errorBackButton = findViewById(R.id.btn_error_back);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        currentInstance = this;
        // The adapter starts without channel data; channelList and data are assigned later, when a
        // CashierEvent arrives.
        payChannelAdapter = new BDPayChannelAdapter(this,null);
        payChannelRecyclerView.setAdapter(payChannelAdapter);
        payChannelRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 倒计时图标着色为主题主色
        TypedValue value = new TypedValue();
        // resolveAttribute with resolveRefs true follows references to the end, so value.data
        // holds the final color used for the tint.
        mContext.getTheme().resolveAttribute(R.attr.BDPayColorPrimary, value, true);
        countdownIconView.setColorFilter(value.data);
    }

    /**
     * 执行业务逻辑
     */
    @Override
    public void doBusiness() {
        super.doBusiness();

        //认证
        AuthRequest authBody = new AuthRequest();
        // The auth body carries CashierConfig.authCode and the platform code from the payment
        // config. The order itself is fetched separately, by prepareCheckout in startPolling.
        authBody.setAuthCode(CashierConfig.authCode);
        authBody.setPlatCode(Payment.getInstance().getPayConfig().getPlatCode());

        CashierApi.getInstance().requestAuth(this, authBody, false);


    }

    /**
     * Stops any running poll first so only one interval is alive, then ticks at once and every 5
     * seconds, with the tick handled on the main thread. Example: the tick at 0 s, with isPolling
     * still true, fetches the whole checkout with a loading indicator and passes it to
     * PrepareCheckoutObserver. The ticks at 5 s, 10 s and later send the same request silently to
     * RefreshCheckoutObserver.
     */
    public final void startPolling() {
        stopPolling();

        pollDisposable = Observable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (isPolling) {
                        isPolling = false;
                        Logger.info("-----获取订单-----");
                        CashierApi api = CashierApi.getInstance();
                        CashierRequest request = new CashierRequest();
                        request.setOrderId(CashierConfig.orderId);
                        // The template code is added only when it is non-empty, so a null or empty
                        // code leaves the request field unset.
                        if (!TextUtils.isEmpty(CashierConfig.templateCode)) {
                            request.setTemplateCode(CashierConfig.templateCode);
                        }
                        api.getService().prepareCheckout(api.getBaseUrl() + "tradePlat/v4/checkout/prepareCheckout", request)
                                .compose(LoadingTransformer.withLoading(BDCashierActivity.this))
                                .subscribe(new PrepareCheckoutObserver(api, BDCashierActivity.this));
                    } else {
                        Logger.info("-----刷新订单时间-----");
                        CashierApi api = CashierApi.getInstance();
                        CashierRequest request = new CashierRequest();
                        request.setOrderId(CashierConfig.orderId);
                        if (!TextUtils.isEmpty(CashierConfig.templateCode)) {
                            request.setTemplateCode(CashierConfig.templateCode);
                        }
                        api.getService().prepareCheckout(api.getBaseUrl() + "tradePlat/v4/checkout/prepareCheckout", request)
                                .compose(LoadingTransformer.silent(BDCashierActivity.this))
                                .subscribe(new RefreshCheckoutObserver(api));
                    }
                });
    }

    public final void stopPolling() {
        // Disposing ends the interval so no further prepareCheckout calls are made. Nulling the
        // field makes a repeated call do nothing.
        if (pollDisposable != null) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
    }

    /**
     * 订单超时
     */
    public final void onOrderTimeout() {
        // Runs when the countdown finishes or when a fetched close time is not after the current
        // time. It freezes the display at zero, marks the order closed, shows the toast and ends
        // polling.
        countdownView.setText("00:00:00");
        isOrderClosed = true;
        Logger.warn("倒计时到!");
        showTimeoutToast();
        stopPolling();
    }

    /**
     * 显示超时提示
     */
    public final void showTimeoutToast() {
        showToast(getString(R.string.order_time_out));
    }

    /**
     * 显示错误提示页面
     *
     * @param iconResId  错误图标
     * @param message    错误信息
     * @param buttonText 按钮文本
     */
    public final void showErrorPage(int iconResId, String message, String buttonText) {
        // Swaps the cashier layout for the error layout. It also stops the countdown and polling,
        // so neither one changes the screen or sends requests afterwards.
        isErrorShown = true;

        // 显示错误布局，隐藏主布局
        errorLayout.setVisibility(View.VISIBLE);
        cashierLayout.setVisibility(View.GONE);

        // 设置错误内容
        errorIconView.setImageResource(iconResId);
        errorMessageView.setText(message);
        errorBackButton.setText(buttonText);

        // 取消倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        stopPolling();
    }

    /**
     * 左上角的返回按钮,（一般为标题栏返回按钮和返回键）调用此方法
     */
    @Override
    public void onBackClick() {
        // 如果错误页是显示状态，则直接关闭收银台
        if (isErrorShown) {
            // With the error page up, the cancel result 1003 is reported at once, and
            // super.onBackClick then runs.
            PayResultVO payResultVO = new PayResultVO();
            payResultVO.setCode(1003);
            payResultVO.setMsg(getString(R.string.pay_cancel));
            PayCallbackDispatcher.getInstance().dispatchPayResult(payResultVO);
        }else {
            if (!isOrderClosed) {
                // 订单未超时， 则弹出提示框
                if (cashierResponse == null) {
                    // No order has loaded yet, so there is no close time to show in a dialog; the
                    // cancel is reported directly.
                    PayResultVO payResultVO = new PayResultVO();
                    payResultVO.setCode(1003);
                    payResultVO.setMsg(getString(R.string.pay_cancel));
                    PayCallbackDispatcher.getInstance().dispatchPayResult(payResultVO);
                }else {
                    // The dialog is built once and reused. payTime is the whole number of minutes
                    // between create and close time; for example, a 1,800,000 ms gap gives 30. It
                    // is not recomputed on later refreshes.
                    if (leaveDialog == null) {
                        int payTime = (int) ((cashierResponse.getOrderCloseTime() - cashierResponse.getCreateTime()) / 60000);
                        View.OnClickListener leaveListener = new View.OnClickListener() {
                            private DebounceCheck debounceCheck;
                            @Override
                            public void onClick(View v) {
                                if(debounceCheck == null){
                                    debounceCheck = new DebounceCheck();
                                }
                                // When isShake() reports true, the tap is dropped. Otherwise the
                                // leave button reports cancel 1003 and finishes the activity.
                                if(debounceCheck.isShake()){
                                    return;
                                }
                                leaveDialog.dismiss();
                                PayResultVO payResultVO = new PayResultVO();
                                payResultVO.setCode(1003);
                                payResultVO.setMsg(getString(R.string.pay_cancel));
                                PayCallbackDispatcher.getInstance().dispatchPayResult(payResultVO);
                                finish();
                            }
                        };
                        View.OnClickListener stayListener = new View.OnClickListener() {
                            private DebounceCheck debounceCheck;
                            @Override
                            public void onClick(View v) {
                                if(debounceCheck == null){
                                    debounceCheck = new DebounceCheck();
                                }
                                if(debounceCheck.isShake()){
                                    return;
                                }
                                // The stay button only closes the dialog; the order, timer and
                                // polling are left as they are.
                                leaveDialog.dismiss();
                            }
                        };
                        LeaveCashierDialog dialog = new LeaveCashierDialog(mContext);
                        dialog.title = getString(R.string.leave_cashier_dialog_title);
                        dialog.content = String.format(getString(R.string.leave_cashier_dialog_content), payTime);
                        dialog.cancelText = getString(R.string.leave_cashier_dialog_cancel);
                        dialog.confirmText = getString(R.string.leave_cashier_dialog_ok);
                        // The leave handler goes in the cancel slot and the stay handler in the
                        // confirm slot, matching the cancel and ok texts set above.
                        dialog.cancelListener = leaveListener;
                        dialog.confirmListener = stayListener;
                        leaveDialog = dialog;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            leaveDialog.show();
                        }
                    });
                    // Returning here skips super.onBackClick, so the screen stays open until the
                    // leave button finishes it.
                    return;
                }
            } else {
                // 订单已超时， 则取消支付
                PayResultVO payResultVO = new PayResultVO();
                // The order has closed, so the timeout code 1002 with the timeout text is reported
                // before super.onBackClick.
                payResultVO.setCode(1002);
                payResultVO.setMsg(getString(R.string.order_time_out));
                Logger.warn("订单超时");
                PayCallbackDispatcher.getInstance().dispatchPayResult(payResultVO);
            }
        }
        super.onBackClick();
    }


    /**
     * Debounce state for the activity's own clicks, created lazily on the first click and kept
     * apart from the dialog buttons' own checks.
     */
    private DebounceCheck debounceCheck;

    @Override
    public void onClick(View v) {
        if(debounceCheck == null){
            debounceCheck = new DebounceCheck();
        }
        if(debounceCheck.isShake()){
            return;
        }

        // Error-back is checked before the null check because the error page can appear before any
        // order has loaded. When an order exists, the flow continues but matches no other id.
        if (v.getId() == R.id.btn_error_back) {
            onBackClick();
        }

        if (cashierResponse == null) {
            return;
        }
        if (v.getId() == R.id.btn_pay) {
            // 1.获取支付渠道中的选中渠道；
            // 2.加入立减优惠和优惠券；
            // 3.调用支付接口

            if (isOrderClosed){
                // 订单超时
                showTimeoutToast();
            }else{
                PayRequest request = new PayRequest();
                request.setOrderId(cashierResponse.getOrderId());
                request.setThirdUseId(cashierResponse.getThirdUserId());
                ArrayList<PayRequest.PayChannel> payChannelList = new ArrayList<>();
                // Reset on every press, so a request with no selected channel sends an empty
                // product code rather than the previous one.
                productCode = "";
                // Only the first selected channel is used, and it is charged the whole payAmount.
                // When discounts cover the full order, payAmount is 0 and only the discount and
                // coupon entries are sent. Example: an order of 5000 with discount 300 and coupon
                // 1000 sends a channel entry of 3700, ACTIVITY 300 and COUPON 1000.
                if (payChannels != null && payAmount > 0){
                    // 获取支付渠道中的选中渠道
                    for (PayChannelsResponse payChannelsResponse : payChannels){
                        if (payChannelsResponse.isSel()){
                            // 渠道支付
                            PayRequest.PayChannel payChannel = new PayRequest.PayChannel();
                            payChannel.setAmount(payAmount);
                            payChannel.setPayType(payChannelsResponse.getPayType());
                            payChannel.setRealChannel(payChannelsResponse.getChannelCode());

                            payChannelList.add(payChannel);
                            productCode = payChannelsResponse.getProductCode();

                            break;
                        }
                    }
                }
                // The discount entry carries its own amount, with the activity and round ids as
                // JSON in its extra params.
                if (discountResponse != null){
                    // 立减优惠
                    PayRequest.PayChannel payChannel = new PayRequest.PayChannel();
                    payChannel.setAmount(discountResponse.getAmount());
                    payChannel.setPayType("ACTIVITY");
                    payChannel.setRealChannel("ACTIVITY");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("activityId", discountResponse.getActivityId());
                    jsonObject.put("roundId", discountResponse.getRoundId());
                    payChannel.setPayInfoExtraParams(jsonObject.toString());
                    payChannelList.add(payChannel);
                }
                // The coupon entry carries its amount, with the coupon code under the couponNo key
                // in its extra params.
                if (couponResponse != null){
                    // 优惠券支付
                    PayRequest.PayChannel payChannel = new PayRequest.PayChannel();
                    payChannel.setAmount(couponResponse.getAmount());
                    payChannel.setPayType("COUPON");
                    payChannel.setRealChannel("COUPON");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("couponNo", couponResponse.getCouponCode());
                    payChannel.setPayInfoExtraParams(jsonObject.toString());
                    payChannelList.add(payChannel);
                }
                request.setMixPayList(payChannelList);
                // The pay button stays disabled until a result comes back. ErrorToastEvent, a
                // zero-amount PayResultEvent, a channel other than ALIPAY or WEIXIN, or a waiting
                // or created order state re-enables it.
                v.setClickable(false);

                request.setProductCode(productCode);

                CashierApi api = CashierApi.getInstance();
                api.getService().orderToPay(api.getBaseUrl() + "tradePlat/v4/checkout/orderToPay", request)
                        .compose(LoadingTransformer.withLoading(this))
                        .subscribe(new PayObserver(api));
            }
        }else if (v.getId() == R.id.layout_discount_activity){
            // 立减优惠
            if (isOrderClosed){
                showTimeoutToast();
            }else{
                // The dialog is created once, with a DiscountSelectListener bound to this
                // activity. Each open reloads the current selection and list, and refreshes the
                // dialog's adapter if it was already built.
                if (discountSelectDialog == null) {
                    discountSelectDialog = new DiscountSelectDialog(mContext);
                    discountSelectDialog.setOnSelectListener(new DiscountSelectListener(this));
                }
                DiscountRequest discountRequest = new DiscountRequest();
                discountRequest.setOrderId(cashierResponse.getOrderId());
                discountRequest.setOrderAmount(cashierResponse.getOrderAmount());
                discountSelectDialog.selected = discountResponse;
                discountSelectDialog.discounts = discountList;
                if (discountSelectDialog.adapter != null) {
                    discountSelectDialog.refresh();
                }
                discountSelectDialog.show();
            }
        }
        else if(v.getId() == R.id.layout_coupon){
            // 优惠券
            if (isOrderClosed){
                showTimeoutToast();
            }else{
                Bundle bundle = new Bundle();
                cashierResponse.getOrderAmount();
                if (discountResponse != null) {
                    discountResponse.getAmount();
                }
                // The current coupon and both coupon lists travel in the bundle. The chosen coupon
                // comes back through onActivityResult with request code 102.
                bundle.putSerializable("data", couponResponse);
                bundle.putSerializable("canList", (Serializable) canUseCoupons);
                bundle.putSerializable("canNotList", (Serializable) unusableCoupons);
                startActivityForResult(BDCouponActivity.class, bundle, 102);
            }
        }else if (v.getId() == R.id.layout_hint_discount){
            // 优惠提示框
            showHintDialog(v.getId());
        }else if (v.getId() == R.id.layout_hint_coupon) {
            // 优惠券提示框
            showHintDialog(v.getId());
        }
    }

    /**
     * 显示提示弹窗
     *
     * @param id 点击的按钮ID，用于区分显示的内容
     */
    public final void showHintDialog(int id) {
        // The dialog is created once and its fields are set on every call. The title and content
        // views are also updated directly when they exist, since an earlier show may already have
        // built them.
        if (hintDialog == null) {
            hintDialog = new HintDialog(mContext);
        }

        if (id == R.id.layout_hint_discount) {
            String title = getString(R.string.discount_rule);
            hintDialog.title = title;
            if (hintDialog.titleView != null) {
                hintDialog.titleView.setText(TextUtils.isEmpty(title) ? "" : title);
            }
            // Fixed rule text for instant discounts, shown for the discount hint button.
            String content = "立减优惠是平台或商家提供的立减活动优惠，无需发放到用户账户，满足以下条件可用：\n1、限定平台和本商户的立减优惠活动；\n2、支付金额符合立减活动规则门槛；\n3、支付场景符合规则设定；\n4、可用次数符合立减活动规则设定；\n5、退款后立减活动是否回退根据平台运营规则设定。";
            hintDialog.content = content;
            if (hintDialog.contentView != null) {
                hintDialog.contentView.setText(TextUtils.isEmpty(content) ? "" : content);
            }
        } else if (id == R.id.layout_hint_coupon) {
            String title = getString(R.string.coupon_rule);
            hintDialog.title = title;
            if (hintDialog.titleView != null) {
                hintDialog.titleView.setText(TextUtils.isEmpty(title) ? "" : title);
            }
            // Fixed rule text for coupons, shown for the coupon hint button.
            String content = "优惠券是指发放到用户账户中的支付优惠券，满足以下条件可用：\n1、优惠券类型限定为本商户或平台的支付优惠券；\n2、支付金额符合优惠券设定的使用门槛；\n3、支付场景符合立减活动规则设定；\n4、退款后优惠券是否回退根据平台运营规则设定。";
            hintDialog.content = content;
            if (hintDialog.contentView != null) {
                hintDialog.contentView.setText(TextUtils.isEmpty(content) ? "" : content);
            }
        }

        hintDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request 102 replaces the chosen coupon and recomputes the
        // amounts. Request 103, from the channel payment screen, shows the closed-order page.
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) {
                // 使用了优惠券
                couponResponse = (CouponResponse) data.getExtras().getSerializable("data");
                updateCouponView();
                updateAmounts();
            }else if (requestCode == 103){
                // 支付信息返回
                statusMessage = "订单已关闭，重新下单试试吧～";
                showErrorPage(R.mipmap.ic_order_status_close, statusMessage, getString(R.string.back));
            }
        }
    }

    /**
     * 优惠券显示
     */
    public final void updateCouponView() {
        // Has three states: a chosen coupon shows its amount negated, otherwise a positive
        // couponCount shows the available-count text, otherwise the grey no-discount text is
        // shown.
        if(couponResponse != null){
            couponAmountView.setTextColor(getResources().getColor(R.color.BDPayColorSecondary));
            couponAmountView.setText("-" + PriceFormatter.formatAmount(couponResponse.getAmount(), false));
        }else{
            if(couponCount > 0){
                couponAmountView.setText(String.format(getString(R.string.can_use_coupon), couponCount));
                couponAmountView.setTextColor(getResources().getColor(R.color.BDPayColorSecondary));
            }else{
                couponAmountView.setText(R.string.no_discount);
                couponAmountView.setTextColor(getResources().getColor(R.color.BDPayTextColorBB));
            }
        }
    }

    /**
     * 立减优恵显示
     */
    public final void updateDiscountView() {
        // The secondary color is set first and is overridden with grey only when the discount list
        // is null or empty.
        discountAmountView.setTextColor(getResources().getColor(R.color.BDPayColorSecondary));
        if(discountList == null || discountList.isEmpty()){
            discountAmountView.setText(R.string.no_discount);
            discountAmountView.setTextColor(getResources().getColor(R.color.BDPayTextColorBB));
        }else{
            if(discountResponse == null){
                discountAmountView.setText(R.string.can_use_discount);
            }else{
                long fen = discountResponse.getAmount();
                discountAmountView.setText("-" + PriceFormatter.formatAmount(fen, false));
            }
        }
    }

    /**
     * 更新金额显示
     */
    public final void updateAmounts() {
        // Needs cashierResponse to be set, because the order amount is read without a check.
        // Example: an order of 5000 with discount 3000 and coupon 3000 adds up to 6000, which is
        // capped to 5000, so payAmount is 0.
        discountTotal = 0;
        if (discountResponse != null) {
            discountTotal += discountResponse.getAmount();
        }
        if (couponResponse != null) {
            discountTotal += couponResponse.getAmount();
        }

        if (discountTotal > cashierResponse.getOrderAmount()){
            // 优惠合计不能大于订单总额
            discountTotal = cashierResponse.getOrderAmount();
        }

        payAmount = cashierResponse.getOrderAmount() - discountTotal; // 实付
        // Writes the payable amount back onto the response object, so the stored real cost follows
        // every discount or coupon change.
        cashierResponse.setRealCost(payAmount);

        discountTotalView.setText(PriceFormatter.formatAmount(discountTotal, false));
        subtotalView.setText(PriceFormatter.formatCost(payAmount));
        subtotalOnlyView.setText(PriceFormatter.formatCost(payAmount));
    }

    /**
     * Ticks once a second. onTick renders the remaining time, and onFinish hands over to
     * onOrderTimeout.
     */
    public class OrderCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public OrderCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // 剩余时间格式化为 时:分:秒
            long seconds = l / 1000;
            long days = seconds / 86400;
            long hours = seconds % 86400 / 3600;
            long minutes = seconds % 3600 / 60;
            long secs = seconds % 60;
            DecimalFormat format = new DecimalFormat("00");
            countdownView.setText(format.format(days * 24 + hours) + ":" + format.format(minutes) + ":" + format.format(secs));
        }

        @Override
        public void onFinish() {
            BDCashierActivity.this.onOrderTimeout();
        }
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof CashierEvent) {
            cashierResponse = ((CashierEvent) event).response;

            // 订单数据获取成功后的显示
            cashierLayout.setVisibility(View.VISIBLE);
            if (cashierResponse != null) {
                canUseCoupon = cashierResponse.isCanUseCoupon();
                canUseDiscount = cashierResponse.isCanUseDiscount();
                CashierConfig.merchantName = cashierResponse.getMerchantName(); // 商户名称

                if (canUseDiscount || canUseCoupon) {
                    subtotalLayout.setVisibility(View.VISIBLE);
                    subtotalOnlyLayout.setVisibility(View.GONE);
                    subtotalDivider.setVisibility(View.VISIBLE);
                }else {
                    subtotalLayout.setVisibility(View.GONE);
                    subtotalOnlyLayout.setVisibility(View.VISIBLE);
                    subtotalDivider.setVisibility(View.GONE);
                }
                discountHintLayout.setVisibility(canUseDiscount ? View.VISIBLE : View.GONE);
                couponLayout.setVisibility(canUseCoupon ? View.VISIBLE : View.GONE);

                payChannels = cashierResponse.getPays(); // 获取一级 可用渠道
                payChannelAdapter.channelList = payChannels; // 将数据传入适配器中

                // 显示更多信息判断
                List<PayChannelsResponse> channelsList = new ArrayList<>();
                // With more than three channels, only the first three are listed, followed by an
                // entry with viewType 1, and moreVisible is set. Example: five channels give the
                // channels at 0, 1 and 2 plus that extra entry. With three or fewer channels, all
                // are listed. In both cases the first channel is marked selected.
                if (payChannels.size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        PayChannelsResponse _payChannelsResponse = payChannels.get(i);
                        if (i == 0) {
                            _payChannelsResponse.setSel(true);
                        }
                        channelsList.add(_payChannelsResponse);
                    }

                    PayChannelsResponse _mpayChannelsResponse = new PayChannelsResponse();
                    _mpayChannelsResponse.setViewType(1);

                    channelsList.add(_mpayChannelsResponse);
                    payChannelAdapter.moreVisible = true;
                }else {
                    channelsList.addAll(payChannels);
                    if (!channelsList.isEmpty()) {
                        channelsList.get(0).setSel(true);
                    }
                    payChannelAdapter.moreVisible = false;
                }

                // An entry with viewType 0 is inserted at index 0 ahead of all channels. With five
                // channels, the adapter data therefore has five items.
                PayChannelsResponse _lpayChannelsResponse = new PayChannelsResponse();
                _lpayChannelsResponse.setViewType(0);
                channelsList.add(0, _lpayChannelsResponse);
                payChannelAdapter.data = channelsList;
                payChannelAdapter.notifyDataSetChanged();

                orderCostView.setText(PriceFormatter.formatAmount(cashierResponse.getOrderAmount(), false)); // 支付总额
                orderContentView.setText(cashierResponse.getOrderTitle()); // 支付名称

                // 倒计时 - 传入的是毫秒数
                long currentTime = cashierResponse.getCurrentTime();
                long endTime = cashierResponse.getOrderCloseTime();

                // The old timer is cancelled first so that only one timer ticks and can call
                // onOrderTimeout.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                if (endTime <= currentTime) {
                    onOrderTimeout();
                } else {
                    countDownTimer = new OrderCountDownTimer(endTime - currentTime, 1000);
                    countDownTimer.start();
                    isOrderClosed = false;
                }

                shopNameView.setText(cashierResponse.getMerchantName()); // 店铺名称

                updateDiscountView();
                updateCouponView();
                updateAmounts();
            }
        } else if (event instanceof PayResultEvent) {
            PayResponse payResponse = ((PayResultEvent) event).data;
            // A zero-amount payment needs no channel step. Result 9999 with the success text is
            // dispatched through dispatchResult, and the button is enabled again.
            if (payResponse.getPayAmount() == 0){
                // 零元订单直接返回
                PayResultVO payResultVO = new PayResultVO();
                payResultVO.setCode(9999);
                payResultVO.setMsg(Payment.getInstance().getContext().getString(R.string.pay_success));
                PayCallbackDispatcher.getInstance().dispatchResult(this, payResultVO);
                payButton.setClickable(true);
            }else{
                // ALIPAY and WEIXIN open BDMiddleActivity with request code 103, and the button
                // stays disabled. Any other channel only enables the button again.
                if (payResponse.getRealChannel().equals("ALIPAY") || payResponse.getRealChannel().equals("WEIXIN")){
                    Intent intent = new Intent(this, BDMiddleActivity.class);
                    intent.putExtra("data", payResponse);
                    startActivityForResult(intent, 103);
                }else {
                    payButton.setClickable(true);
                }
            }

        } else if(event instanceof DiscountListEvent) {
            // The chosen discount is kept only if its activityId is still in the new list;
            // otherwise it is cleared before the view and amounts are recomputed.
            discountList = ((DiscountListEvent) event).data;
            if(discountList == null || discountList.isEmpty()){
                discountResponse = null;
            }else{
                if (discountResponse != null) {
                    boolean isExit = false;
                    for (DiscountResponse discountResponse2 : discountList) {
                        if (discountResponse.getActivityId().equals(discountResponse2.getActivityId())) {
                            isExit = true;
                            break;
                        }
                    }
                    if (!isExit) discountResponse = null;
                }
            }
            updateDiscountView();
            updateAmounts();
        } else if(event instanceof OrderNotFoundEvent){
            statusMessage = ((OrderNotFoundEvent) event).message;
            statusMessage = "哎呀，订单不见了，重新下单试试吧～";
            statusMessage = "哎呀，信息不见了，重新下单试试吧～";
            // The error page always shows the fixed missing-info text with the loading icon and
            // the back label.
            showErrorPage(R.mipmap.ic_order_status_loading, "哎呀，信息不见了，重新下单试试吧～", getString(R.string.back));
        } else if (event instanceof CouponListEvent){
            canUseCoupons = ((CouponListEvent) event).data;
            // When coupons are not allowed, the selection is cleared. Otherwise it is kept only if
            // its coupon code appears in the new usable list.
            couponCount = canUseCoupons == null? 0 : canUseCoupons.size();
            if(!canUseCoupon){
                couponResponse = null;
            }else{
                if(couponResponse != null){
                    boolean isExit = false;
                    if (canUseCoupons != null) {
                        for (CouponResponse couponResponse2 : canUseCoupons){
                            if(couponResponse.getCouponCode().equals(couponResponse2.getCouponCode())){
                                isExit = true;
                                break;
                            }
                        }
                    }
                    if(!isExit) couponResponse = null;
                }
            }
            updateCouponView();
            updateAmounts();
        } else if (event instanceof ErrorToastEvent){
            // A failed request enables the pay button again so the user can retry.
            payButton.setClickable(true);
            showToast(((ErrorToastEvent) event).errorMessage);
        } else if (event instanceof PayResultEvent2){
            PayResultEvent2 event2 = (PayResultEvent2) event;
            // Only results aimed at this activity are handled; isPollingPaused is reset before the
            // order state is read.
            if (event2.target instanceof BDCashierActivity){
                isPollingPaused = false;
                PayResultResponse payResultResponse = event2.response;
                // A waiting or created order enables the pay button again and starts polling.
                // isPollingPaused makes onResume restart that polling.
                if (payResultResponse.getOrderState().equals("PAY_WAIT") || payResultResponse.getOrderState().equals("CREATED")){
                    isPollingPaused = true;
                    payButton.setClickable(true);
                    startPolling();
                }else{
                    // The icon and button text start as the loading icon and the back label; only
                    // PAY_SUCCESS changes the label. Any other final state ends on the error page.
                    int icon_type = R.mipmap.ic_order_status_loading;
                    String str_type = getString(R.string.back);
                    if (payResultResponse.getOrderState().equals("ORDER_CLOSED")){
                        statusMessage = "订单已关闭，重新下单试试吧～";
                        icon_type = R.mipmap.ic_order_status_close;
                    }else if (payResultResponse.getOrderState().equals("PAY_SUCCESS")){
                        statusMessage = "订单已支付完成，请勿重复支付哦～";
                        icon_type = R.mipmap.ic_order_status_success;
                        str_type = "关闭";
                    }else if (payResultResponse.getOrderState().equals("PAY_FAILED")){
                        statusMessage = "订单支付失败";
                        icon_type = R.mipmap.ic_order_status_success;
                    }else if (payResultResponse.getOrderState().equals("ORDER_REFUND_ALL")){
                        statusMessage = "订单退款成功";
                    }else if (payResultResponse.getOrderState().equals("ORDER_REFUND_PART")){
                        statusMessage = "订单部分退款成功";
                    }else if (payResultResponse.getOrderState().equals("ORDER_REFUND_FAILED")){
                        statusMessage = "订单退款失败";
                    }

                    showErrorPage(icon_type, statusMessage, str_type);
                }
            }
        }else if (event instanceof UnusableCouponListEvent){
            // Stored only to be passed to the coupon screen as its unusable list.
            unusableCoupons = ((UnusableCouponListEvent) event).data;
        } else if (event instanceof CashierRefreshEvent){

            // A refresh only resets the countdown; the other order fields and views stay as they
            // were. A current time of 0 is treated as a timeout.
            CashierResponse refreshed = ((CashierRefreshEvent) event).data;

            // 倒计时 - 传入的是毫秒数
            long currentTime = refreshed.getCurrentTime();
            long endTime = refreshed.getOrderCloseTime();

            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            if (currentTime == 0 || endTime <= currentTime) {
                onOrderTimeout();
            } else {
                countDownTimer = new OrderCountDownTimer(endTime - currentTime, 1000);
                countDownTimer.start();
                isOrderClosed = false;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so onFinish cannot call back into a destroyed activity; polling
        // was already stopped in onPause.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        leaveDialog = null;
        discountSelectDialog = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the screen leaves the foreground.
        stopPolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling restarts only after a waiting or created pay result set isPollingPaused.
        if (isPollingPaused){
            startPolling();
        }
    }
}
