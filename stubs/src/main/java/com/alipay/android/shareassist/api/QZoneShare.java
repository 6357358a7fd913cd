/** Stand-in for the share bundle's QZone channel settings (not here): the QQ app id. */
package com.alipay.android.shareassist.api;

public class QZoneShare {
    public static String mAppid = "";
}
