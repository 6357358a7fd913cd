package com.alipay.dexpatch.m;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Stand-in for the mPaaS process info (not served): compares this process's name with the package name.
 */
public class ProcessInfo {
    private final String mPackageName;
    private final String mProcessName;

    public ProcessInfo(Context context) {
        mPackageName = context.getPackageName();
        mProcessName = processName(context);
    }

    private static String processName(Context context) {
        if (Build.VERSION.SDK_INT >= 28 && Application.getProcessName() != null) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** An unknown name counts as the main process. */
    public boolean isMainProcess() {
        return mProcessName == null || mProcessName.equals(mPackageName);
    }

    public boolean isLiteProcess() {
        return mProcessName != null && mProcessName.startsWith(mPackageName + ":lite");
    }
}
