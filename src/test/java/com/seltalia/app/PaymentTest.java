package com.seltalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorderen.app.payment.activity.BDCashierActivity;
import com.lorderen.app.payment.activity.BDCouponActivity;
import com.lorderen.app.payment.activity.BDMiddleActivity;
import com.lorderen.app.payment.activity.BDPayResultActivity;
import com.lorderen.app.payment.dialog.LeaveCashierDialog;
import com.lorderen.app.payment.open.ParamVO;
import com.lorderen.app.payment.open.PayResultVO;
import com.lorderen.app.payment.open.Payment;
import com.seltalia.app.activity.PayResultReceiveActivity;
import com.seltalia.app.util.UserUtils;
import com.seltalia.server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J35/J36: a shop page's together_pay opens the cashier; the payment's result goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StubServer server;
    private MainActivity main;
    private WebView page;

    @Before
    public void setUp() {
        long t0 = System.currentTimeMillis();
        server = Backend.start();
        UserUtils.setAuthToken(server.state().issueToken("10001"));
        main = open(MainActivity.class, null);
        main.findViewById(R.id.tabStoreTv).performClick();
        Backend.waitFor("shop page", () -> Backend.webView(main.getWindow().getDecorView()) != null);
        page = Backend.webView(main.getWindow().getDecorView());
        System.out.println("TIMING setup " + (System.currentTimeMillis() - t0));
    }

    @After
    public void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void cashierShowsTheOrderAndADiscountAndACouponLowerTheAmount() {
        BDCashierActivity cashier = pay("P202406010001");
        assertEquals("¥50.00", cashier.orderCostView.getText().toString());
        assertEquals("新海港-海安港 船票 1张", cashier.orderContentView.getText().toString());
        List<String> texts = shown(cashier.payChannelRecyclerView);
        assertTrue(texts.toString(), texts.contains("支付宝") && texts.contains("微信支付"));

        Backend.waitFor("discounts", () -> cashier.discountList != null);
        tap(cashier.discountHintLayout);
        click((RecyclerView) ShadowDialog.getLatestDialog().findViewById(com.lorderen.app.payment.R.id.payment_recyclerView), 0);
        assertEquals("-¥3.00", cashier.discountAmountView.getText().toString());

        chooseCoupon(cashier, "CP1001");
        assertEquals("-¥10.00", cashier.couponAmountView.getText().toString());
        assertEquals("¥37.00", cashier.subtotalView.getText().toString());

        // leaving asks first; leaving reports the payment cancelled to the page
        cashier.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave instanceof LeaveCashierDialog && leave.isShowing());
        assertFalse(cashier.isFinishing());
        leave.findViewById(com.lorderen.app.payment.R.id.btn_dialog_cancel).performClick();
        assertTrue(cashier.isFinishing());
        assertTrue(Backend.jsAnswer(page), Backend.jsAnswer(page).contains("\"code\":1003"));
    }

    private BDCashierActivity pay(String orderId) {
        Backend.jsCall(page, "together_pay", "{\"orderId\":\"" + orderId + "\",\"platCode\":\"SELTALIA\"}");
        BDCashierActivity cashier = open(BDCashierActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
        System.out.println("TIMING cashier opened " + System.currentTimeMillis());
        Backend.waitFor("cashier", () -> cashier.cashierResponse != null);
        System.out.println("TIMING cashier loaded " + System.currentTimeMillis());
        return cashier;
    }

    private void chooseCoupon(BDCashierActivity cashier, String couponCode) {
        Backend.waitFor("coupons", () -> cashier.canUseCoupons != null);
        tap(cashier.couponLayout);
        Intent request = Shadows.shadowOf(cashier).getNextStartedActivity();
        BDCouponActivity coupons = open(BDCouponActivity.class, request);
        int position = 0;
        while (!coupons.canList.get(position).getCouponCode().equals(couponCode)) {
            position++;
        }
        click(coupons.canRecycler, position);
        tap(coupons.submitButton);
        Shadows.shadowOf(cashier).receiveResult(request, Activity.RESULT_OK, Shadows.shadowOf(coupons).getResultIntent());
    }

    /** A click a moment after the last one (the screens ignore a second click within half a second). */
    private static void tap(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
    }

    private static List<String> shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return StartApp.texts(list);
    }

    private static void click(RecyclerView list, int position) {
        shown(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
