/*
 * Shows the outcome of one cashier order. On start it asks CashierApi for the result of
 * CashierConfig.orderId. When a PayResultEvent2 aimed at this activity arrives through the base
 * class's EventBus subscription, it stores the response and fills the amount, discount, coupon and
 * channel views. Leaving by back or by the right title button closes the cashier and middle
 * screens if they are open, sends a PayResultVO built from the stored order state through
 * PayCallbackDispatcher, and then finishes.
 */
package com.lorderen.app.payment.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lorderen.app.payment.R;
import com.lorderen.app.payment.activity.base.BDPayBaseActivity;
import com.lorderen.app.payment.adapter.BDAdAdapter;
import com.lorderen.app.payment.adapter.base.MultiItemTypeAdapter;
import com.lorderen.app.payment.bean.request.PayResultRequest;
import com.lorderen.app.payment.bean.response.AdsBean;
import com.lorderen.app.payment.bean.response.PayResultResponse;
import com.lorderen.app.payment.order.CashierConfig;
import com.lorderen.app.payment.open.PayResultVO;
import com.lorderen.app.payment.ui.PriceFormatter;
import com.lorderen.app.payment.dialog.CouponDialog;
import com.lorderen.app.payment.utils.CashierApi;
import com.lorderen.app.payment.notify.PayCallbackDispatcher;
import com.lorderen.app.payment.event.PayResultEvent2;

/**
 *
 * 支付结果
 *
 */
public class BDPayResultActivity extends BDPayBaseActivity {

    public TextView realCostView, discountView, couponView, merchantView, payChannelNameView, payChannelView;
    public LinearLayout detailLayout;

    public BDAdAdapter adAdapter;

    public RecyclerView paymentRecyclerView;
    /**
     * Copied from the response in onMessageEvent and null until then, so a back press before the
     * answer arrives reports code 1000.
     */
    public String orderState;
    /**
     * Null until the result event arrives; onBackClick checks for that before reading the reason.
     */
    public PayResultResponse payResult;

    @Override
    public int setLayout() {
        // The base onCreate passes this id to setContentView before it calls initView, so the
        // lookups below find these views.
        return R.layout.activity_payment_pay_result;
    }

    @Override
    public void initView() {
        // The base version looks up the title bar, which the base initListener needs in order to
        // wire the back and right buttons.
        super.initView();
        realCostView = (TextView) findViewById(R.id.tv_real_cost);
        detailLayout = (LinearLayout) findViewById(R.id.layout_detail);
        payChannelView = (TextView) findViewById(R.id.tv_pay_channel);
        discountView = (TextView) findViewById(R.id.tv_order_discount);
        couponView = (TextView) findViewById(R.id.tv_order_coupon);
        merchantView = (TextView) findViewById(R.id.tv_merchant);
        payChannelNameView = (TextView) findViewById(R.id.tv_pay_channel_name);

        paymentRecyclerView = (RecyclerView) findViewById(R.id.payment_recyclerView);
        // The merchant name comes from static cashier config rather than the response; a null or
        // empty name shows as blank.
        merchantView.setText(TextUtils.isEmpty(CashierConfig.merchantName) ? "" : CashierConfig.merchantName);
        // The adapter starts with null data, and nothing in this class fills it; the click handler
        // below reads adapter.data by position.
        adAdapter = new BDAdAdapter(this, null);
        paymentRecyclerView.setAdapter(adAdapter);
        paymentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 设置RecyclerView更新时动画为None
        ((SimpleItemAnimator) paymentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The list stays hidden; nothing in this class makes it visible.
        paymentRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void doBusiness() {
        super.doBusiness();
        PayResultRequest params = new PayResultRequest();
        // The order id is read from static config, so it must be set before this screen starts.
        params.setOrderId(CashierConfig.orderId);
        // The handler below expects the answer as a PayResultEvent2 whose target is this activity.
        CashierApi.getInstance().queryPayResult(this, params);
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof PayResultEvent2) {
            PayResultEvent2 payEvent = (PayResultEvent2) event;
            // Every base activity receives every posted event, so this target check keeps other
            // screens' results from filling these views.
            if (payEvent.target instanceof BDPayResultActivity) {
                payResult = payEvent.response;
                orderState = payResult.getOrderState();

                // The detail block appears only once a result is in hand.
                detailLayout.setVisibility(View.VISIBLE);
                // The order amount uses formatPrice; the other amounts use formatAmount with
                // false.
                realCostView.setText(PriceFormatter.formatPrice(payResult.getOrderAmount()));
                payChannelView.setText(PriceFormatter.formatAmount(payResult.getPayAmount(), false));
                payChannelNameView.setText(TextUtils.isEmpty(payResult.getRealChannelName()) ? "" : payResult.getRealChannelName());
                discountView.setText(PriceFormatter.formatAmount(payResult.getActivityDiscountAmount(), false));
                couponView.setText(PriceFormatter.formatAmount(payResult.getCouponDiscountAmount(), false));
            }
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The right button takes the same path as back, so both exits report the result to the
        // caller.
        onBackClick();
    }

    @Override
    public void onBackClick() {
        // 关闭收银台支付页面
        if (BDCashierActivity.currentInstance != null) {
            BDCashierActivity.currentInstance.finish();
        }
        // 关闭中间页
        if (BDMiddleActivity.instance != null) {
            BDMiddleActivity.instance.finish();
        }
        // 支付结果通知
        PayResultVO resultVO = new PayResultVO();
        // Only the exact state "PAY_SUCCESS" gives 9999; any other state, including null before
        // the response arrives, gives 1000.
        resultVO.setCode("PAY_SUCCESS".equals(orderState) ? 9999 : 1000);
        // On success the message is the local success string; otherwise it is the server's reason,
        // or null when no response has come yet.
        resultVO.setMsg("PAY_SUCCESS".equals(orderState) ? mContext.getString(R.string.pay_success) : (payResult != null ? payResult.getReason() : null));
        // The result is dispatched before this screen finishes.
        PayCallbackDispatcher.getInstance().dispatchPayResult(resultVO);

        finish();
    }

    /**
     * Created on the first coupon tap and reused for later taps.
     */
    public CouponDialog couponDialog;

    @Override
    public void initListener() {
        super.initListener();
        adAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MultiItemTypeAdapter adapter, View view, int position) {
                // The cast assumes every item in the adapter data is an AdsBean.
                AdsBean item = (AdsBean) adapter.data.get(position);
                if (item != null) {
                    if (item.getType() == 1) {
                        //广告类型1为优惠卡券
                        if (couponDialog == null) couponDialog = new CouponDialog(mContext);
                        // The dialog is shown first, then its fields are filled. Each view is
                        // null-checked because the dialog exposes them as plain fields.
                        if (!couponDialog.isShowing()) couponDialog.show();
                        if (couponDialog.descView != null) {
                            couponDialog.descView.setText(TextUtils.isEmpty(item.getDesc()) ? "" : item.getDesc());
                        }
                        if (couponDialog.titleView != null) {
                            couponDialog.titleView.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                        }
                        if (couponDialog.amountView != null) {
                            // Unlike the text fields, the coupon amount is passed to
                            // formatCouponAmount without an empty check.
                            couponDialog.amountView.setText(PriceFormatter.formatCouponAmount(item.getCouponAmount()));
                        }
                        if (couponDialog.couponTitleView != null) {
                            couponDialog.couponTitleView.setText(TextUtils.isEmpty(item.getCouponTitle()) ? "" : item.getCouponTitle());
                        }
                        if (couponDialog.couponDescView != null) {
                            couponDialog.couponDescView.setText(TextUtils.isEmpty(item.getCouponDesc()) ? "" : item.getCouponDesc());
                        }
                    }
                }
            }
        });
    }
}
