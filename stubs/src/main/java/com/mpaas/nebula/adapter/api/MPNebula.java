/**
 * Stand-in for the mPaaS Nebula adapter API (not served): starts a mini-app in the stand-in container activity
 * (com.alipay.mobile.nebulacore.ui.H5Activity, with "appId" and the params as intent extras) and keeps the
 * table of globally registered H5 plugins, which each page instantiates by reflection when one of their
 * actions reaches it.
 */
package com.mpaas.nebula.adapter.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebulacore.ui.H5Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MPNebula {

    private static final List<Registration> PLUGINS = new CopyOnWriteArrayList<>();

    public static void startApp(String appId) {
        startApp(appId, null);
    }

    public static void startApp(String appId, Bundle params) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        Intent intent = new Intent(context, H5Activity.class);
        if (params != null) {
            intent.putExtras(params);
        }
        intent.putExtra("appId", appId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Registers a plugin for every page: className names an H5Plugin with a no-argument constructor (in the
     * bundle bundleName, "" for the app's own), actions are the actions it is wanted for. Each page makes its own
     * instance whatever the scope.
     */
    public static void registerH5Plugin(String className, String bundleName, String scope, String[] actions) {
        PLUGINS.add(new Registration(className, actions));
    }

    /** Class names of the registered plugins wanted for this action, in registration order. */
    public static List<String> getH5PluginClasses(String action) {
        List<String> classNames = new ArrayList<>();
        for (Registration registration : PLUGINS) {
            if (registration.actions.contains(action)) {
                classNames.add(registration.className);
            }
        }
        return classNames;
    }

    private static final class Registration {
        final String className;
        final List<String> actions;

        Registration(String className, String[] actions) {
            this.className = className;
            this.actions = actions == null ? new ArrayList<>() : Arrays.asList(actions);
        }
    }
}
