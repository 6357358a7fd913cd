/*
 * Builds a location check-in request and sends it to the server over RPC. wait4Location asks the
 * location manager for a fix and, on success, calls report with byService true, so the manifest
 * flag read by needAutoUploadLocation decides whether anything is sent. report fills a
 * UserCheckInRequestPB with coordinates, a timestamp, the app id, the Wi-Fi list from
 * buildWifiInfo and the extras from extraInfos, then blocks on the checkIn call. buildWifiInfo
 * must run before extraInfos, because extraInfos inspects the first entry of that same list and
 * may remove it.
 */
package com.alipay.mobilelbs.biz.mpaas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;
import com.alipay.mobile.common.logging.util.MpaasPropertiesUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.lbs.MLBSApi;
import com.alipay.mobilegeocoding.common.service.facade.vo.WifiInfoPB;
import com.alipay.mobilegeocoding.rpc.checkin.UserCheckInService;
import com.alipay.mobilegeocoding.rpc.checkin.req.EntryStringString;
import com.alipay.mobilegeocoding.rpc.checkin.req.MapStringString;
import com.alipay.mobilegeocoding.rpc.checkin.req.UserCheckInRequestPB;
import com.alipay.mobilegeocoding.rpc.checkin.resp.UserCheckInResponsePB;
import com.alipay.mobilelbs.biz.util.LBSSwitchConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPLBSReportService {
    /**
     * Manifest meta-data key read as a boolean; when it is absent the value is false, so automatic
     * check-in stays off unless the app sets it.
     */
    private static final String MANIFEST_META_KEY_AUTO_UPLOAD = "com.mpaas.lbs.autoCheckIn";
    /**
     * Written into both bssid and ssid of the first Wi-Fi entry when there is no connection info;
     * extraInfos looks for it to set wifiConn and to strip that entry.
     */
    private static final String NO_CONNECTED_WIFI = "no_connected_wifi";
    /**
     * App 启动上报 LBS 信息
     */
    public static final String REPORT_NAME_START_UP = "report_name_start_up";
    
    private static final String TAG = MPLBSReportService.class.getName();

    /**
     * 获取 app id
     */
    private static String appId() {
        return MpaasPropertiesUtil.getAppID(LauncherApplicationAgent.getInstance().getApplicationContext());
    }
    
    /**
     * 获取当前的 Wifi 信息
     */
    @SuppressLint("MissingPermission")
    private static List<WifiInfoPB> buildWifiInfo() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        TraceLogger tl = LoggerFactory.getTraceLogger();
        tl.info(TAG, "buildWifiInfo start");
        // If no WifiManager is returned, the first call on it inside the try throws and is caught,
        // so the method returns an empty list.
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Index 0 holds the connected network or the placeholder, and one entry per scan result
        // follows it.
        List<WifiInfoPB> ret = new ArrayList<WifiInfoPB>();
        try {
            WifiInfoPB mWifiInfoPB = new WifiInfoPB();
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                mWifiInfoPB.bssid = wifiInfo.getBSSID();
                mWifiInfoPB.ssid = wifiInfo.getSSID();
                mWifiInfoPB.rssi = wifiInfo.getRssi();
                LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo getConnectionInfo");
            } else {
                //表示没有连接到 wifi
                mWifiInfoPB.bssid = mWifiInfoPB.ssid = NO_CONNECTED_WIFI;
            }
            // Added before the scan results so the connected entry stays at index 0, the position
            // extraInfos checks.
            ret.add(mWifiInfoPB);
            // A null scan list is treated as no results.
            List<ScanResult> scanResultList = wifiManager.getScanResults();
            if (scanResultList != null) {
                for (ScanResult scanResult : scanResultList) {
                    WifiInfoPB wifiInfo2 = new WifiInfoPB();
                    wifiInfo2.bssid = scanResult.BSSID;
                    wifiInfo2.ssid = scanResult.SSID;
                    wifiInfo2.rssi = scanResult.level;
                    ret.add(wifiInfo2);
                    LoggerFactory.getTraceLogger().info(TAG,
                            "buildWifiInfo getScanResults wifiInfo.ssid = " + wifiInfo2.ssid);
                }
            }
        } catch (Throwable e) {
            // Any failure, including a missing permission, is only logged, and the entries
            // collected so far are still returned, so the list may be empty or hold only the first
            // entry.
            LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo error = " + e);
        }

        LoggerFactory.getTraceLogger().info(TAG, "buildWifiInfo end ret.size = " + ret.size());
        return ret;
    }

    /**
     * check in Time
     */
    private static Long checkInTime() {
        return System.currentTimeMillis();
    }

    /**
     * 附加信息
     */
    private static MapStringString extraInfos(LBSLocation location, List<WifiInfoPB> wifiInfoPBList) {
        // Values that turn out null, such as an unavailable IMEI, are dropped by
        // stringMapToMapStringString instead of being sent.
        Map<String, String> infos = new HashMap<String, String>();
        infos.put("utdid", LoggerFactory.getLogContext().getDeviceId());
        infos.put("productVersion", LoggerFactory.getLogContext().getProductVersion());
        infos.put("time", String.valueOf(System.currentTimeMillis()));
        infos.put("os", "android");
        infos.put("queryLbs", location.isWifiCompensation() ? "true" : "false");
        String wifiConn = "true";
        // wifiConn stays "true" only if the list is non-empty and its first entry is a real
        // connection; an empty list or the placeholder gives "false".
        if (wifiInfoPBList.isEmpty()) {
            wifiConn = "false";
        } else {
            WifiInfoPB wifiInfoPB = wifiInfoPBList.get(0);
            if (NO_CONNECTED_WIFI.equals(wifiInfoPB.bssid)) {
                // This removes the placeholder from the caller's list, so pb.wifiInfos in report,
                // and the size it logs, then hold only scan results.
                wifiInfoPBList.remove(wifiInfoPB);
                wifiConn = "false";
            }
        }
        infos.put("wifiConn", wifiConn);
        infos.put("imei", DeviceInfo.getInstance().getImei());
        infos.put("imsi", DeviceInfo.getInstance().getImsi());
        return stringMapToMapStringString(infos);
    }

    /**
     * MLBSApi 实现的：依据 manifest.xml 的配置，判断是否需要自动上传经纬度信息
     */
    public static boolean needAutoUploadLocation() {
        Context context = MLBSApi.API.api().getEnvApi().context();
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // When the manifest has no meta-data, metaData is null and this line throws; the catch
            // below turns that into false.
            return appInfo.metaData.getBoolean(MANIFEST_META_KEY_AUTO_UPLOAD, false);
        } catch (Throwable e) {
            MLBSApi.API.api().getLogApi().e(TAG, e);
            return false;
        }
    }

    /**
     * 上报经纬度信息
     */
    public static boolean report(LBSLocation location, String bizType, String appKey, boolean byService) {
        // The manifest check applies only when byService is true, as in wait4Location; callers
        // passing false always attempt the upload.
        if (byService) {
            TraceLogger tl = LoggerFactory.getTraceLogger();
            boolean needAutoUploadLocation = needAutoUploadLocation();
            if (!needAutoUploadLocation) {
                tl.info(TAG, "auto checkIn disabled");
                return false;
            }
        }
        // Everything up to the checkIn call runs outside any try, so exceptions from this lookup
        // or from building the request reach the caller.
        RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        UserCheckInService uploadRpcService = rpcService.getRpcProxy(UserCheckInService.class);

        UserCheckInRequestPB pb = new UserCheckInRequestPB();
        pb.deviceModel = appKey;
        pb.latitude = location.getLatitude();
        pb.longitude = location.getLongitude();
        pb.appVersion = ip();
        pb.sessionId = appId();
        pb.token = bizType;
        pb.timestamp = checkInTime();
        // Must come before extraInfos, which reads this same list and may shorten it.
        pb.wifiInfos = buildWifiInfo();
        pb.extras = extraInfos(location, pb.wifiInfos);
        
        LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn request, wifiInfos.size = " + pb.wifiInfos.size());
        // 同步上传，并阻塞之 call thread.
        UserCheckInResponsePB resp;
        try {
            // An Exception from the RPC is logged and turned into false rather than rethrown.
            resp = uploadRpcService.checkIn(pb);
        } catch (Exception ex) {
            LoggerFactory.getTraceLogger().info(TAG, "checkIn failed" + ex.getMessage());
            return false;
        }
        // Returns true only for a non-null response with success set; a null response or success
        // false gives false, and the status code is logged when a response exists.
        if (resp != null && resp.success) {
            LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn,success,statusCode=" + resp.code);
            return true;
        } else {
            if (resp != null) {
                LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn,false,statusCode=" + resp.code);
            } else {
                LoggerFactory.getTraceLogger().info(TAG, "doUpload checkIn,false");
            }
            return false;
        }
    }

    /**
     * 以当前用户 id 上报 LBS 信息
     */
    public static void reportLocation(String appKey) {
        // The current user id is the first argument, which wait4Location forwards to report as
        // bizType and so into the request token.
        try {
            wait4Location(userId(), appKey);
        } catch (Throwable e) {
            //swallow the exception
        }
    }

    /**
     * 上报经纬度信息
     */
    public static void reportLocation(String bizType, String appKey) {
        // Any Throwable from starting the location request is discarded, so callers get no signal
        // of failure; the upload outcome is only logged.
        try {
            wait4Location(bizType, appKey);
        } catch (Throwable e) {
            //swallow the exception
        }
    }

    private static MapStringString stringMapToMapStringString(Map<String, String> map) {
        // Returns null, not an empty map, for null or empty input; the map from extraInfos always
        // has entries, so its result is non-null.
        if (map == null || map.isEmpty()) {
            return null;
        }
        MapStringString ms = new MapStringString();
        ms.entries = new ArrayList<EntryStringString>();
        // Entries follow HashMap iteration order, not the order in which extraInfos put them.
        for (String key : map.keySet()) {
            // Keys with null values are skipped, so a null imsi, for example, produces no entry at
            // all.
            if (map.get(key) == null) {
                continue;
            }
            EntryStringString ess = new EntryStringString();
            ess.key = key;
            ess.value = map.get(key);
            ms.entries.add(ess);
        }
        return ms;
    }

    /**
     * 当前用户 id
     */
    private static String userId() {
        return LoggerFactory.getLogContext().getUserId();
    }
    
    /**
     * 需要上报的 key 值 -- ip
     */
    private static String ip() {
        return null;
    }

    /**
     * 超时时间
     */
    private static long timeOut() {
        // wait4Location uses this one value as both the cache interval and the timeout of its
        // location request.
        return LBSSwitchConfig.getConfigUploadLocationTimeOut();
    }

    /**
     * 执行经纬度定位，成功后上报
     */
    public static void wait4Location(final String userId, final String appkey) {
        // The upload happens only in the listener below; this method reports nothing about the
        // result to its caller.
        LBSLocationManagerService mLBSLocationManager = (LBSLocationManagerService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(LBSLocationManagerService.class.getName());
        final LBSLocationRequest reuqest = new LBSLocationRequest();
        long timeOut = timeOut();
        reuqest.setCacheTimeInterval(timeOut);
        reuqest.setTimeOut(timeOut);
        reuqest.setBizType("reportDeviceLocation");
        // Only latitude and longitude are uploaded, so no address is requested.
        reuqest.setNeedAddress(false);
        mLBSLocationManager.locationWithRequest(reuqest, new OnLBSLocationListener() {

            @Override
            public final void onLocationUpdate(LBSLocation location) {
                LoggerFactory.getTraceLogger().info(TAG, "location success");
                // Because byService is true, the manifest flag decides whether anything is sent;
                // the boolean returned by report is ignored.
                report(location, userId, appkey, true);
            }

            @Override
            public final void onLocationFailed(int errorCode) {
                // When location fails nothing is uploaded; the error code is only logged.
                LoggerFactory.getTraceLogger().info(TAG,
                        String.format("location fail:%s, will not reportDeviceLocation", errorCode));
            }
        });
    }
}
