package com.lorderen.app.tracking.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lorderen.app.tracking.sdk.other.SADataAPI;
import com.lorderen.app.tracking.sdk.other.SdkConfig;
import com.lorderen.app.tracking.sdk.other.TrackerCore;
import com.lorderen.app.tracking.sdk.other.WebViewHelper;
import com.lorderen.app.tracking.sdk.util.TrackLogger;
import com.lorderen.trackbase.listener.TrackEventListener;

import java.util.Map;

import org.json.JSONObject;

public class TrackInsideManager {

    private final String TAG = "TrackInsideManager";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private volatile static TrackInsideManager mSingleton = null;
    /**
     * The constructor is public, so extra instances can exist. They act the same because this
     * class has no state of its own beyond TAG; every call goes to SADataAPI, TrackerCore or
     * WebViewHelper.
     */
    public TrackInsideManager() {
    }
    public static TrackInsideManager getInstance() {
        if (mSingleton == null) {
            synchronized (TrackInsideManager.class) {
                if (mSingleton == null) {
                    mSingleton = new TrackInsideManager();
                }
            }
        }
        return mSingleton;
    }
    /**
     * 替换项目 id
     *
     * @param projectId projectId
     */
    public void setProjectId(String projectId) {
        // This is the guard used by the config setters: both the TrackerCore config and the
        // SADataAPI options must exist, otherwise the call is only logged and dropped.
        if (getConfigOptions() != null && SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().setProjectId(projectId);
        } else {
            TrackLogger.log(TAG,"Please init SdkManager first");
        }
    }

    /**
     * 设置来源
     *
     * @param source source
     */
    public void setSource(String source) {
        if (getConfigOptions() != null && SADataAPI.getInstance().getOptions() != null) {
            getConfigOptions().setSource(source);
        } else {
            TrackLogger.log(TAG,"Please init SdkManager first");
        }
    }

    /**
     * 登录, 设置登录用户 id
     *
     * @param loginId loginId
     */
    public void login(String loginId) {
        // Unlike the config setters, this and the other SADataAPI calls check only getOptions()
        // and do nothing, without logging, before init.
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().login(loginId);
        }
    }
    /**
     * 登录, 设置登录用户 id
     *
     * @param loginId loginId
     * @param userIdentityBody 用户标识
     */
    public void login(String loginId, IdentityBean userIdentityBody) {
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().loginWithIdentity(loginId,userIdentityBody);
        }
    }

    /**
     * 设置采集策略
     *
     * @param mAutoTrackEventType The events which needs auto track
     */
    public void setAutoTrackEventType(int mAutoTrackEventType) {
        // This checks only the TrackerCore config, not SADataAPI options, unlike the other
        // setters.
        if (getConfigOptions() != null) {
            getConfigOptions().setAutoTrackEventType(mAutoTrackEventType);
        } else {
            TrackLogger.log(TAG,"Please init SdkManager first");
        }
    }

    /**
     * 返回当前登录用户的 id
     *
     * @return String loginId
     */
    public String getLoginId() {
        if (SADataAPI.getInstance().getOptions() != null) {
            return SADataAPI.getInstance().getLoginId();
        }
        // Returns an empty string, never null, when the SDK is not initialised.
        return "";
    }

    /**
     * 退出登录
     */
    public void logout() {
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().logout();
        }
    }

    /**
     * 初始化 SDK
     *
     * @param context 主 ApplicationContext 对象
     * @param serverURL 上传地址
     * @param projectId 项目 ID
     * @param source 来源
     * @param netWorkPolicy 网络上传策略
     * @param isEnable debugMode
     */
    public void init(Context context , String serverURL, String projectId, String source, int netWorkPolicy,  boolean isEnable) {
        // The public entry always passes showDebugLogger as false, so auto-track type 11 is used.
        init(context,serverURL,projectId,source,netWorkPolicy,isEnable,false);
    }
    /**
     * 初始化 SDK
     *
     * @param serverURL 上传地址
     * @param debugMode debugMode
     * @param showDebugLogger showDebugLogger
     */
    private void  init(Context context , String serverURL, String projectId, String source, int netWorkPolicy,
                      boolean debugMode,  boolean showDebugLogger) {
        SdkConfig sdkConfig = new SdkConfig(serverURL);
        // The URL is given to the constructor and set again here; both paths receive the same
        // value.
        sdkConfig.setServerUrl(serverURL);
        sdkConfig.setSource(source);
        // 自动采集事件类型
        sdkConfig.setAutoTrackEventType(showDebugLogger ? 15 : 11);
        // Every setter after this call is applied after the defaults.
        sdkConfig.applyDefaultSettings();
        sdkConfig.setDebugMode(debugMode);
        sdkConfig.setAutoTrackEnabled(true);
        sdkConfig.setCollectEnabled(true);
        sdkConfig.setUploadEnabled(true);
        // 16777216 = 16 × 1024 × 1024.
        sdkConfig.setMaxCacheSize(16777216L);
        sdkConfig.setNetworkTypePolicy(netWorkPolicy);
        // initialize must run before from(context) and getInstance(), which the next two lines
        // use.
        SADataAPI.initialize(context, sdkConfig);
        SADataAPI.from(context).start();
        //设置项目 ID
        SADataAPI.getInstance().setProjectId(projectId);
    }

    /**
     * 当动态调用 SDK 打开关闭部分功能时，获取控制类状态API
     */
    private SdkConfig getConfigOptions(){
        // Returns null until init has run; every caller checks for that before use.
        return  TrackerCore.getConfigOptions();
    }

    /**
     * 开启/关闭 WebView 数据交互
     *
     * @param enableWebView WebView 页面的数据交互
     * @param javaScriptBridge 打通 Native 与 Js 通信的开关
     */
    public void enableAutoTrackWebView(boolean enableWebView, boolean javaScriptBridge) {
        // Same two-part init guard as setProjectId: the call is logged and ignored if either part
        // is missing.
        if (getConfigOptions() != null && SADataAPI.getInstance().getOptions() != null) {
            getConfigOptions().enableWebView(enableWebView,  javaScriptBridge);
        } else {
            TrackLogger.log(TAG,"Please init SdkManager first");
        }
    }

    /**
     * 打开/关闭 GPS 地址位置发送
     * @param enable true 开启； false 关闭
     */
    public void enableLocation(boolean enable) {
        if (getConfigOptions() != null && SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().enableLocation(enable);
        } else {
            TrackLogger.log(TAG,"Please init SdkManager first");
        }
    }

    /**
     * 设置 GPS 地址位置
     * @param latitude 维度
     * @param longitude 经度
     */
    public void setGPSLocation(final double latitude, final double longitude) {
        // Only the options check applies here, so before init the location is dropped without a
        // log line.
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().setGPSLocation(latitude, longitude);
        }
    }

    /**
     * 设置网络上传策略
     *
     * @param policy NetWorkPolicy
     */
    public void setNetworkTypePolicy(int policy) {
        if (getConfigOptions() != null && SADataAPI.getInstance().getOptions() != null) {
            getConfigOptions().setNetworkTypePolicy(policy);
        } else {
            TrackLogger.log(TAG,"Please init SdkManager first");
        }
    }

    /**
     * 设置缓存大小
     *
     * @param maxCacheSize max cache
     */
    public void setMaxCacheSize(long maxCacheSize) {
        if (getConfigOptions() != null && SADataAPI.getInstance().getOptions() != null) {
            getConfigOptions().setMaxCacheSize(maxCacheSize);
        } else {
            TrackLogger.log(TAG,"Please init SdkManager first");
        }
    }

    /**
     * 设置 Session 时间间隔
     *
     * @param sessionIntervalTime SessionIntervalTime
     */
    public void setSessionTime(int sessionIntervalTime) {
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().setSessionIntervalTime(sessionIntervalTime);
        }
    }

    /**
     * 设置 log 回调监听
     *
     * @param loggingCallback loggingCallback
     */
    public void setLoggingCallback(OnLoggingCallback loggingCallback) {
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().setLoggingCallback(loggingCallback);
        }
    }

    /**
     * 添加事件回调监听
     * @param eventListener eventListener
     */
    public void addEventListener(TrackEventListener eventListener) {
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().addEventListener(eventListener);
        }
    }

    /**
     * 手动自定义事件
     *
     * @param eventName 事件名称
     * @param jsonObject 事件属性
     */
    public void trackCustomEvent(String eventName, JSONObject jsonObject) {
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().trackEvent(eventName, jsonObject);
        }
    }

    /**
     * 手动自定义事件
     *
     * @param eventName 事件名称
     * @param activity 当前 activity
     * @param properties 事件属性
     */
    public void trackCustomEvent(String eventName, Activity activity,
                                 JSONObject properties) {
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().trackEventForActivity(eventName, activity,
                    properties);
        }
    }

    /**
     * 手动自定义事件
     *
     * @param fragmentName 事件名称
     * @param activity 当前页面对象
     * @param properties 事件属性
     */
    public void trackCustomEvent(String fragmentName,
                                 Object activity, JSONObject properties) {
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().trackEventForObject(fragmentName, activity, properties);
        }
    }

    /**
     * 针对 H5 跳转进行关联 ID 打通
     *
     * @param view 调用这个方法的 webview 实例
     * @param url url
     */
    public void loadUrl(View view, String url){
        // Not guarded by an init check; the call always goes straight to WebViewHelper.
        WebViewHelper.loadUrl(view,url);
    }

    /**
     * 针对 H5 跳转进行关联 ID 打通
     *
     * @param view 调用这个方法的 webview 实例
     * @param postUrl postUrl
     * @param postData postData
     */
    public void postUrl(View view, String postUrl, byte[] postData){
        WebViewHelper.postUrl(view,postUrl,postData);
    }

    /**
     * 针对 H5 跳转进行关联 ID 打通
     *
     * @param view 调用这个方法的 webview 实例
     * @param url url
     * @param additionalHttpHeaders additionalHttpHeaders
     */
    public void loadUrl(View view, String url,Map<String, String> additionalHttpHeaders){
        WebViewHelper.loadUrlWithHeaders(view,url,additionalHttpHeaders);
    }

    /**
     * 针对 H5 跳转进行关联 ID 打通
     *
     * @param view 调用这个方法的 webview 实例
     */
    public void setupWebView(View view){
        WebViewHelper.setupWebView(view);
    }

    /**
     * 用于统计 WebView 的内容变化
     *
     * @param view         调用这个方法的 webview 实例
     * @param data         data
     * @param mimeType     mimeType
     * @param encoding     encoding
     */
    public void loadData(View view, String data, String mimeType, String encoding) {
        WebViewHelper.loadData(view,data,mimeType,encoding);
    }

    /**
     * 用于统计 WebView 的内容变化
     *
     * @param view         调用这个方法的 webview 实例
     * @param baseUrl      baseUrl
     * @param data         data
     * @param mimeType     mimeType
     * @param encoding     encoding
     * @param historyUrl   historyUrl
     */
    public void loadDataWithBaseURL(View view, String baseUrl,
                                    String data, String mimeType, String encoding,
                                    String historyUrl) {
        WebViewHelper.loadDataWithBaseURL(view,baseUrl,data,mimeType,encoding,historyUrl);
    }

    /**
     * Fragment 中使用 ViewPager 时，配合 setUserVisibleHint 使用
     *
     * @param fragmentName fragmentName
     * @param isVisibleToUser isVisibleToUser
     */
    public void trackFragmentSetUserVisibleHint(Object fragmentName, boolean isVisibleToUser) {
        // Unlike loadUrl and the other WebView helpers, the fragment hooks run only after init.
        if (SADataAPI.getInstance().getOptions() != null) {
            WebViewHelper.setFragmentUserVisibleHint(fragmentName,isVisibleToUser);
        }
    }

    /**
     * 手动上报 Fragment 时长
     *
     * @param object object
     */
    public void trackFragment(Object object) {
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().trackFragment(object);
        }
    }

    /**
     * 手动上报 fragment 视图创建
     *
     * @param object fragment
     * @param rootView rootView
     * @param savedInstanceState savedInstanceState
     */
    public void trackFragmentOnViewCreated(Object object, View rootView, Bundle savedInstanceState) {
        if (SADataAPI.getInstance().getOptions() != null) {
            WebViewHelper.onFragmentViewCreated(object,rootView,savedInstanceState);
        }
    }

    /**
     * 手动上报 fragment 显示/隐藏变化
     *
     * @param object object
     * @param hidden hidden
     */
    public void trackFragmentOnHiddenChanged(Object object, boolean hidden) {
        if (SADataAPI.getInstance().getOptions() != null) {
            WebViewHelper.onFragmentHiddenChanged(object,hidden);
        }
    }

    /**
     * 手动上报 fragment 浏览事件
     *
     * @param object object
     */
    public void trackFragmentOnResume(Object object) {
        if (SADataAPI.getInstance().getOptions() != null) {
            WebViewHelper.onFragmentResume(object);
        }
    }


    /**
     * 主动触发上传数据
     */
    public void flush() {
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().flush();
        }
    }

    /**
     * 自定义属性
     * @param jsonObject property
     */
    public void addCustomProperties(JSONObject jsonObject) {
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().addCustomProperties(jsonObject);
        }
    }

    /**
     * 自定义属性
     */
    public void clearCustomProperties() {
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().clearCustomProperties();
        }
    }

    /**
     * 自定义属性 取消设置的某些属性
     * @param key property
     */
    public void removeCustomPropertie(String key) {
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().removeCustomProperty(key);
        }
    }

    /**
     * App 内嵌套页面数据上报，点击事件
     *
     * @param properties properties
     * @param eventProperties eventProperties
     */
    public void trackViewAppClick(JSONObject properties, JSONObject eventProperties) {
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().trackAppClick(properties, eventProperties);
        }
    }

    /**
     * App 内嵌套页面数据上报，点击事件
     *
     * @param view view
     * @param properties properties
     */
    public void trackViewAppClick(View view, JSONObject properties) {
        if (SADataAPI.getInstance().getOptions() != null) {
            // null fills the first properties slot of trackViewClick; the caller's properties go
            // in the second.
            SADataAPI.getInstance().trackViewClick(view, null, properties);
        }
    }

    /**
     * App 内嵌套页面数据上报，点击事件
     *
     * @param view view
     * @param properties properties
     * @param eventProperties eventProperties
     */
    public void trackViewAppClick(View view, JSONObject properties, JSONObject eventProperties) {
        if (SADataAPI.getInstance().getOptions() != null) {
            SADataAPI.getInstance().trackViewClick(view, properties, eventProperties);
        }
    }
}
