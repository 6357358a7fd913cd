package com.alipay.mobile.android.security.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.alipay.mobile.quinox.utils.ContextHolder;

import java.io.File;

/**
 * Stand-in for the mPaaS upgrade helper (not served): opens the system installer for a downloaded APK, shared
 * through the app's FileProvider (authority "<package>.fileprovider").
 */
public class UpdateUtils {
    public static void installApk(String path) {
        Context context = ContextHolder.getContext();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
