/*
 * Holds one mutable set of tracking settings, built from an upload URL. The constructor sets the
 * URL and then fills the switches and limits through applyDefaultSettings, which leaves source
 * null and the auto-track event mask at 0 until they are set. Every setter stores its value as
 * given, with no range or null check. Other code reads the settings through the getters; for
 * example, WebViewTracker.track drops H5 events unless isWebViewEnabled returns true.
 */
package com.lorderen.app.tracking.sdk.other;

/**
 * SDK 配置：上传地址、来源、采集与上传开关、缓存大小、网络策略和 WebView 交互开关。
 * <p>
 * 自动采集事件类型按位组合：1 启动（AppStart），2 退出（AppEnd），4 浏览页面（AppViewScreen），
 * 8 点击（只有手动 trackViewAppClick，不自动采集）。
 * 网络上传策略按位组合：1 2G，2 3G，4 4G，8 WIFI，16 5G，255 全部；0 表示不上传。
 */
public class SdkConfig {

    private String serverUrl;
    private String source;
    /**
     * Bit mask of auto-tracked event types, coded as the class comment describes. It starts at 0,
     * so no type is selected until setAutoTrackEventType is called. For example, 1 | 4 = 5 selects
     * start and page view.
     */
    private int autoTrackEventType;
    private boolean debugMode;
    private boolean autoTrackEnabled;
    private boolean collectEnabled;
    private boolean uploadEnabled;
    private long maxCacheSize;
    /**
     * Bit mask of allowed network types. The default 255 has all eight low bits set, so it covers
     * every listed type. As another example, 8 | 4 = 12 allows only WIFI and 4G.
     */
    private int networkTypePolicy;
    private boolean webViewEnabled;
    private boolean javaScriptBridge;

    public SdkConfig(String serverUrl) {
        this.serverUrl = serverUrl;
        // applyDefaultSettings writes neither serverUrl, source nor autoTrackEventType, so the URL
        // set just above is kept.
        applyDefaultSettings();
    }

    /**
     * 恢复默认开关和限制；不改动上传地址、来源和自动采集事件类型。
     */
    public void applyDefaultSettings() {
        debugMode = false;
        autoTrackEnabled = true;
        collectEnabled = true;
        uploadEnabled = true;
        // 32 MB
        maxCacheSize = 32L * 1024 * 1024;
        networkTypePolicy = 255;
        webViewEnabled = false;
        javaScriptBridge = false;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getAutoTrackEventType() {
        return autoTrackEventType;
    }

    public void setAutoTrackEventType(int autoTrackEventType) {
        this.autoTrackEventType = autoTrackEventType;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isAutoTrackEnabled() {
        return autoTrackEnabled;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public boolean isCollectEnabled() {
        return collectEnabled;
    }

    public void setCollectEnabled(boolean collectEnabled) {
        this.collectEnabled = collectEnabled;
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    public void setMaxCacheSize(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    public int getNetworkTypePolicy() {
        return networkTypePolicy;
    }

    public void setNetworkTypePolicy(int networkTypePolicy) {
        this.networkTypePolicy = networkTypePolicy;
    }

    /**
     * @param enableWebView WebView 页面的数据交互：接收 H5 通过桥发来的事件
     * @param javaScriptBridge 打通 Native 与 Js 通信：setupWebView 时给 WebView 装上 JS 桥
     */
    public void enableWebView(boolean enableWebView, boolean javaScriptBridge) {
        // Both flags are written in one call, so changing one of them also resets the other to
        // whatever is passed.
        this.webViewEnabled = enableWebView;
        this.javaScriptBridge = javaScriptBridge;
    }

    public boolean isWebViewEnabled() {
        return webViewEnabled;
    }

    public boolean isJavaScriptBridge() {
        return javaScriptBridge;
    }
}
