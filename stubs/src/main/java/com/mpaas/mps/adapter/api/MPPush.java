package com.mpaas.mps.adapter.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.alipay.pushsdk.content.MPPushMsgServiceAdapter;
import com.alipay.pushsdk.data.MPPushMsg;

import java.util.UUID;

import alipay.yunpushcore.rpc.ResultPbPB;

/**
 * Stand-in for the mPaaS push API (not served). The push gateway is not here: init gives this install a device
 * token (kept in preferences) and sends it to the app's push service, the manifest service whose class extends
 * MPPushMsgServiceAdapter (found through PackageManager); bind/unbind keep the user binding in preferences;
 * deliver hands a message to the push service as the gateway would.
 */
public class MPPush {
    private static final String PREFS = "mpaas_push";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "bind_user";
    private static final String KEY_BIND_TOKEN = "bind_token";

    public static final String CODE_SUCCESS = "SUCCESS";
    public static final String CODE_INVALID_PARAM = "INVALID_PARAM";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Makes the device token on first use and sends it to the app's push service. */
    public static void init(Context context) {
        String token = prefs(context).getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString(KEY_TOKEN, token).apply();
        }
        Intent intent = serviceIntent(context, MPPushMsgServiceAdapter.ACTION_TOKEN);
        if (intent != null) {
            context.startService(intent.putExtra(MPPushMsgServiceAdapter.EXTRA_TOKEN, token));
        }
    }

    public static ResultPbPB bind(Context context, String userId, String token) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            return new ResultPbPB(false, CODE_INVALID_PARAM);
        }
        prefs(context).edit().putString(KEY_USER, userId).putString(KEY_BIND_TOKEN, token).apply();
        return new ResultPbPB(true, CODE_SUCCESS);
    }

    public static ResultPbPB unbind(Context context, String userId, String token) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            return new ResultPbPB(false, CODE_INVALID_PARAM);
        }
        SharedPreferences sp = prefs(context);
        if (userId.equals(sp.getString(KEY_USER, null))) {
            sp.edit().remove(KEY_USER).remove(KEY_BIND_TOKEN).apply();
        }
        return new ResultPbPB(true, CODE_SUCCESS);
    }

    /** Hands a message to the app's push service (onMessageReceive); false when the app has no push service. */
    public static boolean deliver(Context context, MPPushMsg msg) {
        Intent intent = serviceIntent(context, MPPushMsgServiceAdapter.ACTION_MESSAGE);
        if (intent == null) {
            return false;
        }
        context.startService(intent.putExtra(MPPushMsgServiceAdapter.EXTRA_MESSAGE, msg));
        return true;
    }

    /** An intent for the manifest service whose class extends MPPushMsgServiceAdapter, or null. */
    private static Intent serviceIntent(Context context, String action) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) {
                return null;
            }
            for (ServiceInfo service : info.services) {
                Class<?> clazz;
                try {
                    clazz = Class.forName(service.name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (MPPushMsgServiceAdapter.class.isAssignableFrom(clazz)) {
                    return new Intent(action).setComponent(new ComponentName(service.packageName, service.name));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no package info
        }
        return null;
    }
}
