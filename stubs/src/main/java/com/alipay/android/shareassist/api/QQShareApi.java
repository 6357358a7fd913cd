/** Stand-in for the share bundle's QQ channel settings (not here): the QQ app id. */
package com.alipay.android.shareassist.api;

public class QQShareApi {
    public static String mAppid = "";
}
