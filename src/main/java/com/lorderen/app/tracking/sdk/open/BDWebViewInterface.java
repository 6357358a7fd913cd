package com.lorderen.app.tracking.sdk.open;

import android.content.Context;
import android.view.View;

import com.lorderen.app.tracking.sdk.other.WebViewTracker;

public class BDWebViewInterface extends WebViewTracker {
    /**
     * 针对 WebView JS 交互的类
     * @param context Context
     */
    public BDWebViewInterface(Context context) {
        // Passes null and false to WebViewTracker; the second constructor also passes the WebView
        // that makes the calls.
        super(context, null, false);
    }

    /**
     * 针对 WebView JS 交互的类
     * @param context Context
     * @param view 调用这个方法的 webview 实例
     */
    public BDWebViewInterface(Context context, View view) {
        super(context, null, false, view);
    }

}
