/** Stand-in for the share bundle's WeChat share-by-intent helper (not here): those WeChat screens are not here, so nothing is shared (false). */
package com.alipay.android.shareassist.utils;

import android.app.Activity;
import android.net.Uri;

public class WeixinHelper {

    public WeixinHelper(Activity activity) {
    }

    public boolean shareFriends(Uri imgUri, String imgPath) {
        return false;
    }

    public boolean shareTimeline(Uri imgUri, String imgPath) {
        return false;
    }
}
