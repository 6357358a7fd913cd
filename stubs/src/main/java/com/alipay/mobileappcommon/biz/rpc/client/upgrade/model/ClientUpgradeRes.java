package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

import java.io.Serializable;

/**
 * Stand-in for the mPaaS client upgrade reply (not served): what the backend offers. An empty upgradeVersion
 * means nothing is offered.
 */
public class ClientUpgradeRes implements Serializable {
    /** Version name offered, e.g. "1.2.0.0"; compared with the app's versionName number by number. */
    public String upgradeVersion;
    /** Where the APK of that version is downloaded from. */
    public String downloadURL;
    /** Release notes shown to the user. */
    public String guideMemo;
    /** Whether the user must upgrade. */
    public boolean forceUpgrade;
}
