package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

import java.io.Serializable;

/**
 * Stand-in for the mPaaS client upgrade request (not served): the app's installed version.
 */
public class ClientUpgradeReq implements Serializable {
    public String versionName;
    public int versionCode;
    public String channel;
}
