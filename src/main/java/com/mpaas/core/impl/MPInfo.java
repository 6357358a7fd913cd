/*
 * Keeps static, process-wide facts about the build: the component names declared in the APK's
 * service file for MpaasComponentSpi, and whether the app runs in aar mode. initSpi must run
 * before hasComponent can return true. Each check caches its result in a static flag.
 */
package com.mpaas.core.impl;

import android.content.Context;

import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.mpaas.core.spi.MpaasComponentSpi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MPInfo {

    /**
     * Keys are the raw lines of the service file; values are always null, and only the presence of
     * a key is used.
     */
    private static final HashMap<String, MpaasComponentSpi> components = new HashMap<String, MpaasComponentSpi>();
    private static boolean spiInitialized = false;
    private static boolean aarModeChecked = false;
    private static boolean aarMode = false;

    /**
     * Returns false for every name until initSpi has read the service file.
     */
    public static boolean hasComponent(String componnetName) {
        return components.containsKey(componnetName);
    }

    /**
     * Opens the installed APK at sourceDir as a zip and adds each line of the service entry as a
     * key, blank lines included. A missing or empty entry adds nothing. Exceptions are swallowed
     * and spiInitialized is still set in finally, so a failed read is not tried again.
     */
    public static void initSpi(Context context) {
        if (spiInitialized) {
            return;
        }
        BufferedReader br = null;
        try {
            String apkPath = context.getApplicationInfo().sourceDir;
            ZipFile zipFile = new ZipFile(apkPath);
            ZipEntry zipEntry = zipFile.getEntry("META-INF/services/com.mpaas.core.spi.MpaasComponentSpi");
            if (zipEntry != null && zipEntry.getSize() > 0) {
                br = new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry)));
                String line = "";
                while ((line = br.readLine()) != null) {
                    components.put(line, null);
                }
                br.close();
            }
        } catch (Exception e) {
            String msg = "init spi exception: " + e.getMessage();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            spiInitialized = true;
        }
    }

    /**
     * True exactly when the FinalRInit class can be loaded; the answer is computed once and then
     * returned from the cache.
     */
    public static boolean isAarMode() {
        if (aarModeChecked) {
            return aarMode;
        }
        try {
            Class.forName("com.mpaas.project.aar.convert.converter.FinalRInit");
            aarMode = true;
        } catch (ClassNotFoundException e) {
            aarMode = false;
        } finally {
            aarModeChecked = true;
            return aarMode;
        }
    }

    public static boolean isQuinoxlessMode() {
        return QuinoxlessFramework.isQuinoxlessMode();
    }
}
