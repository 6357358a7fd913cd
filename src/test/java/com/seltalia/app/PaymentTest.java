/*
 * Robolectric tests for the payment SDK's cashier, started when the shop tab's web page calls
 * together_pay. setUp gives the SDK this test's Application, issues a token for user 10001, opens
 * MainActivity on the store tab and keeps its WebView. Every activity the tests start goes through
 * open() or payThroughTheChannel and is recorded in opened, and tearDown destroys them in reverse
 * order. A payment's outcome comes back two ways: as an intent that shop starts for
 * PayResultReceiveActivity, checked by handedBack, and as a JavaScript answer on the page, read
 * with Backend.jsAnswer.
 */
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The shop page's together_pay opens the cashier; the payment's result goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Controllers in the order their activities were opened; tearDown walks this list backwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StubServer server;
    private MainActivity shop;
    private WebView page;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // The app's start gave the SDK its Application; the SDK keeps the first one of the process, and
        // Robolectric makes a new one for each test, so the test hands it this test's one.
        assertTrue(Payment.getInstance().getContext() instanceof App);
        Field application = Payment.class.getDeclaredField("mApplication");
        application.setAccessible(true);
        application.set(Payment.getInstance(), RuntimeEnvironment.getApplication());
        server = Backend.start();
        // The token is set directly, with no login screen, so the page's calls run as user 10001.
        UserUtils.setAuthToken(server.state().issueToken("10001"));
        // the 商城 tab's page, where an order is paid
        shop = open(MainActivity.class, null);
        Backend.click(shop.findViewById(R.id.tabStoreTv));
        page = Backend.webView(shop.getSupportFragmentManager().findFragmentByTag("store").getView());
    }

    @After
    public void tearDown() {
        // Destroying the newest screens first takes down cashier and result screens before the
        // MainActivity that started them.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        Backend.finish();
    }

    @Test
    public void cashierShowsTheOrderAndADiscountAndACouponLowerTheAmount() {
        // pay waits until the cashier has loaded the order before the amount and description are
        // read.
        BDCashierActivity cashier = pay("P202406010001");
        assertEquals("¥50.00", cashier.orderCostView.getText().toString());
        assertEquals("新海港-海安港 船票 1张", cashier.orderContentView.getText().toString());
        // The channel list only has rows after shown measures and lays it out.
        List<String> texts = shown(cashier.payChannelRecyclerView);
        assertTrue(texts.toString(), texts.contains("支付宝") && texts.contains("微信支付"));

        Backend.waitFor("discounts", () -> cashier.discountList != null);
        tap(cashier.discountHintLayout);
        // The discount dialog's list is laid out and its first row tapped.
        click((RecyclerView) ShadowDialog.getLatestDialog().findViewById(com.lorderen.app.payment.R.id.payment_recyclerView), 0);
        assertEquals("-¥3.00", cashier.discountAmountView.getText().toString());

        chooseCoupon(cashier, "CP1001");
        assertEquals("-¥10.00", cashier.couponAmountView.getText().toString());
        // The subtotal is the order amount minus the discount and the coupon: 50.00 − 3.00 − 10.00
        // = 37.00.
        assertEquals("¥37.00", cashier.subtotalView.getText().toString());

        // leaving asks first; leaving reports the payment cancelled to the page
        cashier.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave instanceof LeaveCashierDialog && leave.isShowing());
        assertFalse(cashier.isFinishing());
        // In the leave dialog the cancel-id button is the one that closes the cashier.
        clickInDialog(com.lorderen.app.payment.R.id.btn_dialog_cancel);
        assertTrue(cashier.isFinishing());
        // Code 1003 is the cancelled answer the page gets; the whole answer is used as the failure
        // message.
        assertTrue(Backend.jsAnswer(page), Backend.jsAnswer(page).contains("\"code\":1003"));
    }

    @Test
    public void anOrderCoveredByACouponIsPaidAtOnceAndThePageGetsSuccess() {
        BDCashierActivity cashier = pay("P202406010002");
        chooseCoupon(cashier, "CP1002");
        // The coupon covers the whole order, so the subtotal is 0.00 and paying needs no channel.
        assertEquals("¥0.00", cashier.subtotalView.getText().toString());
        tap(cashier.payButton);
        // With nothing left to pay, the pay button goes straight to the result screen.
        Backend.waitFor("result page", () -> Shadows.shadowOf(cashier).peekNextStartedActivity() != null);
        BDPayResultActivity result = open(BDPayResultActivity.class, Shadows.shadowOf(cashier).getNextStartedActivity());
        resultReachesThePage(result, "¥10.00");
        assertEquals("¥10.00", result.couponView.getText().toString());
    }

    @Test
    public void aChannelPaymentStaysUnpaidUntilTheChannelReportsItPaid() {
        BDCashierActivity cashier = pay("P202406010003");
        ActivityController<BDMiddleActivity> waiting = payThroughTheChannel(cashier);
        // While the order is unpaid, the waiting screen starts nothing.
        assertNull(Shadows.shadowOf(waiting.get()).peekNextStartedActivity());
        // the user gives up waiting and leaves the cashier: the page gets the unpaid answer
        waiting.get().onBackPressed();
        // In the waiting screen's leave dialog the confirm button is the one that leaves.
        clickInDialog(com.lorderen.app.payment.R.id.btn_dialog_confirm);
        assertTrue(waiting.get().isFinishing());
        // Removed from opened before it is destroyed here, so tearDown does not destroy it a
        // second time.
        opened.remove(waiting);
        waiting.pause().stop().destroy();
        cashier.onBackPressed();
        clickInDialog(com.lorderen.app.payment.R.id.btn_dialog_cancel);
        assertTrue(Backend.jsAnswer(page), Backend.jsAnswer(page).contains("\"code\":1003"));
        // The SDK also hands the 1003 result to the app's result screen; this reads and checks
        // that intent.
        handedBack(1003);

        ActivityController<BDMiddleActivity> paying = payThroughTheChannel(pay("P202406010003"));
        server.state().markPaid("P202406010003");
        // After the server marks the order paid, a pause and resume makes the waiting screen check
        // the order again and move on to the result page.
        paying.pause().resume();
        Backend.waitFor("result page", () -> Shadows.shadowOf(paying.get()).peekNextStartedActivity() != null);
        paying.pause();
        // 268.00 is this order's amount as shown on the result page.
        resultReachesThePage(open(BDPayResultActivity.class, Shadows.shadowOf(paying.get()).getNextStartedActivity()), "¥268.00");
    }

    @Test
    public void ordersThatCannotBePaidShowTheirStateAndAMissingOrderIdGets3001() {
        // Each case is an order id and the message the cashier shows for it; the last id is one
        // the server does not know.
        String[][] cases = {
                {"P202406010004", "订单已支付完成，请勿重复支付哦～"},
                {"P202406010005", "订单已关闭，重新下单试试吧～"},
                {"P202406010006", "订单退款成功"},
                {"P209901010000", "哎呀，信息不见了，重新下单试试吧～"}};
        for (String[] order : cases) {
            BDCashierActivity cashier = cashier(order[0]);
            Backend.waitFor(order[1], () -> order[1].equals(cashier.errorMessageView.getText().toString()));
            // For every such order the cashier shows only the message and hides the payment part.
            assertEquals(View.GONE, cashier.cashierLayout.getVisibility());
        }

        List<PayResultVO> results = new ArrayList<>();
        // An empty ParamVO is refused right away: the callback has run with code 3001 before
        // openPayActivity returns.
        Payment.getInstance().openPayActivity(shop, new ParamVO(), results::add);
        assertEquals(3001, results.get(0).getCode());
        handedBack(3001);
        // The refusal starts no cashier; handedBack already took the only intent shop had started.
        assertNull(Shadows.shadowOf(shop).getNextStartedActivity());
    }

    /** Pays with the first channel (Alipay): the pay page waits for the channel, and the order is not paid. */
    private ActivityController<BDMiddleActivity> payThroughTheChannel(BDCashierActivity cashier) {
        tap(cashier.payButton);
        Backend.waitFor("pay page", () -> Shadows.shadowOf(cashier).peekNextStartedActivity() != null);
        ActivityController<BDMiddleActivity> waiting = Robolectric.buildActivity(BDMiddleActivity.class,
                Shadows.shadowOf(cashier).getNextStartedActivity()).setup();
        opened.add(waiting);
        Backend.waitFor("unpaid answer", () -> "PAY_WAIT".equals(waiting.get().orderState));
        return waiting;
    }

    /** The result page shows the server's pay result; leaving it answers the page with success. */
    private void resultReachesThePage(BDPayResultActivity result, String orderAmount) {
        Backend.waitFor("pay result", () -> "PAY_SUCCESS".equals(result.orderState));
        assertEquals(orderAmount, result.realCostView.getText().toString());
        result.onBackPressed();
        // Leaving the result page hands code 9999 to the app's result screen, and opening that
        // screen passes the outcome on to the page as JSCode 1000.
        open(PayResultReceiveActivity.class, handedBack(9999));
        assertTrue(Backend.jsAnswer(page), Backend.jsAnswer(page).contains("\"JSCode\":1000"));
    }

    /** The SDK hands each result to the app's result screen (PayResultReceiveActivity, extra data). */
    private Intent handedBack(int code) {
        Intent answer = Shadows.shadowOf(shop).getNextStartedActivity();
        assertEquals(PayResultReceiveActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(code, ((PayResultVO) answer.getSerializableExtra("data")).getCode());
        return answer;
    }

    /** The page pays an order: together_pay opens the cashier. */
    private BDCashierActivity cashier(String orderId) {
        // The order id is put straight into the JSON string, so it must not contain a quote.
        Backend.jsCall(page, "together_pay", "{\"orderId\":\"" + orderId + "\",\"platCode\":\"SELTALIA\"}");
        return open(BDCashierActivity.class, Shadows.shadowOf(shop).getNextStartedActivity());
    }

    private BDCashierActivity pay(String orderId) {
        BDCashierActivity cashier = cashier(orderId);
        // cashierResponse is set once the cashier has fetched the order, and the tests wait for it
        // before reading any fields.
        Backend.waitFor("cashier", () -> cashier.cashierResponse != null);
        return cashier;
    }

    private void chooseCoupon(BDCashierActivity cashier, String couponCode) {
        Backend.waitFor("coupons", () -> cashier.canUseCoupons != null);
        tap(cashier.couponLayout);
        Intent request = Shadows.shadowOf(cashier).getNextStartedActivity();
        BDCouponActivity coupons = open(BDCouponActivity.class, request);
        int position = 0;
        // Finds the coupon's row by its code; if no usable coupon has that code, the loop runs
        // past the end and get throws IndexOutOfBoundsException.
        while (!coupons.canList.get(position).getCouponCode().equals(couponCode)) {
            position++;
        }
        click(coupons.canRecycler, position);
        tap(coupons.submitButton);
        // Robolectric does not pass a result from one built activity to another by itself, so the
        // coupon screen's result intent is delivered to the cashier here.
        Shadows.shadowOf(cashier).receiveResult(request, Activity.RESULT_OK, Shadows.shadowOf(coupons).getResultIntent());
    }

    /** A click a moment after the last one (the screens ignore a second click within half a second). */
    private static void tap(View view) {
        // Moving the clock on by a full second keeps each tap clear of the half-second window.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
    }

    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static List<String> shown(RecyclerView list) {
        // Measuring and laying out at 1080 × 2000 makes the RecyclerView create and bind its
        // visible rows so their texts can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return StartApp.texts(list);
    }

    private static void click(RecyclerView list, int position) {
        shown(list);
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the position must
        // fall inside the 2000-pixel height.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so the activity has loaded its views before it is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
