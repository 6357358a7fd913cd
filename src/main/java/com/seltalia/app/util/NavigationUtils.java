/*
 * Builds a deep-link URI for the chosen map app and hands it to open(). open() pins the intent to
 * that app's package and shows a toast when the app is missing.
 */
package com.seltalia.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Hands a destination to a navigation app (AMap or Baidu Maps); without that app installed it
 * says so.
 */
public class NavigationUtils {

    public static void openGaodeNavigation(Activity activity, double lat, double lng, String address) {
        // The coordinates are appended through Double.toString, so 31.2 and 121.5 become
        // dlat=31.2&dlon=121.5 whatever the locale. The address is URI-encoded so that spaces or &
        // cannot split the query.
        open(activity, "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng + "&dname=" + Uri.encode(address)
                + "&dev=0&t=0", "com.autonavi.minimap", "高德地图");
    }

    public static void openBaiduNavigation(Activity activity, double lat, double lng, String address) {
        open(activity, "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:"
                + Uri.encode(address) + "&coord_type=gcj02&mode=driving", "com.baidu.BaiduMap", "百度地图");
    }

    private static void open(Activity activity, String uri, String packageName, String appName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("请先安装" + appName);
        }
    }
}
