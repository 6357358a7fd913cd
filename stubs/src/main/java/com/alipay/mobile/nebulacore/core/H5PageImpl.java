/**
 * Stand-in for the Nebula page (not served): a page on a real android.webkit.WebView.
 * Start URL: the bundle's "url"; else for an "appId" (a mini-app) {@code <base>/<appId>/index.html[#<page>]},
 * where base is the system property or manifest meta-data "nebula.apps.url".
 * JS bridge: the page calls {@code AlipayJSBridge.call(action, paramsJson, callbackId)}; the answer comes back as
 * {@code window.AlipayJSBridgeCallback(callbackId, resultJson)}. Failures answer {@code {"error":n,"errorMessage":...}}
 * (1 no plugin handled it, 2 bad params, 4 no permission). The page also sends "h5PageReceivedTitle" {title} and
 * "h5PageProgress" {progress} to its plugins.
 */
package com.alipay.mobile.nebulacore.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Picture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.h5container.api.H5PluginManager;
import com.alipay.mobile.nebula.provider.H5ErrorPageView;
import com.alipay.mobile.nebula.provider.H5JSApiPermissionProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APWebView;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class H5PageImpl implements H5Page {

    private static final String TAG = "H5PageImpl";
    private static final String APPS_URL = "nebula.apps.url";

    private final Activity activity;
    private final H5WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Every plugin of this page (registered on it first, then the global ones it made) with its filter. */
    private final Map<H5Plugin, H5EventFilter> plugins = new LinkedHashMap<>();
    /** Global plugins made for this page, by class name. */
    private final Map<String, H5Plugin> globalPlugins = new HashMap<>();
    private boolean released;

    public H5PageImpl(Activity activity, H5Bundle bundle) {
        this.activity = activity;
        webView = new H5WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JSBridge(), "AlipayJSBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) {
                    return;
                }
                H5ErrorPageView errorPageView = H5Utils.getProvider(H5ErrorPageView.class.getName());
                if (errorPageView != null && errorPageView.enableShowErrorPage()) {
                    errorPageView.errorPageCallback(H5PageImpl.this, webView, request.getUrl().toString(),
                            error.getErrorCode(), String.valueOf(error.getDescription()), "main_frame");
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                JSONObject param = new JSONObject();
                param.put("title", title);
                dispatch(new H5Event("h5PageReceivedTitle", param), new BridgeContext(null));
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                JSONObject param = new JSONObject();
                param.put("progress", newProgress);
                dispatch(new H5Event("h5PageProgress", param), new BridgeContext(null));
            }
        });
        String url = startUrl(bundle == null ? null : bundle.getParams());
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public H5PluginManager getPluginManager() {
        // Each call returns a new manager object. Its register prepares every listed plugin at
        // once on this page, and nothing here removes a plugin before release.
        return list -> {
            for (H5Plugin plugin : list) {
                prepare(plugin);
            }
        };
    }

    @Override
    public View getContentView() {
        return webView;
    }

    @Override
    public APWebView getWebView() {
        return webView;
    }

    private String startUrl(Bundle params) {
        if (params == null) {
            return null;
        }
        String url = params.getString("url");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        String appId = params.getString("appId");
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        String base = System.getProperty(APPS_URL);
        if (TextUtils.isEmpty(base)) {
            Context app = activity.getApplicationContext();
            try {
                ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                base = info.metaData == null ? null : info.metaData.getString(APPS_URL);
            } catch (PackageManager.NameNotFoundException e) {
                base = null;
            }
        }
        if (TextUtils.isEmpty(base)) {
            Log.e(TAG, "no " + APPS_URL + " (system property or manifest meta-data): cannot open mini-app " + appId);
            return null;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String page = params.getString("page");
        return base + "/" + appId + "/index.html" + (TextUtils.isEmpty(page) ? "" : "#" + page);
    }

    private void prepare(H5Plugin plugin) {
        H5EventFilter filter = new H5EventFilter();
        plugin.onPrepare(filter);
        plugins.put(plugin, filter);
        plugin.onInitialize(this);
    }

    /** Offers the event to the page's plugins, then the global ones, that asked for its action; true if one took it. */
    private boolean dispatch(H5Event event, H5BridgeContext context) {
        if (released) {
            return false;
        }
        String action = event.getAction();
        // Global plugin classes for this action are built lazily, once per page, through their
        // no-arg constructor. A class that fails to build or is not an H5Plugin is logged and not
        // stored, so it is tried again on the next event with that action.
        for (String className : MPNebula.getH5PluginClasses(action)) {
            if (!globalPlugins.containsKey(className)) {
                try {
                    H5Plugin plugin = (H5Plugin) Class.forName(className).getDeclaredConstructor().newInstance();
                    globalPlugins.put(className, plugin);
                    prepare(plugin);
                } catch (ReflectiveOperationException | ClassCastException e) {
                    Log.e(TAG, "cannot make H5 plugin " + className, e);
                }
            }
        }
        List<H5Plugin> targets = new ArrayList<>();
        for (Map.Entry<H5Plugin, H5EventFilter> entry : plugins.entrySet()) {
            if (entry.getValue().hasAction(action)) {
                targets.add(entry.getKey());
            }
        }
        // Every matching plugin gets interceptEvent before any gets handleEvent, each pass in the
        // order plugins were prepared, and the first true in either pass ends the dispatch.
        for (H5Plugin plugin : targets) {
            if (plugin.interceptEvent(event, context)) {
                return true;
            }
        }
        for (H5Plugin plugin : targets) {
            if (plugin.handleEvent(event, context)) {
                return true;
            }
        }
        return false;
    }

    private void onJsCall(String action, String params, String callbackId) {
        if (released) {
            return;
        }
        BridgeContext context = new BridgeContext(callbackId);
        JSONObject param;
        try {
            // Missing or empty params reach the plugins as an empty JSONObject; only text that
            // fails to parse is answered with error 2.
            param = TextUtils.isEmpty(params) ? null : JSON.parseObject(params);
        } catch (RuntimeException e) {
            context.sendBridgeResult(error(2, "invalid params for " + action));
            return;
        }
        String url = webView.getUrl() == null ? "" : webView.getUrl();
        H5JSApiPermissionProvider permission = H5Utils.getProvider(H5JSApiPermissionProvider.class.getName());
        // A call is refused only when a permission provider is set and it grants neither
        // permission for the current URL; with no provider, every action is allowed.
        if (permission != null && !permission.hasDomainPermission(action, url) && !permission.hasThisPermission(action, url)) {
            context.sendBridgeResult(error(4, "no permission for " + action));
            return;
        }
        if (!dispatch(new H5Event(action, param == null ? new JSONObject() : param), context)) {
            context.sendBridgeResult(error(1, "no handler for " + action));
        }
    }

    private static JSONObject error(int code, String message) {
        JSONObject result = new JSONObject();
        result.put("error", code);
        result.put("errorMessage", message);
        return result;
    }

    private void runOnMain(Runnable runnable) {
        // @JavascriptInterface calls arrive on a WebView background thread, so calls and replies
        // are moved to the main thread, where the plugin map and the WebView are used.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void release() {
        if (released) {
            return;
        }
        released = true;
        for (H5Plugin plugin : plugins.keySet()) {
            plugin.onRelease();
        }
        plugins.clear();
        globalPlugins.clear();
    }

    /** The object the page sees as AlipayJSBridge. */
    private class JSBridge {
        @JavascriptInterface
        public void call(String action, String params, String callbackId) {
            runOnMain(() -> onJsCall(action, params, callbackId));
        }
    }

    /** Answers one JS call (no callback id: an event of the page itself, nothing to answer). */
    private class BridgeContext implements H5BridgeContext {
        private final String callbackId;

        BridgeContext(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void sendBridgeResult(JSONObject result) {
            if (callbackId == null) {
                return;
            }
            String js = "window.AlipayJSBridgeCallback && window.AlipayJSBridgeCallback("
                    + JSON.toJSONString(callbackId) + "," + JSON.toJSONString(result) + ")";
            runOnMain(() -> {
                if (!released) {
                    webView.evaluateJavascript(js, null);
                }
            });
        }

        @Override
        public Activity getActivity() {
            return activity;
        }
    }

    /** The page's WebView; destroying it releases the page's plugins; its picture is the page as shown. */
    private class H5WebView extends WebView implements APWebView {
        H5WebView(Context context) {
            super(context);
        }

        @Override
        public Picture capturePicture() {
            Picture picture = new Picture();
            // The recording size is clamped to at least 1x1, so a view that is not yet laid out
            // never gives a zero size.
            draw(picture.beginRecording(Math.max(1, getWidth()), Math.max(1, getHeight())));
            picture.endRecording();
            return picture;
        }

        @Override
        public void destroy() {
            release();
            super.destroy();
        }
    }
}
