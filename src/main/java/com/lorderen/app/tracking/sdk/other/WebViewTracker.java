/*
 * Exposes two methods to JavaScript running in a WebView. getAppIdentity returns the app's current
 * IDs as a JSON string. track parses an H5 event, optionally checks its project_id, and merges the
 * fixed extra properties into it. It then marks the event from_h5 and hands it to SADataAPI, tied
 * to an Activity when one can be found. The constructor's final fields are read on each track
 * call. An event is dropped and logged when the config is missing, WebView data is off, the
 * project check fails or any step throws.
 */
package com.lorderen.app.tracking.sdk.other;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorderen.app.tracking.sdk.util.TrackLogger;

import java.util.Iterator;

/**
 * WebView JS 交互：H5 通过它读取 App 的用户标识（关联 ID 打通），并把 H5 的事件交给 App 上报。
 */
public class WebViewTracker {

    private static final String TAG = "WebViewTracker";

    private final Context mContext;
    /**
     * Fixed properties copied over each event's H5 properties in track. A key present in both ends
     * up with this object's value.
     */
    private final org.json.JSONObject mProperties;
    private final boolean mEnableVerify;
    /**
     * Optional. When set, its Context is used instead of mContext to find the Activity.
     */
    private final View mWebView;

    /**
     * @param context Context
     * @param properties 附加到每条 H5 事件上的属性，可为 null
     * @param enableVerify 为 true 时只接收 project_id 与 App 相同的 H5 事件
     */
    public WebViewTracker(Context context, org.json.JSONObject properties, boolean enableVerify) {
        this(context, properties, enableVerify, null);
    }

    /**
     * @param webView 调用这个方法的 webview 实例
     */
    public WebViewTracker(Context context, org.json.JSONObject properties, boolean enableVerify, View webView) {
        this.mContext = context;
        this.mProperties = properties;
        this.mEnableVerify = enableVerify;
        this.mWebView = webView;
    }

    /**
     * @return App 当前的用户标识 JSON：distinct_id、anonymous_id、login_id、project_id
     */
    @JavascriptInterface
    public String getAppIdentity() {
        SADataAPI api = SADataAPI.getInstance();
        // fastjson's JSONObject(true) keeps insertion order, so the keys come out in the order
        // they are put.
        JSONObject identity = new JSONObject(true);
        identity.put("distinct_id", api.getDistinctId());
        identity.put("anonymous_id", api.getAnonymousId());
        identity.put("login_id", api.getLoginId());
        identity.put("project_id", api.getProjectId());
        return identity.toJSONString();
    }

    /**
     * H5 上报事件：{"event": "...", "properties": {...}, "project_id": "..."}
     */
    @JavascriptInterface
    public void track(String eventJson) {
        SdkConfig options = TrackerCore.getConfigOptions();
        // Before init the config is null, so the event is dropped here instead of causing a null
        // dereference.
        if (options == null || !options.isWebViewEnabled()) {
            TrackLogger.log(TAG, "WebView data is off, dropped: " + eventJson);
            return;
        }
        try {
            JSONObject data = JSON.parseObject(eventJson);
            // TextUtils.equals treats two nulls as equal. With verification on, an event without
            // project_id therefore passes only when the app's project id is also null.
            if (mEnableVerify && !TextUtils.equals(data.getString("project_id"), SADataAPI.getInstance().getProjectId())) {
                TrackLogger.log(TAG, "project_id mismatch, dropped: " + eventJson);
                return;
            }
            JSONObject h5Properties = data.getJSONObject("properties");
            // A missing "properties" becomes an empty object. The fastjson object is written to
            // text and reparsed as the org.json type that trackEvent is given.
            org.json.JSONObject properties = new org.json.JSONObject(
                    h5Properties == null ? "{}" : h5Properties.toJSONString());
            if (mProperties != null) {
                Iterator<String> keys = mProperties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Overwrites any H5 property of the same name.
                    properties.put(key, mProperties.get(key));
                }
            }
            // Put last, so it overrides a from_h5 sent by the page or set in mProperties.
            properties.put("from_h5", true);
            Activity activity = SADataAPI.activityOf(mWebView != null ? mWebView.getContext() : mContext);
            // activityOf can return null; the event is then tracked without an Activity.
            if (activity != null) {
                SADataAPI.getInstance().trackEventForActivity(data.getString("event"), activity, properties);
            } else {
                SADataAPI.getInstance().trackEvent(data.getString("event"), properties);
            }
        } catch (Exception e) {
            // Any parse or tracking exception is logged together with the raw input and swallowed,
            // so it does not reach the JavaScript caller.
            TrackLogger.log(TAG, "bad H5 event " + eventJson + ": " + e);
        }
    }
}
