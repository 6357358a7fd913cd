package com.seltalia.app.activity.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltalia.app.Backend;
import com.seltalia.app.MainActivity;
import com.seltalia.app.R;
import com.seltalia.app.model.response.LoginResponse;
import com.seltalia.app.model.response.UserResponse;
import com.seltalia.app.util.UserUtils;
import com.seltalia.server.StubServer;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** H5 pages (J32), their JS plugins (J33), share (J34), scan (J40) and car OCR (J41). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5Test {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = Backend.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aUrlOpensInH5ActivityWithItsTitle() {
        main.startUrl("https://app.example/h5/index.html");
        H5Fragment page = open(shadowOf(main).getNextStartedActivity());
        assertEquals("https://app.example/h5/index.html", shadowOf(webView(page)).getLastLoadedUrl());
        shadowOf(webView(page)).getWebChromeClient().onReceivedTitle(webView(page), "港航服务");
        System.out.println("TITLE " + page.h5_nav_title.getText());
        JSONObject r = jsCall(webView(page), "isLogin", "{}");
        System.out.println("ANSWER " + r);
    }

    @Test
    public void share() throws Exception {
        Intent intent = new Intent(main, H5Activity.class).putExtra("url", "https://app.example/news/1001.html")
                .putExtra("title", "详情").putExtra("showShareBtn", true).putExtra("shareTitle", "端午假期港口运力加密")
                .putExtra("shareUrl", "https://app.example/news/1001.html");
        installWeChat();
        android.content.pm.PackageInfo alipay = new android.content.pm.PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.versionCode = 100;
        shadowOf(main.getPackageManager()).installPackage(alipay);
        H5Fragment page = open(intent);
        page.h5_nav_share.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.view.View decor = page.getActivity().getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView list = decor.findViewById(R.id.share_channel_list);
        System.out.println("LIST " + list + " " + com.seltalia.app.StartApp.class);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 300);
        java.io.ByteArrayOutputStream gallery = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                page.h5_nav_share.performClick();
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                list = page.getActivity().getWindow().getDecorView().findViewById(R.id.share_channel_list);
            }
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Thread.sleep(500);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
            System.out.println("NEXT " + i + " " + next + " " + (next == null ? "" : next.getExtras()));
            System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            System.out.println("INSERTS " + shadowOf(main.getContentResolver()).getInsertStatements().size() + " " + gallery.size());
            android.database.Cursor c = main.getContentResolver().query(android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI, null, null, null, null);
            System.out.println("CURSOR " + (c == null ? null : c.getCount()));
            if (c != null && c.moveToFirst()) { for (String col : c.getColumnNames()) System.out.print(col + "=" + c.getString(c.getColumnIndex(col)) + " "); System.out.println(); }
        }
    }

    private void installWeChat() throws Exception {
        String cert;
        try (java.io.InputStream in = getClass().getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("308202eb[0-9a-f]+").matcher(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1));
            m.find();
            cert = m.group();
        }
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(cert)};
        wechat.applicationInfo = new android.content.pm.ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new android.os.Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        shadowOf(main.getPackageManager()).installPackage(wechat);
    }

    private static H5Fragment open(Intent intent) {
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        Backend.waitFor("the page", () -> activity.getSupportFragmentManager().findFragmentById(R.id.webviewFL) != null);
        return (H5Fragment) activity.getSupportFragmentManager().findFragmentById(R.id.webviewFL);
    }

    private static WebView webView(H5Fragment page) {
        return (WebView) page.contentH5View.getChildAt(0);
    }

    private static int calls;

    /** Calls AlipayJSBridge.call(action, params) as the page does; the answer the page gets. */
    private static JSONObject jsCall(WebView webView, String action, String params) {
        String id = "cb" + ++calls;
        try {
            Object bridge = shadowOf(webView).getJavascriptInterface("AlipayJSBridge");
            Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
            call.setAccessible(true);
            call.invoke(bridge, action, params, id);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Backend.waitFor(action + " answer", () -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("\"" + id + "\""));
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        return JSON.parseObject(js.substring(js.indexOf("\"" + id + "\",") + id.length() + 3, js.length() - 1));
    }
}
