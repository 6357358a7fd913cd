/*
 * Hooks for WebViews and Fragments, with two paths. Every load method first passes the view
 * through setup(); when the tracker config enables the JS bridge, setup() turns on JavaScript and
 * adds a WebViewTracker under BRIDGE_NAME before the matching WebView call runs. A view that is
 * not a WebView is only logged. The Fragment hooks call trackFragment when a fragment becomes
 * hidden or invisible, and trackFragmentView when isShown confirms it is showing.
 * onFragmentViewCreated fills a weak root-view map, guarded by locking on itself, which
 * screenNameOf reads by walking up the parents.
 */
package com.lorderen.app.tracking.sdk.other;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.lorderen.app.tracking.sdk.util.TrackLogger;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * WebView 与 Fragment 的埋点钩子：给 WebView 装上 JS 桥后再加载页面（H5 据此拿到 App 的用户标识），
 * 以及 Fragment 显示、隐藏时上报浏览事件和时长。
 */
public class WebViewHelper {

    private static final String TAG = "WebViewHelper";
    /** H5 页面里访问 JS 桥用的对象名 */
    public static final String BRIDGE_NAME = "LorderenTrackBridge";

    /** Fragment 根视图 -> Fragment 类名，点击事件用来找所在页面 */
    private static final Map<View, String> sFragmentRoots = new WeakHashMap<>();

    private WebViewHelper() {
    }

    /**
     * setup() runs before the load so the bridge object is already in place when the page's
     * scripts start; for a view that is not a WebView nothing is loaded.
     */
    public static void loadUrl(View view, String url) {
        WebView webView = setup(view);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public static void postUrl(View view, String postUrl, byte[] postData) {
        WebView webView = setup(view);
        if (webView != null) {
            webView.postUrl(postUrl, postData);
        }
    }

    public static void loadUrlWithHeaders(View view, String url, Map<String, String> additionalHttpHeaders) {
        WebView webView = setup(view);
        if (webView != null) {
            webView.loadUrl(url, additionalHttpHeaders);
        }
    }

    /**
     * Attaches the bridge without loading anything, for callers that load the page themselves
     * afterwards.
     */
    public static void setupWebView(View view) {
        setup(view);
    }

    public static void loadData(View view, String data, String mimeType, String encoding) {
        WebView webView = setup(view);
        if (webView != null) {
            webView.loadData(data, mimeType, encoding);
        }
    }

    public static void loadDataWithBaseURL(View view, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {
        WebView webView = setup(view);
        if (webView != null) {
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /**
     * 开启了 JS 桥时给 WebView 打开 JavaScript 并装上桥（只收 project_id 与 App 相同的 H5 事件）；不是 WebView 时返回 null。
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private static WebView setup(View view) {
        if (!(view instanceof WebView)) {
            TrackLogger.log(TAG, "not a WebView: " + view);
            return null;
        }
        WebView webView = (WebView) view;
        // With no config (null), the WebView is still returned and loaded, only without JavaScript
        // being switched on here or a bridge.
        SdkConfig options = TrackerCore.getConfigOptions();
        if (options != null && options.isJavaScriptBridge()) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new WebViewTracker(webView.getContext(), null, true, webView), BRIDGE_NAME);
        }
        return webView;
    }

    /**
     * On becoming invisible the end of the view is reported with no further checks. On becoming
     * visible, resumed and not-hidden are checked but not the hint itself, which may not yet
     * reflect the new value during this callback.
     */
    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            SADataAPI.getInstance().trackFragment(fragment);
        } else if (isShown(fragment, true, true, false)) {
            SADataAPI.getInstance().trackFragmentView(fragment);
        }
    }

    /**
     * Weak keys let a destroyed fragment's root view drop out without an explicit remove; a null
     * root is skipped, and the fragment must not be null because its class name is read.
     */
    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
        if (rootView != null) {
            synchronized (sFragmentRoots) {
                sFragmentRoots.put(rootView, fragment.getClass().getName());
            }
        }
    }

    /**
     * Hiding reports the end at once; showing again checks resumed and the visible hint, but not
     * isHidden, which may still be stale here.
     */
    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
        if (hidden) {
            SADataAPI.getInstance().trackFragment(fragment);
        } else if (isShown(fragment, true, false, true)) {
            SADataAPI.getInstance().trackFragmentView(fragment);
        }
    }

    /**
     * Resume only reports a view, and only when the fragment is neither hidden nor carrying a
     * false visible hint.
     */
    public static void onFragmentResume(Object fragment) {
        if (isShown(fragment, false, true, true)) {
            SADataAPI.getInstance().trackFragmentView(fragment);
        }
    }

    /**
     * @return view 所在 Fragment 的类名（onFragmentViewCreated 记下的），找不到为 null
     */
    static String screenNameOf(View view) {
        synchronized (sFragmentRoots) {
            Object current = view;
            // The walk ends when a parent is not a View, at the window root. Example: a button two
            // levels below a recorded root misses twice, then the root hits and its fragment name
            // is returned.
            while (current instanceof View) {
                String name = sFragmentRoots.get(current);
                if (name != null) {
                    return name;
                }
                ViewParent parent = ((View) current).getParent();
                current = parent;
            }
        }
        return null;
    }

    /**
     * 是否正在显示；每个钩子只查它自己那项之外的状态（那项在回调时可能还没更新）。
     */
    @SuppressWarnings("deprecation")
    private static boolean isShown(Object fragment, boolean checkResumed, boolean checkHidden, boolean checkVisibleHint) {
        if (fragment instanceof Fragment) {
            Fragment f = (Fragment) fragment;
            return (!checkResumed || f.isResumed()) && (!checkHidden || !f.isHidden())
                    && (!checkVisibleHint || f.getUserVisibleHint());
        }
        // Objects that are not androidx Fragments are treated as shown without any checks.
        return true;
    }
}
