/*
 * init restores the persisted ids and fills preset device properties. start hooks activity
 * lifecycle callbacks to derive session and screen events. Every track call funnels into
 * trackInternal, which merges properties, serialises the event, notifies listeners, appends the
 * event to a size-bounded cache and asks the single worker thread to upload. uploadCache sends
 * from the head of the cache and removes an event only after it was sent or refused with a 4xx
 * answer. Session and id state use this instance's lock, while the cache, custom properties and
 * fragment timers each use their own lock.
 */
package com.lorderen.app.tracking.sdk.other;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lorderen.app.tracking.sdk.exceptions.ConnectErrorException;
import com.lorderen.app.tracking.sdk.exceptions.DebugModeException;
import com.lorderen.app.tracking.sdk.exceptions.InvalidDataException;
import com.lorderen.app.tracking.sdk.exceptions.ResponseErrorException;
import com.lorderen.app.tracking.sdk.network.HttpMethod;
import com.lorderen.app.tracking.sdk.open.IdentityBean;
import com.lorderen.app.tracking.sdk.open.OnLoggingCallback;
import com.lorderen.app.tracking.sdk.util.TrackLogger;
import com.lorderen.trackbase.listener.TrackEventListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 埋点数据 API：保存用户标识（登录 ID / 匿名 ID）和公共属性，把每条事件做成 JSON，
 * 在后台线程用 HTTP POST 发到 SdkConfig 的上传地址；发送失败的事件留在缓存里，下次 flush 再发。
 * <p>
 * 事件 JSON：{"type", "event", "distinct_id", "anonymous_id", "login_id", "project_id", "source",
 * "time", "properties", ["identities"]}，type 为 track / identify（登录）/ logout。
 */
public class SADataAPI {

    private static final String TAG = "SADataAPI";
    private static final String SP_NAME = "lorderen_track";
    private static final String KEY_ANONYMOUS_ID = "anonymous_id";
    private static final String KEY_LOGIN_ID = "login_id";

    /**
     * Created eagerly; getInstance, initialize and from all hand out this one object, and from
     * ignores its context.
     */
    private static final SADataAPI INSTANCE = new SADataAPI();

    /**
     * Written last in init and copied once into a local by each reader, so a call sees either no
     * config or one consistent config.
     */
    private volatile SdkConfig mOptions;
    private Context mContext;
    private SharedPreferences mPreferences;
    private String mAnonymousId;
    private String mLoginId;
    private String mProjectId;
    private boolean mLocationEnabled;
    private Double mLatitude;
    private Double mLongitude;
    /** 默认 30 秒内回到前台算同一次启动 */
    private int mSessionIntervalTime = 30 * 1000;
    /**
     * Ordered fastjson objects keep keys in insertion order, so serialised properties follow the
     * merge order.
     */
    private final JSONObject mPresetProperties = new JSONObject(true);
    private final JSONObject mCustomProperties = new JSONObject(true);
    /**
     * Copy-on-write lets trackInternal iterate while another thread adds a listener.
     */
    private final List<TrackEventListener> mEventListeners = new CopyOnWriteArrayList<>();
    /** 待上传的事件 JSON，按记录顺序 */
    private final LinkedList<String> mCache = new LinkedList<>();
    /**
     * Sum of String.length() over the cached JSON, so it counts characters, not encoded bytes; it
     * changes only under the mCache lock.
     */
    private long mCacheBytes;
    /**
     * Weak keys let a fragment that is never passed to trackFragment be garbage-collected without
     * being held here.
     */
    private final Map<Object, Long> mFragmentStartTimes = new WeakHashMap<>();
    /**
     * One daemon thread runs uploads, retries and pending AppEnd tasks one after another, so
     * uploads never overlap and the thread does not keep the process alive.
     */
    private final ScheduledExecutorService mWorker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "TrackUploader");
        thread.setDaemon(true);
        return thread;
    });

    private boolean mStarted;
    /**
     * Count of started but not yet stopped activities; zero means the app is in the background.
     */
    private int mStartedActivities;
    private long mSessionStartTime;
    private long mLastStopTime;
    /**
     * The scheduled AppEnd task; it stays non-null after it has run, which is why
     * onAppActivityStarted checks the result of cancel.
     */
    private ScheduledFuture<?> mPendingAppEnd;

    private SADataAPI() {
    }

    /**
     * 始终返回同一个实例；init 之前 getOptions() 为 null。
     */
    public static SADataAPI getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化：保存配置，读出（或生成）匿名 ID 和上次的登录 ID。
     */
    public static void initialize(Context context, SdkConfig config) {
        INSTANCE.init(context, config);
    }

    public static SADataAPI from(Context context) {
        return INSTANCE;
    }

    /**
     * Prefers the application context so no activity is retained and start can register lifecycle
     * callbacks. The anonymous id is generated once and persisted, so it survives restarts; the
     * login id comes back from the last session. A failed version lookup only logs and leaves
     * app_version out.
     */
    private synchronized void init(Context context, SdkConfig config) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPreferences = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mAnonymousId = mPreferences.getString(KEY_ANONYMOUS_ID, null);
        if (TextUtils.isEmpty(mAnonymousId)) {
            mAnonymousId = UUID.randomUUID().toString();
            mPreferences.edit().putString(KEY_ANONYMOUS_ID, mAnonymousId).apply();
        }
        mLoginId = mPreferences.getString(KEY_LOGIN_ID, null);
        mPresetProperties.put("os", "Android");
        mPresetProperties.put("os_version", Build.VERSION.RELEASE);
        mPresetProperties.put("manufacturer", Build.MANUFACTURER);
        mPresetProperties.put("model", Build.MODEL);
        try {
            mPresetProperties.put("app_version",
                    mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
        } catch (Exception e) {
            TrackLogger.log(TAG, "app_version unavailable: " + e);
        }
        // Set last so tracking stays off until the preset properties are in place.
        mOptions = config;
    }

    /**
     * 开始自动采集：按 SdkConfig 的自动采集事件类型记录启动、退出和页面浏览。
     */
    public synchronized void start() {
        // Runs at most once, and only after init with an Application context; otherwise nothing is
        // registered and no automatic events are recorded.
        if (mStarted || mOptions == null || !(mContext instanceof Application)) {
            return;
        }
        mStarted = true;
        ((Application) mContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                onAppActivityStarted();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Bit 4 of the auto-track type; fires on every resume, so returning to an activity
                // records another view.
                if (isAutoTrack(4)) {
                    JSONObject properties = new JSONObject(true);
                    putScreen(properties, activity);
                    trackInternal("track", "AppViewScreen", properties, null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                onAppActivityStopped();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Only the first started activity opens a session. Trace with the 30 s default: the app goes
     * to the background and AppEnd is scheduled. Reopening at 10 s cancels it, so neither AppEnd
     * nor AppStart is recorded. Reopening at 40 s finds the task already run, cancel returns
     * false, and a new AppStart is sent with resume_from_background true. The very first start has
     * mLastStopTime 0, so it sends false.
     */
    private synchronized void onAppActivityStarted() {
        if (mStartedActivities++ > 0) {
            return;
        }
        // Back within the session interval: the pending AppEnd is dropped and no new AppStart.
        if (mPendingAppEnd != null && mPendingAppEnd.cancel(false)) {
            mPendingAppEnd = null;
            return;
        }
        mSessionStartTime = System.currentTimeMillis();
        if (isAutoTrack(1)) {
            JSONObject properties = new JSONObject(true);
            properties.put("resume_from_background", mLastStopTime > 0);
            trackInternal("track", "AppStart", properties, null);
        }
    }

    private synchronized void onAppActivityStopped() {
        // The zero check keeps an unmatched stop from driving the counter negative; only the last
        // stop goes on.
        if (mStartedActivities == 0 || --mStartedActivities > 0) {
            return;
        }
        mLastStopTime = System.currentTimeMillis();
        // Measured from session start to the moment the last activity stopped, so the waiting
        // interval is not part of the duration.
        final long duration = mLastStopTime - mSessionStartTime;
        // The interval is read when scheduling, so setSessionIntervalTime affects only later
        // stops; flush runs even when AppEnd is not auto-tracked.
        mPendingAppEnd = mWorker.schedule(() -> {
            if (isAutoTrack(2)) {
                JSONObject properties = new JSONObject(true);
                properties.put("event_duration", duration);
                trackInternal("track", "AppEnd", properties, null);
            }
            flush();
        }, mSessionIntervalTime, TimeUnit.MILLISECONDS);
    }

    private boolean isAutoTrack(int type) {
        SdkConfig options = mOptions;
        // type is a bit mask; as used here, 1 is AppStart, 2 is AppEnd and 4 is AppViewScreen. For
        // example, an event type of 5 records starts and views but no AppEnd.
        return options != null && options.isAutoTrackEnabled() && (options.getAutoTrackEventType() & type) != 0;
    }

    public SdkConfig getOptions() {
        return mOptions;
    }

    public void setProjectId(String projectId) {
        mProjectId = projectId;
    }

    public String getProjectId() {
        return mProjectId;
    }

    public synchronized String getAnonymousId() {
        return mAnonymousId;
    }

    public synchronized String getLoginId() {
        return mLoginId;
    }

    /**
     * 当前用户标识：登录后是登录 ID，否则是匿名 ID。
     */
    public synchronized String getDistinctId() {
        // An empty login id counts as logged out.
        return TextUtils.isEmpty(mLoginId) ? mAnonymousId : mLoginId;
    }

    public void login(String loginId) {
        loginWithIdentity(loginId, null);
    }

    public void loginWithIdentity(String loginId, IdentityBean identityBean) {
        try {
            // An empty id goes through handleInvalid, which throws DebugModeException in debug
            // mode and otherwise only logs; nothing is stored or sent.
            if (TextUtils.isEmpty(loginId)) {
                throw new InvalidDataException("loginId is empty");
            }
        } catch (InvalidDataException e) {
            handleInvalid(e);
            return;
        }
        // Stored before the event is built, so the Login event carries the new id as distinct_id
        // and login_id.
        synchronized (this) {
            mLoginId = loginId;
            mPreferences.edit().putString(KEY_LOGIN_ID, loginId).apply();
        }
        JSONObject identities = null;
        // The identities are copied into an ordered JSON object and sent as the event's identities
        // field; without them, that field is left out.
        if (identityBean != null && identityBean.identities != null) {
            identities = new JSONObject(true);
            identities.putAll(identityBean.identities);
        }
        trackInternal("identify", "Login", new JSONObject(true), identities);
    }

    /**
     * 退出登录：先以当前登录 ID 上报 Logout，再清掉登录 ID。
     */
    public void logout() {
        // Does nothing when no login id is set, so an anonymous user sends no Logout event.
        if (TextUtils.isEmpty(getLoginId())) {
            return;
        }
        trackInternal("logout", "Logout", new JSONObject(true), null);
        synchronized (this) {
            mLoginId = null;
            mPreferences.edit().remove(KEY_LOGIN_ID).apply();
        }
    }

    public synchronized void enableLocation(boolean enable) {
        mLocationEnabled = enable;
    }

    public synchronized void setGPSLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public synchronized void setSessionIntervalTime(int sessionIntervalTime) {
        mSessionIntervalTime = sessionIntervalTime;
    }

    public void setLoggingCallback(OnLoggingCallback loggingCallback) {
        TrackLogger.setLoggingCallback(loggingCallback);
    }

    public void addEventListener(TrackEventListener eventListener) {
        if (eventListener != null) {
            mEventListeners.add(eventListener);
        }
    }

    public void trackEvent(String eventName, org.json.JSONObject properties) {
        trackCustom(eventName, null, properties);
    }

    public void trackEventForActivity(String eventName, Activity activity, org.json.JSONObject properties) {
        trackCustom(eventName, activity, properties);
    }

    public void trackEventForObject(String eventName, Object object, org.json.JSONObject properties) {
        trackCustom(eventName, object, properties);
    }

    /**
     * The page's screen properties are added first, so a caller's screen_name or title property
     * overrides them; empty names go through handleInvalid.
     */
    private void trackCustom(String eventName, Object page, org.json.JSONObject properties) {
        try {
            if (TextUtils.isEmpty(eventName)) {
                throw new InvalidDataException("event name is empty");
            }
        } catch (InvalidDataException e) {
            handleInvalid(e);
            return;
        }
        JSONObject merged = new JSONObject(true);
        if (page != null) {
            putScreen(merged, page);
        }
        putAll(merged, properties);
        trackInternal("track", eventName, merged, null);
    }

    /**
     * 页面（Fragment）开始显示：记下开始时间并上报浏览事件。
     */
    public void trackFragmentView(Object fragment) {
        // A repeated call for the same fragment restarts its timer.
        synchronized (mFragmentStartTimes) {
            mFragmentStartTimes.put(fragment, System.currentTimeMillis());
        }
        JSONObject properties = new JSONObject(true);
        putScreen(properties, fragment);
        trackInternal("track", "AppViewScreen", properties, null);
    }

    /**
     * 上报 Fragment 从显示到现在的时长。
     */
    public void trackFragment(Object fragment) {
        Long start;
        synchronized (mFragmentStartTimes) {
            // Removing the start time means a second trackFragment without a new trackFragmentView
            // only logs and sends nothing.
            start = mFragmentStartTimes.remove(fragment);
        }
        if (start == null) {
            TrackLogger.log(TAG, "trackFragment: " + fragment.getClass().getName() + " was not shown");
            return;
        }
        JSONObject properties = new JSONObject(true);
        putScreen(properties, fragment);
        properties.put("event_duration", System.currentTimeMillis() - start);
        trackInternal("track", "AppViewScreenDuration", properties, null);
    }

    /**
     * Keys already present are overwritten; these properties go into every later event until they
     * are removed or cleared.
     */
    public void addCustomProperties(org.json.JSONObject properties) {
        synchronized (mCustomProperties) {
            putAll(mCustomProperties, properties);
        }
    }

    public void clearCustomProperties() {
        synchronized (mCustomProperties) {
            mCustomProperties.clear();
        }
    }

    public void removeCustomProperty(String key) {
        synchronized (mCustomProperties) {
            mCustomProperties.remove(key);
        }
    }

    public void trackAppClick(org.json.JSONObject properties, org.json.JSONObject eventProperties) {
        JSONObject merged = new JSONObject(true);
        // On a shared key, eventProperties wins over properties.
        putAll(merged, properties);
        putAll(merged, eventProperties);
        trackInternal("track", "AppClick", merged, null);
    }

    public void trackViewClick(View view, org.json.JSONObject properties, org.json.JSONObject eventProperties) {
        JSONObject merged = new JSONObject(true);
        if (view != null) {
            // element_id is the id's resource entry name; views without an id get none.
            if (view.getId() != View.NO_ID) {
                try {
                    merged.put("element_id", view.getResources().getResourceEntryName(view.getId()));
                } catch (Exception ignored) {
                    // ids made at run time have no resource name
                }
            }
            merged.put("element_type", view.getClass().getSimpleName());
            // EditText and its subclasses are excluded, so typed input is not sent as
            // element_content.
            if (view instanceof TextView && !(view instanceof EditText)) {
                merged.put("element_content", String.valueOf(((TextView) view).getText()));
            }
            // A screen name from WebViewHelper takes precedence; otherwise the Activity found by
            // unwrapping the view's context supplies screen_name and title.
            String screen = WebViewHelper.screenNameOf(view);
            if (screen != null) {
                merged.put("screen_name", screen);
            } else {
                Activity activity = activityOf(view.getContext());
                if (activity != null) {
                    putScreen(merged, activity);
                }
            }
        }
        putAll(merged, properties);
        putAll(merged, eventProperties);
        trackInternal("track", "AppClick", merged, null);
    }

    /**
     * 主动触发上传缓存的事件。
     */
    public void flush() {
        // Only queues uploadCache on the worker, so the caller does not wait for the network.
        mWorker.execute(this::uploadCache);
    }

    private void handleInvalid(InvalidDataException e) {
        SdkConfig options = mOptions;
        // In debug mode invalid input fails loudly; otherwise it is only logged.
        if (options != null && options.isDebugMode()) {
            throw new DebugModeException(e);
        }
        TrackLogger.log(TAG, e.getMessage());
    }

    /**
     * Drops the event when there is no config or collection is off. On a shared key, later merges
     * win, in this order: preset, custom, latitude and longitude, then the event's own properties.
     * For example, a custom "os" replaces the preset one, and an event property "os" replaces
     * both.
     */
    private void trackInternal(String type, String eventName, JSONObject properties, JSONObject identities) {
        SdkConfig options = mOptions;
        if (options == null || !options.isCollectEnabled()) {
            return;
        }
        JSONObject allProperties = new JSONObject(true);
        allProperties.putAll(mPresetProperties);
        synchronized (mCustomProperties) {
            allProperties.putAll(mCustomProperties);
        }
        synchronized (this) {
            if (mLocationEnabled && mLatitude != null && mLongitude != null) {
                allProperties.put("latitude", mLatitude);
                allProperties.put("longitude", mLongitude);
            }
        }
        allProperties.putAll(properties);

        JSONObject event = new JSONObject(true);
        event.put("type", type);
        event.put("event", eventName);
        // Read under one lock so distinct_id, anonymous_id and login_id come from the same login
        // state.
        synchronized (this) {
            event.put("distinct_id", getDistinctId());
            event.put("anonymous_id", mAnonymousId);
            event.put("login_id", mLoginId);
        }
        event.put("project_id", mProjectId);
        event.put("source", options.getSource());
        event.put("time", System.currentTimeMillis());
        event.put("properties", allProperties);
        if (identities != null) {
            event.put("identities", identities);
        }
        // WriteMapNullValue keeps null fields, so an anonymous event still contains "login_id":
        // null.
        String json = JSON.toJSONString(event, SerializerFeature.WriteMapNullValue);
        if (options.isDebugMode()) {
            TrackLogger.log(TAG, "track: " + json);
        }
        // Listeners get the live event object on the calling thread after the JSON string is
        // built, so changes they make are not uploaded.
        for (TrackEventListener listener : mEventListeners) {
            listener.onTrackEvent(eventName, event);
        }
        synchronized (mCache) {
            mCache.addLast(json);
            // Example with a maximum of 100: with 60 and 30 cached, adding 40 gives 130, so the 60
            // is dropped and 70 remains. The newest event is kept even if it alone is over the
            // limit.
            mCacheBytes += json.length();
            // Oldest events go first once the cache is over its size.
            while (mCacheBytes > options.getMaxCacheSize() && mCache.size() > 1) {
                mCacheBytes -= mCache.removeFirst().length();
            }
        }
        // Each recorded event triggers an upload attempt.
        flush();
    }

    /**
     * 在上传线程上依次发送缓存的事件；连接失败时留着，过 retryAfter 再试。
     */
    private void uploadCache() {
        SdkConfig options = mOptions;
        // Nothing is sent while upload is off, the server URL is empty or the network policy
        // refuses the current network; events stay cached for a later flush.
        if (options == null || !options.isUploadEnabled() || TextUtils.isEmpty(options.getServerUrl())
                || !isNetworkAllowed(options.getNetworkTypePolicy())) {
            return;
        }
        while (true) {
            String json;
            synchronized (mCache) {
                // Peeked, not removed, so an event that fails to send stays at the head for the
                // next attempt.
                json = mCache.peekFirst();
            }
            if (json == null) {
                return;
            }
            try {
                sendHttpRequest(options.getServerUrl(), HttpMethod.POST, json);
            } catch (ConnectErrorException e) {
                TrackLogger.log(TAG, "upload failed, retry in " + e.getRetryAfter() + " ms: " + e.getMessage());
                // The retry is scheduled on the same worker after the exception's delay; the loop
                // stops, so later events wait behind the failed one.
                mWorker.schedule(this::uploadCache, e.getRetryAfter(), TimeUnit.MILLISECONDS);
                return;
            } catch (ResponseErrorException e) {
                TrackLogger.log(TAG, "upload refused (" + e.getHttpCode() + "): " + e.getMessage());
                // A 4xx answer will not change on retry, so that event is dropped; others wait.
                if (e.getHttpCode() < 400 || e.getHttpCode() >= 500) {
                    return;
                }
            }
            synchronized (mCache) {
                // Removed only if the head is still the very string that was sent, since the size
                // trim may have dropped it meanwhile and a blind removal would then discard an
                // unsent event.
                if (mCache.peekFirst() == json) {
                    mCache.removeFirst();
                    mCacheBytes -= json.length();
                }
            }
        }
    }

    private String sendHttpRequest(String url, HttpMethod method, String body)
            throws ConnectErrorException, ResponseErrorException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s limits apply to connecting and to reading the response.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method.name());
            if (method == HttpMethod.POST && body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Fixed-length streaming sends the UTF-8 byte count as Content-Length instead of
                // buffering the whole body.
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = connection.getResponseCode();
            // For 4xx and 5xx answers the body comes from the error stream; a null stream gives an
            // empty response.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String response = in == null ? "" : readAll(in);
            // Any code outside 2xx, including 1xx and 3xx, becomes a ResponseErrorException
            // carrying the body and code.
            if (code < 200 || code >= 300) {
                throw new ResponseErrorException(response, code);
            }
            return response;
        } catch (IOException e) {
            // Network and stream failures become ConnectErrorException, which uploadCache retries
            // later.
            throw new ConnectErrorException(e.toString());
        } finally {
            if (connection != null) {
                // Always disconnected, whether sending succeeded or threw.
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        // Closes the stream through try-with-resources and decodes all bytes as UTF-8 at once, so
        // multi-byte characters split across buffer reads stay intact.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * 按网络上传策略判断当前网络能否上传；读不到网络状态时按可上传处理。
     */
    @SuppressWarnings("deprecation")
    private boolean isNetworkAllowed(int policy) {
        // policy is a bit mask: 8 allows Wi-Fi, and mobileType's bits 1, 2, 4 and 16 allow mobile
        // subtypes; 0 allows nothing. For example, policy 12 uploads on Wi-Fi and LTE but not on
        // GPRS, because 12 & 1 is 0.
        if (policy == 0) {
            return false;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null) {
                return true;
            }
            if (!info.isConnected()) {
                return false;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return (policy & 8) != 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return (policy & mobileType(info.getSubtype())) != 0;
            }
            // Other network types, such as Ethernet, are allowed whatever the policy bits.
            return true;
        } catch (SecurityException e) {
            // A missing network-state permission also counts as allowed.
            return true;
        }
    }

    /**
     * Maps a mobile subtype to the one policy bit that must be set for upload on it.
     */
    private static int mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 16;
            default:
                // 3G and unknown subtypes
                return 2;
        }
    }

    private static void putAll(JSONObject target, org.json.JSONObject properties) {
        if (properties != null) {
            // Converts through the org.json string form into fastjson, so nested values arrive as
            // parsed JSON; null properties add nothing.
            target.putAll(JSON.parseObject(properties.toString()));
        }
    }

    private static void putScreen(JSONObject properties, Object page) {
        // screen_name is the fully qualified class name; only Activities add a title.
        properties.put("screen_name", page.getClass().getName());
        if (page instanceof Activity && ((Activity) page).getTitle() != null) {
            properties.put("title", ((Activity) page).getTitle().toString());
        }
    }

    static Activity activityOf(Context context) {
        // Follows getBaseContext through wrappers until an Activity appears; a chain ending in a
        // non-wrapper context gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
