/*
 * Robolectric tests that start from the MainActivity opened in setUp and reach the orders tab, the
 * shop page, the feedback form and the protocol screen. next() takes the application's next
 * started intent and checks its target class. The tests then either open that intent with
 * Backend.open or only check its extras, such as the mini-app page or H5 URL. The feedback test
 * reads the Backend server's stored feedbacks to see what the form sent.
 */
package com.seltalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.seltalia.app.activity.h5.H5Activity;
import com.seltalia.app.activity.h5.H5Fragment;
import com.seltalia.app.activity.h5.errorpage.H5ErrorFragment;
import com.seltalia.app.activity.login.LoginActivity;
import com.seltalia.app.activity.mine.MineFragment;
import com.seltalia.app.activity.order.OrderFragment;
import com.seltalia.app.activity.proctocol.ProtocolActivity;
import com.seltalia.app.activity.suggestion.SuggestionActivity;
import com.seltalia.app.constant.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Orders tab, shop tab, feedback and the protocol screen, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServicePagesTest {

    private MainActivity main;

    @Before
    public void setUp() {
        Backend.start();
        main = Backend.open(MainActivity.class, null);
    }

    @After
    public void tearDown() {
        Backend.finish();
    }

    @Test
    public void eachOrderRowOpensItsPageOnceLoggedIn() {
        main.findViewById(R.id.tabOrderTv).performClick();
        OrderFragment orders = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("order");
        // The orders fragment is wired as its presenter's view.
        assertSame(orders, orders.mPresenter.view);

        Backend.click(main.getWindow().getDecorView(), "船票订单");
        // Before login, a ticket-order row only leads to the login screen.
        next(LoginActivity.class);

        Backend.login("10001");
        // pages and miniRows are parallel: the row at index i must open the mini-app on the page
        // at index i.
        String[] pages = {"/pages/appointment/orderList/index", "/pages/appointment/orderList/index?status=waitPay",
                "/pages/appointment/orderList/index?status=waitTrip", "/pages/appointment/insureList/index"};
        int[] miniRows = {R.id.shipOrderRL, R.id.pendingPaymentTv, R.id.waitTravelTv, R.id.shipInsuranceRL};
        for (int i = 0; i < pages.length; i++) {
            // clickListener is called directly with each row's view, without going through a tap.
            orders.clickListener(orders.getView().findViewById(miniRows[i]));
            Intent intent = next(com.alipay.mobile.nebulacore.ui.H5Activity.class);
            assertEquals("YOUR_NEBULA_APP_ID", intent.getStringExtra("appId"));
            assertEquals(pages[i], intent.getStringExtra("page"));
        }
        orders.clickListener(orders.getView().findViewById(R.id.shoppingOrderRL));
        assertEquals(Constant.getOrderUrl(), next(H5Activity.class).getStringExtra("url"));
        for (int row : new int[]{R.id.ticketOrderRL, R.id.hotelOrderRL}) {
            orders.clickListener(orders.getView().findViewById(row));
            // The ticket and hotel rows open external HTTPS pages in the H5 screen; only the
            // scheme is checked.
            assertTrue(next(H5Activity.class).getStringExtra("url").startsWith("https://"));
        }
    }

    @Test
    public void shopTabShowsTheShopPageAndItsErrorView() {
        main.findViewById(R.id.tabStoreTv).performClick();
        Fragment store = main.getSupportFragmentManager().findFragmentByTag("store");
        // The store fragment adds its H5Fragment as a child asynchronously, so the test polls
        // until a child exists.
        Backend.waitFor("shop page", () -> !store.getChildFragmentManager().getFragments().isEmpty());
        // The WebView is the first child of the H5Fragment's container.
        WebView web = (WebView) ((H5Fragment) store.getChildFragmentManager().getFragments().get(0)).contentH5View.getChildAt(0);
        assertEquals(Constant.getH5ShopUrl(), Shadows.shadowOf(web).getLastLoadedUrl());

        // A main-frame load error with code −2 (WebViewClient's ERROR_HOST_LOOKUP) is sent
        // straight to the page's WebViewClient.
        Shadows.shadowOf(web).getWebViewClient().onReceivedError(web, mainFrame(Constant.getH5ShopUrl()), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        // The error swaps the child fragment for H5ErrorFragment, which shows the load-failure
        // text.
        Backend.waitFor("error view", () -> store.getChildFragmentManager().getFragments().get(0) instanceof H5ErrorFragment);
        assertTrue(StartApp.texts(store.getView()).contains("网页加载失败!"));
    }

    @Test
    public void feedbackWithTypeTextAndPictureIsStoredAndEmptyTextIsRefused() throws Exception {
        View home = main.getWindow().getDecorView();
        Backend.waitFor("function grid", () -> StartApp.texts(home).contains("意见反馈"));
        Backend.click(home, "意见反馈");
        SuggestionActivity form = Backend.open(SuggestionActivity.class, next(SuggestionActivity.class));
        View root = form.getWindow().getDecorView();
        Backend.waitFor("feedback types", () -> StartApp.texts(root).contains("购票问题"));
        Backend.click(root, "购票问题");
        Backend.click(root, "联系方式");
        // Tapping 联系方式 opens an input that takes focus, and the focused view is taken as that
        // EditText.
        EditText contact = (EditText) root.findFocus();
        contact.setText("13800000000");
        Backend.click(root, "确定");

        // The count before submitting is where the new feedback's index will be.
        int stored = Backend.start().state().feedbacks.size();
        Backend.click(root, "提交");
        // Submitting without detail text is refused with a toast.
        assertEquals("请输入意见详情", Backend.toast());

        File photo = new File(form.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 × 8 JPEG in the cache directory serves as the picked photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        form.photoRv.getChildAt(0).performClick();
        LocalMedia picked = new LocalMedia();
        picked.setCompressPath(photo.getPath());
        // The picker's result listener is called directly with a LocalMedia whose compress path is
        // the test photo.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        form.suggestionEt.setText("候船厅空调温度太低");
        Backend.click(root, "提交");
        Backend.waitFor("feedback stored", () -> Backend.start().state().feedbacks.size() == stored + 1);
        JSONObject feedback = Backend.start().state().feedbacks.get(stored);
        // 02 is the type code sent for 购票问题.
        assertEquals("02", feedback.getString("feedbackType"));
        assertEquals("候船厅空调温度太低", feedback.getString("feedbackContent"));
        assertEquals("13800000000", feedback.getString("contactMobile"));
        String image = feedback.getString("image");
        assertTrue(image.startsWith("data:img/jpg;base64,"));
        // The image is a data URL, so the Base64 part starts after the first comma; decoding it to
        // an 8-pixel-wide bitmap shows the picture reached the server.
        byte[] png = java.util.Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1));
        assertEquals(8, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        // The form closes itself after a stored submission.
        Backend.waitFor("form closed", form::isFinishing);
    }

    @Test
    public void protocolScreenFromTheServiceMenuOpensEachPage() {
        main.findViewById(R.id.tabMineTv).performClick();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mine");
        Backend.click(mine.myServiceRv, "服务协议");
        ProtocolActivity protocol = Backend.open(ProtocolActivity.class, next(ProtocolActivity.class));

        // Map.of has no fixed iteration order, so each entry is checked on its own and the order
        // of the clicks does not matter.
        Map<String, String> pages = Map.of("用户协议", "/p/5/index.html", "隐私政策", "/p/6/index.html",
                "购票须知", "/p/7/index.html", "会员守则", "/p/8/index.html");
        for (Map.Entry<String, String> page : pages.entrySet()) {
            Backend.click(protocol.getWindow().getDecorView(), page.getKey());
            assertTrue(next(H5Activity.class).getStringExtra("url").endsWith(page.getValue()));
        }
    }

    /** The next screen started, which must be of this class. */
    private static Intent next(Class<?> screen) {
        // If nothing was started, the intent is null and the class-name comparison fails against
        // null instead of throwing.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    private static WebResourceRequest mainFrame(String url) {
        // A minimal request that reports itself as the main frame and a plain GET for the given
        // URL.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
