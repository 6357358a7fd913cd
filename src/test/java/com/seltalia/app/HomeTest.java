/*
 * Robolectric tests that drive MainActivity's home tab and CargoDeclarationActivity through the
 * Backend helper, checking the visible texts, the bottom dialogs and the intents the screens
 * start. Most tests open the home through home(), which waits until the function grid has loaded
 * and a dialog is up. From there they work on whichever BottomDialog was started last. Taps go
 * through click and clickRow, which move the main looper's clock on around each tap so the
 * screens' click debounce lets it through and any posted work runs. Any error that RxJava could
 * not deliver is collected in crashes, and the test fails on it in tearDown.
 */
package com.seltalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.haibin.calendarview.CalendarView;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.lorderen.app.payment.activity.BDCashierActivity;
import com.seltalia.app.activity.declaration.CargoDeclarationActivity;
import com.seltalia.app.activity.h5.H5Activity;
import com.seltalia.app.activity.home.HomeFragment;
import com.seltalia.app.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Home tab's jobs: home info and weather, the notice dialog, ticket search, cargo declaration. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** What a callback threw on the main thread: on a device, a crash. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
        Backend.finish();
        // Errors RxJava cannot hand to a subscriber land in crashes instead of going to the
        // default handler, so tearDown can report every one of them.
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    /** Dialogs and SPUtils' preferences outlive a test in this JVM. */
    @After
    public void tearDown() {
        // Dismissing dialogs first keeps a notice or picker from one test showing up as the newest
        // running dialog in the next.
        closeDialogs();
        Backend.finish();
        RxJavaPlugins.reset();
        // Comparing against an empty list, rather than checking isEmpty, makes a failure print the
        // collected throwables.
        assertEquals(List.of(), crashes);
    }

    @Test
    public void loggedInHomeShowsTheUsersTripAndAPickedStartPortsWeather() {
        Backend.login("10001");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The expected trip title is tomorrow's date as MM月dd日 plus a fixed suffix; Calendar.add
        // rolls over month and year ends, so on the last day of a month the title starts with the
        // next month and day 01.
        String title = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(tomorrow.getTime()) + " 全新旅程即将开启";

        MainActivity activity = home();
        // The trip card loads asynchronously, so the test polls until its title appears before
        // checking times and ports.
        Backend.waitFor("the trip", () -> texts(activity).contains(title));
        assertTrue(texts(activity).containsAll(List.of("09:30", "新海港", "11:00", "徐闻港")));
        // The top banner is only expected for the logged-in user with a trip.
        assertEquals(View.VISIBLE, homeFragment(activity).indexTopBannerView.getVisibility());

        View select = homeFragment(activity).indexTopSelectView;
        // The start-city picker lists lines first, then the ports of the chosen line; each
        // clickRow matches a row by its leading texts.
        click(select.findViewById(R.id.startCityValueTv));
        clickRow(dialog().findViewById(R.id.selectRv), "北海", "海口");
        clickRow(dialog().findViewById(R.id.selectRv), "北海国际客运港", "秀英港");
        // Choosing 北海国际客运港 makes the page fetch that port's weather, shown as city name plus
        // temperature.
        Backend.waitFor("the start port's weather", () -> texts(activity).contains("北海26 °C"));
    }

    @Test
    public void withTheLocationPermissionTheHomePageFillsOnceTheMapSdkAnswers() {
        // With location permissions granted, the home asks the map SDK for a position before it
        // loads its data.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        MainActivity activity = Backend.open(MainActivity.class, null);
        // no network for the SDK here: it answers with an error after its own timeout, and the page asks without a location
        Backend.waitFor("the SDK's answer", 60, () -> SPUtils.getInstance().getString("location", null) != null);
        // The SDK's error answer leaves both coordinates empty, so only the separating comma is
        // stored.
        assertEquals(",", SPUtils.getInstance().getString("location"));
        // The page still fills after a failed location: function grid, default line ports and the
        // notice tab.
        Backend.waitFor("the page", () -> texts(activity).containsAll(List.of("货物申报", "新海港", "徐闻港", "公告")));
    }

    @Test
    public void noticeDialogShowsOnceAndStaysAwayForItsDays() {
        // Notices come one after another in the same dialog: agreeing to the first brings up the
        // next.
        MainActivity first = home();
        assertEquals("购票须知", noticeTitle());
        // The first notice has no "don't show again" checkbox, while the second one does.
        assertEquals(View.GONE, dialog().findViewById(R.id.checkbox).getVisibility());
        click(dialog().findViewById(R.id.agreementTv));
        assertEquals("大风天气停航提示", noticeTitle());
        assertEquals("7天内不再弹出", text(dialog(), R.id.checkbox));
        // The checkbox is ticked with performClick directly, without click()'s looper idling,
        // before the dismissing tap.
        dialog().findViewById(R.id.checkbox).performClick();
        click(dialog().findViewById(R.id.notAgreementTv));
        // position "1" and "3" notices belong to other pages
        assertTrue(BaseDialog.getRunningDialogList().isEmpty());
        first.finish();

        // On the second opening the first notice shows again, but agreeing to it leaves no dialog,
        // because the ticked notice is held back.
        MainActivity second = home();
        click(dialog().findViewById(R.id.agreementTv));
        assertTrue(BaseDialog.getRunningDialogList().isEmpty());
        second.finish();

        // ticked eight days ago: the seven days are over
        SPUtils.getInstance().put(Utils.getDeviceId() + "2", System.currentTimeMillis() - 8 * 24 * 3600_000L);
        home();
        click(dialog().findViewById(R.id.agreementTv));
        assertEquals("大风天气停航提示", noticeTitle());
    }

    @Test
    public void ticketSearchOpensTheTicketMiniAppWithTheQuery() {
        MainActivity activity = home();
        // The notice dialog would otherwise be the newest dialog and take the picker taps.
        closeDialogs();
        View select = homeFragment(activity).indexTopSelectView;
        click(select.findViewById(R.id.startCityValueTv));
        clickRow(dialog().findViewById(R.id.selectRv), "徐闻", "海口");
        clickRow(dialog().findViewById(R.id.selectRv), "徐闻港", "新海港");
        // the port pick goes on to the calendar: the 15th of next month
        Calendar day = Calendar.getInstance();
        // Adding the month first and then setting day 15 never lands in the wrong month, since
        // every month has a 15th even where add clamps the day.
        day.add(Calendar.MONTH, 1);
        day.set(Calendar.DAY_OF_MONTH, 15);
        // The calendar opens on the current month, so one tap on the next-month arrow shows the
        // month of the chosen day.
        click(dialog().findViewById(R.id.iv_next));
        tapDay(dialog().findViewById(R.id.calendar_view), day);
        // Calendar.MONTH counts from 0, hence the +1 for the shown month; the weekday line turns
        // the locale's 星期X into 周X.
        assertEquals((day.get(Calendar.MONTH) + 1) + "月15日", text(select, R.id.selectDateTv));
        assertEquals(new SimpleDateFormat("EEEE", Locale.CHINA).format(day.getTime()).replace("星期", "周"), text(select, R.id.isTodayTv));
        // ... and the date pick to the types of home.loadTicketCategory
        clickRow(dialog().findViewById(R.id.ticketRv), "小车票");
        clickRow(dialog().findViewById(R.id.ticketRv), "小型客车(5座及以下)");
        // The search button starts the ticket mini-app through Backend, and its start intent is
        // read next.
        click(select.findViewById(R.id.checkTicketBtn));

        Intent intent = Backend.nextAppStart();
        assertEquals("YOUR_NEBULA_APP_ID", intent.getStringExtra("appId"));
        // The page path carries the ports' codes, ticket category, vehicle type, line code and
        // names, and the date as yyyy-MM-dd.
        assertEquals("/pages/index/index?departurePortCode=202&arrivePortCode=102&ticketCategory=C01&motoType=1"
                + "&shipLine=XW-HK&shiplineStartName=徐闻&shiplineEndName=海口&date="
                + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()), intent.getStringExtra("page"));
        // the mini-app's page, on the app's web host, pays through the cashier
        WebView page = Backend.webView(Backend.open(com.alipay.mobile.nebulacore.ui.H5Activity.class, intent).getWindow().getDecorView());
        assertTrue(page.getUrl().startsWith("https://app.example/apps/YOUR_NEBULA_APP_ID/index.html"));
        // Calling together_pay from the page must lead to the payment SDK's cashier screen.
        Backend.jsCall(page, "together_pay", "{\"orderId\":\"P202406010001\",\"platCode\":\"SELTALIA\"}");
        assertEquals(BDCashierActivity.class.getName(), Backend.nextAppStart().getComponent().getClassName());
    }

    @Test
    public void searchIsRefusedUntilLinePortAndTypeArePicked() {
        MainActivity activity = home();
        closeDialogs();
        View select = homeFragment(activity).indexTopSelectView;
        // With nothing picked, the search is refused first for the missing ticket type.
        click(select.findViewById(R.id.checkTicketBtn));
        assertEquals("请选择票类", toast());

        // a new line clears the port
        click(select.findViewById(R.id.startCityValueTv));
        clickRow(dialog().findViewById(R.id.selectRv), "北海", "海口");
        // Cancelling the port step after choosing a line leaves the line set but no port.
        click(dialog().findViewById(R.id.cancelTv));
        click(select.findViewById(R.id.selectTicketTv));
        // The ticket-type picker is refused without a port, and the search names the start, end
        // and line as missing.
        assertEquals("请选择城市", toast());
        click(select.findViewById(R.id.checkTicketBtn));
        assertEquals("始发地、到达地和航线不能为空", toast());
        assertTrue(BaseDialog.getRunningDialogList().isEmpty());
        // None of the refusals opened a dialog or started the mini-app.
        assertNull(Backend.nextAppStart());
    }

    @Test
    public void homeEntriesOpenTheirPagesAndCargoDeclarationSearchesDeclarableTypes() {
        MainActivity activity = home();
        closeDialogs();
        HomeFragment home = homeFragment(activity);
        // 02 external link: the notice line
        click(home.noticeSwitcher.getChildAt(0));
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        // Notice links open in the app's H5 screen with a URL on the Backend server's host.
        assertEquals(Backend.start().url() + "/news/1001.html", intent.getStringExtra("url"));
        // 03 ticket mini-app page: a hot service
        clickRow(home.indexTopHotServiceView.findViewById(R.id.hotServiceRv), "汽车过海");
        intent = Backend.nextAppStart();
        // The hot-service entry opens the mini-app's index page without any query.
        assertEquals("/pages/index/index", intent.getStringExtra("page"));
        // 01 internal feature: the function grid's cargo declaration
        clickRow(home.indexTopFunctionView.findViewById(R.id.topIndexFunctionRv), "货物申报");
        intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CargoDeclarationActivity.class.getName(), intent.getComponent().getClassName());

        // the home stored a location on Weizhou island, whose own line is out of use: Beihai is the nearest
        SPUtils.getInstance().put("location", "109.1180,21.0410");
        // The intent from the function grid's tap is opened for real, so the declaration screen
        // starts exactly as the home launched it.
        CargoDeclarationActivity cargo = Backend.open(CargoDeclarationActivity.class, intent);
        Backend.waitFor("the nearest port", () -> "北海国际客运港".equals(text(cargo.selectView, R.id.startPortValueTv)));
        assertEquals("北海", text(cargo.selectView, R.id.startCityValueTv));
        click(cargo.selectView.findViewById(R.id.selectTicketTv));
        // The ticket-type dialog appears after the declarable types arrive; idling the looper
        // afterwards lets its list bind its rows.
        Backend.waitFor("declarable types", () -> !BaseDialog.getRunningDialogList().isEmpty());
        ShadowLooper.idleMainLooper();
        // The dialog's texts start with its title and cancel button, followed by only the
        // declarable types: small car and truck.
        assertEquals(List.of("选择票类", "取消", "小车票", "货车票"), StartApp.texts(dialog()));
        clickRow(dialog().findViewById(R.id.ticketRv), "货车票");
        clickRow(dialog().findViewById(R.id.ticketRv), "4.2米及以下货车");
        click(cargo.selectView.findViewById(R.id.checkTicketBtn));
        // The regex pins the ports (301 to 101), the truck category T01 and the goods-declaration
        // flag at the end, while .* lets any parameters in between pass.
        assertTrue(Backend.nextAppStart().getStringExtra("page")
                .matches("/pages/index/index\\?departurePortCode=301&arrivePortCode=101&ticketCategory=T01.*&goodsDelcare=1"));
    }

    @Test
    public void cargoDeclarationWithAFailedLocationShowsTheDefaultPort() {
        // a failed location is stored as ","
        SPUtils.getInstance().put("location", ",");
        // No intent is needed here: the declaration screen reads only the stored location.
        CargoDeclarationActivity cargo = Backend.open(CargoDeclarationActivity.class, null);
        Backend.waitFor("the default port", () -> "新海港".equals(text(cargo.selectView, R.id.startPortValueTv)));
    }

    /**
     * Waits for both the function grid's "货物申报" and a running dialog, so callers start with the
     * notice dialog up; tests that need other dialogs close it first.
     */
    private static MainActivity home() {
        MainActivity activity = Backend.open(MainActivity.class, null);
        Backend.waitFor("home data", () -> texts(activity).contains("货物申报") && !BaseDialog.getRunningDialogList().isEmpty());
        return activity;
    }

    private static HomeFragment homeFragment(MainActivity activity) {
        // MainActivity adds the home tab's fragment under the tag "home"; null would mean the tab
        // was not created.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
    }

    private static List<String> texts(Activity activity) {
        return StartApp.texts(activity.getWindow().getDecorView());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Reads the latest toast's view texts joined together; it assumes a toast has been shown
        // during this test.
        return String.join("", StartApp.texts(ShadowToast.getLatestToast().getView()));
    }

    private static View dialog() {
        // The running list keeps dialogs in the order they were shown, so the last entry is the
        // one on top; the cast assumes every one is a BottomDialog.
        List<BaseDialog> dialogs = BaseDialog.getRunningDialogList();
        return ((BottomDialog) dialogs.get(dialogs.size() - 1)).getCustomView();
    }

    private static String noticeTitle() {
        return text(dialog(), R.id.titleTv);
    }

    private static void closeDialogs() {
        for (BaseDialog dialog : BaseDialog.getRunningDialogList()) {
            ((BottomDialog) dialog).dismiss();
        }
        // Idling one second lets the dismissals finish, so the running-dialog list is empty
        // afterwards.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A tap after the debounce interval. */
    private static void click(View view) {
        // Idling 600 ms before the tap makes it count as a new click after the previous one; the
        // 300 ms afterwards runs what the click posted, such as a dialog or list update.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** Taps the row whose texts start with these. */
    private static void clickRow(RecyclerView list, String... texts) {
        // Idling first lets the RecyclerView lay out its rows before their texts are read.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching is by prefix of the texts joined with "|": row texts 北海, 海口, … give
            // "北海|海口|…", which starts with "北海|海口". A single text such as "北海" would also match a
            // row starting with "北海国际客运港", and the first match wins.
            if (String.join("|", StartApp.texts(list.getChildAt(i))).startsWith(String.join("|", texts))) {
                click(list.getChildAt(i));
                return;
            }
        }
        // The failure lists every text in the list, so a missing or renamed row is easy to see.
        throw new AssertionError("no row " + String.join("|", texts) + " in " + StartApp.texts(list));
    }

    /** Taps a day of the month the calendar shows (its grid starts on the Sunday before the 1st). */
    private static void tapDay(CalendarView calendar, Calendar day) {
        View month = calendar.getChildAt(1);
        // The month view is drawn once onto an offscreen bitmap before the touch is sent.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday, so the 1st sits DAY_OF_WEEK − 1 cells in. If the 1st is a
        // Wednesday (4), it is at cell 3 and the 15th at cell 17.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7;
        // The touch point is the centre of the cell in a 7-column, 6-row grid. Cell 17 is column 3
        // and row 2, so x = 3.5 × width / 7 and y = 2.5 × height / 6.
        float y = (cell / 7 + 0.5f) * month.getHeight() / 6;
        long now = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Picking a date replaces the calendar with the ticket-type dialog, so the wait is for
        // exactly one dialog holding ticketRv.
        Backend.waitFor("the ticket types", () -> BaseDialog.getRunningDialogList().size() == 1
                && ((BottomDialog) BaseDialog.getRunningDialogList().get(0)).getCustomView().findViewById(R.id.ticketRv) != null);
    }
}
