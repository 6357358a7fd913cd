package com.alipay.mobile.common.lbs.impl;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobile.quinox.utils.TraceLogger;

/**
 * Stand-in for the mPaaS LBS location service implementation (not served): answers at once with the freshest
 * last known fix of the device's location providers, if it is not older than the request's cache interval (0 =
 * any age); otherwise fails with ERROR_NO_LOCATION, or ERROR_NO_PERMISSION when location access is refused.
 */
public class LBSLocationManagerServiceImpl extends LBSLocationManagerService {
    public static final int ERROR_NO_LOCATION = 11;
    public static final int ERROR_NO_PERMISSION = 12;

    @Override
    public void onCreate(Bundle params) {
    }

    @Override
    public void onDestroy(Bundle params) {
    }

    @Override
    public void locationWithRequest(LBSLocationRequest request, OnLBSLocationListener listener) {
        LocationManager manager = (LocationManager) getMicroApplicationContext().getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            }
        } catch (SecurityException e) {
            TraceLogger.w("LBSLocationService", "no location permission", e);
            listener.onLocationFailed(ERROR_NO_PERMISSION);
            return;
        }
        long maxAge = request == null ? 0 : request.getCacheTimeInterval();
        if (best == null || (maxAge > 0 && ageMillis(best) > maxAge)) {
            listener.onLocationFailed(ERROR_NO_LOCATION);
            return;
        }
        listener.onLocationUpdate(new LBSLocation(best.getLatitude(), best.getLongitude(),
                LocationManager.NETWORK_PROVIDER.equals(best.getProvider())));
    }

    private static long ageMillis(Location location) {
        long elapsed = location.getElapsedRealtimeNanos();
        if (elapsed > 0) {
            return (SystemClock.elapsedRealtimeNanos() - elapsed) / 1_000_000L;
        }
        return System.currentTimeMillis() - location.getTime();
    }
}
