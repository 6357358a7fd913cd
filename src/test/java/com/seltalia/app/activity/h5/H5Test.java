/*
 * Tests the app's H5 pages under Robolectric with native graphics: opening by url or by item id,
 * the JS plugin actions, the share channels, code scanning from a picked picture and car OCR. Each
 * test starts the backend and opens MainActivity. Most tests open a page through main.startUrl,
 * replay the started intent into H5Activity and take the WebView from the H5Fragment. jsCall sends
 * an action through the bridge with a new callback id, runs what the user must do next and parses
 * the page's answer. ok() requires JSCode 1000, and actions that cannot serve a call answer 2000.
 */
package com.seltalia.app.activity.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.scancode.export.adapter.MPScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.seltalia.app.Backend;
import com.seltalia.app.MainActivity;
import com.seltalia.app.R;
import com.seltalia.app.activity.login.LoginActivity;
import com.seltalia.app.util.UserUtils;
import com.seltalia.server.StubServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** H5 pages, their JS plugins, share, scan and car OCR. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5Test {

    /** A page of the app's own domain, the only one H5JSApiPermissionProviderImpl lets call the plugins. */
    private static final String PAGE = "https://app.example/news/1001.html";

    /**
     * The backend started in setUp. Its url serves the test pictures and gives one test a page on
     * a host other than the app's.
     */
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = Backend.start();
        main = Backend.open(MainActivity.class, null);
    }

    @After
    public void tearDown() {
        Backend.finish();
    }

    @Test
    public void aUrlOrAnInfoItemOpensInH5ActivityWithItsTitle() {
        main.startUrl(PAGE);
        // startUrl only starts an activity, so the started intent is taken from main's shadow and
        // opened by hand.
        H5Fragment page = open(shadowOf(main).getNextStartedActivity());
        WebView webView = webView(page);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        // The chrome client is called directly, as a page would call it on receiving a title. The
        // nav title must then equal the WebView's title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "端午假期港口运力加密");
        assertEquals(webView.getTitle(), page.h5_nav_title.getText().toString());

        // a turn of the device makes the screen again with its one page
        H5Activity again = Backend.recreate((H5Activity) page.getActivity());
        // Idling the main looper lets the recreated screen finish restoring before its fragments
        // are counted. Exactly one fragment means the restore added no second page.
        ShadowLooper.idleMainLooper();
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
        assertEquals(PAGE, shadowOf(webView((H5Fragment) again.getSupportFragmentManager().findFragmentById(R.id.webviewFL))).getLastLoadedUrl());

        // with an id the page is the item's html from home.infoDetail
        main.startHtmlTextActivity("港航公告", "1001");
        page = open(shadowOf(main).getNextStartedActivity());
        assertEquals("港航公告", page.h5_nav_title.getText().toString());
        // An id page is loaded as html data, so its content is checked through the last loaded
        // data and not the last url.
        assertTrue(shadowOf(webView(page)).getLastLoadData().data.contains("每日加开航班12个"));
    }

    @Test
    public void eachUserPluginActionAnswersFromTheAppsState() throws Exception {
        // Logging in first makes the token, login state and user that the plugins answer with
        // belong to this user.
        Backend.login("10001");
        String token = UserUtils.getSimpleAuthToken();
        WebView webView = webView(openUrl(PAGE));
        assertEquals(token, ok(jsCall(webView, "getToken", "{}")).getString("token"));
        assertEquals(true, ok(jsCall(webView, "isLogin", "{}")).getBoolean("isLogin"));
        assertEquals("旅客0000", JSON.parseObject(ok(jsCall(webView, "getUser", "{}")).getString("user")).getString("nickName"));
        String encrypted = ok(jsCall(webView, "encryptAESfunc", "{\"text\":\"13800000000\"}")).getString("result");
        // The encrypted text is not inspected. Passing it back to decrypt and getting the phone
        // number again shows that the two actions agree.
        assertEquals("13800000000", ok(jsCall(webView, "decryptAESfunc", "{\"text\":\"" + encrypted + "\"}")).getString("result"));
        ok(jsCall(webView, "hgH5SaveCache", "{\"cacheKey\":\"lastLine\",\"cacheValue\":\"HK-XW\"}"));
        // Save and read use the same cacheKey, so the read answers with the saved value.
        assertEquals("HK-XW", ok(jsCall(webView, "hgH5ReadCache", "{\"cacheKey\":\"lastLine\"}")).getString("result"));

        // The picture comes from the server's images and is put into a data URL, as a page would
        // send it.
        String picture = Base64.getEncoder().encodeToString(png("car_1"));
        String url = ok(jsCall(webView, "uploadImage", "{\"image\":\"data:image/png;base64," + picture + "\"}")).getString("result");
        // The url the upload answers with must serve an image that decodes.
        assertNotNull(BitmapFactory.decodeStream(new URL(url).openStream()));
        String compressed = ok(jsCall(webView, "CompressImage", "{\"image\":\"data:image/png;base64," + picture + "\"}")).getString("result");
        assertTrue(compressed.startsWith("data:img/jpg;base64,"));
        // Unlike the upload and compress calls, the album save takes bare base64 with no data URL
        // prefix. Success shows as exactly one row in the internal images store.
        ok(jsCall(webView, "saveImageToPhotosAlbum", "{\"image\":\"" + picture + "\"}"));
        try (Cursor saved = main.getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, saved.getCount());
        }

        // Logout starts LoginActivity from the application, so the intent is read from the
        // application's shadow, not from main's.
        ok(jsCall(webView, "startLoginActivity", "{}"));
        assertFalse(UserUtils.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callsThePluginsCannotServeAnswer2000() {
        WebView webView = webView(openUrl(PAGE));
        // Each call lacks something the action needs (no cacheValue, no image, or an image payload
        // the action cannot use), and each answers JSCode 2000.
        assertEquals(2000, jsCall(webView, "hgH5SaveCache", "{\"cacheKey\":\"lastLine\"}").getIntValue("JSCode"));
        assertEquals(2000, jsCall(webView, "CompressImage", "{}").getIntValue("JSCode"));
        assertEquals(2000, jsCall(webView, "CompressImage", "{\"image\":\"data:image/png;base64,bm90IGFuIGltYWdl\"}").getIntValue("JSCode"));
        assertEquals(2000, jsCall(webView, "uploadImage", "{\"image\":\"data:image/png;base64,bm90IGFuIGltYWdl\"}").getIntValue("JSCode"));
        assertEquals(2000, jsCall(webView, "saveImageToPhotosAlbum", "{}").getIntValue("JSCode"));
        // face verification without the camera permission
        assertEquals(2000, jsCall(webView, "smileVerify", "{\"certName\":\"张三\",\"certNo\":\"110101199003074518\"}").getIntValue("JSCode"));
    }

    @Test
    public void pluginsServeTheAppsOwnPagesButNoPageOfAnotherHost() {
        // a mini-app page registers no plugins itself: those of the framework start answer it
        main.startDefaultApp();
        // startDefaultApp starts the framework's H5Activity. Backend.nextAppStart gives that
        // intent, and the WebView is found in its window.
        WebView miniApp = Backend.webView(Backend.open(com.alipay.mobile.nebulacore.ui.H5Activity.class, Backend.nextAppStart())
                .getWindow().getDecorView());
        assertEquals("https://app.example/apps/YOUR_NEBULA_APP_ID/index.html", miniApp.getUrl());
        // No one is logged in yet, and only JSCode is checked, not the isLogin value.
        assertEquals(1000, jsCall(miniApp, "isLogin", "{}").getIntValue("JSCode"));
        // the 商城 tab's page
        Backend.login("10001");
        Backend.click(main.findViewById(R.id.tabStoreTv));
        WebView store = Backend.webView(main.getSupportFragmentManager().findFragmentByTag("store").getView());
        assertEquals("https://app.example/shop/index.html", store.getUrl());
        // After login the store tab shows the fragment tagged store, and its page gets the same
        // token UserUtils gives.
        assertEquals(UserUtils.getSimpleAuthToken(), ok(jsCall(store, "getToken", "{}")).getString("token"));
        // a page of another host may not call them
        assertEquals(4, jsCall(webView(openUrl(server.url() + "/news/1001.html")), "isLogin", "{}").getIntValue("error"));
    }

    @Test
    public void shareSendsThePagesTitleLinkAndIconThroughEachChannel() throws Exception {
        installWeChat();
        // WeChat and Alipay are put into the shadow package manager so the share channels find
        // their apps. For Alipay a package name and version code are enough here.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.versionCode = 100;
        shadowOf(main.getPackageManager()).installPackage(alipay);
        // as the news list opens an article
        H5Fragment page = open(new Intent(main, H5Activity.class).putExtra("url", PAGE).putExtra("title", "详情")
                .putExtra("showShareBtn", true).putExtra("shareTitle", "端午假期港口运力加密").putExtra("shareUrl", PAGE));

        // channels in the dialog: WeChat friends, WeChat moments, save to local, Alipay
        for (int scene : new int[]{SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline}) {
            // The scene decides the position: the session scene taps channel 0 and the timeline
            // scene taps channel 1.
            Intent toWeChat = share(page, scene == SendMessageToWX.Req.WXSceneSession ? 0 : 1);
            assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
            // The request is rebuilt from the intent's extras, so scene, title, link and thumbnail
            // are exactly what was sent.
            SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
            assertEquals(scene, req.scene);
            assertEquals("端午假期港口运力加密", req.message.title);
            assertEquals(PAGE, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertNotNull(BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length));
        }
        // Channel 3 targets the Alipay package itself and carries title, link and a decodable
        // thumbnail as plain extras.
        Intent toAlipay = share(page, 3);
        assertEquals("com.eg.android.AlipayGphone", toAlipay.getPackage());
        assertEquals("端午假期港口运力加密", toAlipay.getStringExtra("title"));
        assertEquals(PAGE, toAlipay.getStringExtra("webpageUrl"));
        byte[] icon = toAlipay.getByteArrayExtra("thumbData");
        assertNotNull(BitmapFactory.decodeByteArray(icon, 0, icon.length));

        // save to local: the page's picture goes into the gallery
        assertNull(share(page, 2));
        // Saving locally starts no activity, hence the null. The picture is written later, so the
        // images store is polled until it holds one row.
        Backend.waitFor("the saved picture", () -> {
            try (Cursor saved = main.getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, null, null, null, null)) {
                return saved.getCount() == 1;
            }
        });
        try (Cursor saved = main.getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, null, null, null, null)) {
            saved.moveToFirst();
            // The saved row is a JPEG, and its DATA path must decode as a bitmap.
            assertEquals("image/jpeg", saved.getString(saved.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
            assertNotNull(BitmapFactory.decodeFile(saved.getString(saved.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))));
        }
    }

    @Test
    public void scanCodeHandsThePageTheCodeReadFromThePickedPicture() throws Exception {
        WebView webView = webView(openUrl(PAGE));
        // A QR code and a Code 128 bar code are drawn to PNG files and read through the scanner.
        // Each must come back as its encoded text.
        File qr = code(new QRCodeWriter().encode("https://app.example/ticket/T20240601", BarcodeFormat.QR_CODE, 240, 240));
        assertEquals("https://app.example/ticket/T20240601", ok(jsCall(webView, "scanCode", "{}", () -> scan(qr, RESULT_OK))).getString("result"));
        File bar = code(new Code128Writer().encode("HK-XW-0930", BarcodeFormat.CODE_128, 400, 120));
        assertEquals("HK-XW-0930", ok(jsCall(webView, "scanCode", "{}", () -> scan(bar, RESULT_OK))).getString("result"));

        // An empty matrix draws only white, so the scan finds no code and answers 2000 with that
        // reason.
        File blank = code(new BitMatrix(240));
        JSONObject noCode = jsCall(webView, "scanCode", "{}", () -> scan(blank, RESULT_OK));
        assertEquals(2000, noCode.getIntValue("JSCode"));
        assertEquals("no code in the picture", noCode.getString("reason"));
        // the picker left without a picture
        assertEquals("camera not available", jsCall(webView, "scanCode", "{}", () -> scan(null, RESULT_CANCELED)).getString("reason"));
    }

    /** The scanner the page opened; the user picks the picture (or none) in the picker it opens. */
    private static void scan(File picture, int result) {
        // The scanner is built from the intent the application started last. The activity it then
        // starts must be a GET_CONTENT picker for images.
        ActivityController<MPScanActivity> scanner = Robolectric.buildActivity(MPScanActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Intent picker = shadowOf(scanner.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // The picker's result carries the file's uri as data, or no data when picture is null.
        // Either way the scanner must finish.
        shadowOf(scanner.get()).receiveResult(picker, result, picture == null ? null : new Intent().setData(Uri.fromFile(picture)));
        assertTrue(scanner.get().isFinishing());
    }

    /** A picture of the code, black on white with a margin, as a PNG file. */
    private File code(BitMatrix matrix) throws Exception {
        // The bitmap is 40 pixels larger each way, and each set module is drawn 20 pixels in,
        // which leaves a 20 pixel white margin. A 240 by 240 QR matrix gives a 280 by 280 picture.
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth() + 40, matrix.getHeight() + 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                if (matrix.get(x, y)) {
                    bitmap.setPixel(x + 20, y + 20, Color.BLACK);
                }
            }
        }
        // The file goes in the cache dir so the picker result can point at it by file uri.
        File file = File.createTempFile("code", ".png", main.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void carOcrReturnsTheServersReadingOfThePickedPicture() throws Exception {
        WebView webView = webView(openUrl(PAGE));
        // The server's car picture is copied into the cache dir so pick() can pass its path as a
        // LocalMedia's compress path.
        File picture = new File(main.getCacheDir(), "car_1.png");
        Files.write(picture.toPath(), png("car_1"));
        JSONObject answer = ok(jsCall(webView, "ocrFunc", "{\"type\":\"1\"}", () -> pick(picture)));
        // For type 1 the result is JSON text holding the plate number and VIN that the server
        // read.
        JSONObject vehicle = JSON.parseObject(answer.getString("result"));
        assertEquals("琼A12345", vehicle.getString("plate_num"));
        assertEquals("LSVAB4189E2123456", vehicle.getString("vin"));

        // the picture is no driving licence, and a cancelled pick gives nothing (the selector opens once in 800 ms)
        Thread.sleep(800);
        assertEquals(2000, jsCall(webView, "ocrFunc", "{\"type\":\"2\"}", () -> pick(picture)).getIntValue("JSCode"));
        Thread.sleep(800);
        // Cancelling goes straight through the selector's static listener, with no started
        // activity checked.
        assertEquals(2000, jsCall(webView, "ocrFunc", "{\"type\":\"1\"}", () -> PictureSelectionConfig.listener.onCancel()).getIntValue("JSCode"));
    }

    /** The user picks the picture in the picture selector that ocrFunc opened. */
    private static void pick(File picture) {
        // The started activity must belong to the picture selector library before one picked
        // LocalMedia is handed to its static listener.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture"));
        LocalMedia media = new LocalMedia();
        media.setCompressPath(picture.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    /** Opens the share dialog from the title bar and taps the channel at this position; the intent it started. */
    private static Intent share(H5Fragment page, int position) {
        // A second of idling lets the page settle before the share button is tapped. Each later
        // idle lets the dialog open and the tapped channel's work run before the started intent is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.h5_nav_share.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView channels = page.getActivity().getWindow().getDecorView().findViewById(R.id.share_channel_list);
        channels.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Null when the channel started nothing, as saving locally does.
        return shadowOf(page.getActivity()).getNextStartedActivity();
    }

    /** WeChat on the device: its package signed with the certificate the WeChat SDK checks, with SDK support. */
    private void installWeChat() throws Exception {
        // Reading the SDK class as ISO-8859-1 maps each byte to one char, so the hex text stored
        // in it can be matched as a string.
        String sdkClass = new String(getClass().getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class")
                .readAllBytes(), StandardCharsets.ISO_8859_1);
        // The first long hex run matching the pattern becomes the package's signature. assertTrue
        // fails the test if the class holds none.
        Matcher certificate = Pattern.compile("308202[0-9a-f]{200,}").matcher(sdkClass);
        assertTrue(certificate.find());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(certificate.group())};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        // The metadata carries the SDK version value the installed package claims to support.
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        shadowOf(main.getPackageManager()).installPackage(wechat);
    }

    /**
     * Fetches a picture's bytes by name from the server's image path.
     */
    private byte[] png(String name) throws Exception {
        try (InputStream in = new URL(server.url() + "/img/" + name + ".png").openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Opens the url from MainActivity as the app would and returns the page fragment.
     */
    private H5Fragment openUrl(String url) {
        main.startUrl(url);
        return open(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Opens H5Activity with the intent, waits for a fragment in webviewFL and returns it.
     */
    private static H5Fragment open(Intent intent) {
        H5Activity activity = Backend.open(H5Activity.class, intent);
        Backend.waitFor("the page", () -> activity.getSupportFragmentManager().findFragmentById(R.id.webviewFL) != null);
        return (H5Fragment) activity.getSupportFragmentManager().findFragmentById(R.id.webviewFL);
    }

    /**
     * The WebView is the first child of the fragment's content view.
     */
    private static WebView webView(H5Fragment page) {
        return (WebView) page.contentH5View.getChildAt(0);
    }

    private static JSONObject ok(JSONObject answer) {
        // The whole answer is the failure message, so a wrong code shows what the page received.
        assertEquals(answer.toJSONString(), 1000, answer.getIntValue("JSCode"));
        return answer;
    }

    private static JSONObject jsCall(WebView webView, String action, String params) {
        // The same call with nothing for the user to do between sending and the answer.
        return jsCall(webView, action, params, () -> { });
    }

    /**
     * Counts calls across all tests, so each callback id is new and an earlier answer still in the
     * last evaluated script cannot match.
     */
    private static int calls;

    /** The page calls AlipayJSBridge.call(action, params, callbackId); then the user does `then`; the page's answer. */
    private static JSONObject jsCall(WebView webView, String action, String params, Runnable then) {
        // The id keeps its quotes, for example "cb3". The bridge gets it without them, and the
        // quoted form is what is searched for in the answer.
        String id = "\"cb" + ++calls + "\"";
        Backend.jsCall(webView, action, params, id.substring(1, id.length() - 1));
        then.run();
        // The answer has arrived once the last script the WebView evaluated contains this call's
        // quoted id.
        Backend.waitFor(action + " answer", () -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains(id));
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The JSON starts one character past the quoted id and stops before the script's last
        // character. In a script like ..."cb3",{...}) only {...} is left.
        return JSON.parseObject(js.substring(js.indexOf(id) + id.length() + 1, js.length() - 1));
    }
}
