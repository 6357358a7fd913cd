/** Stand-in for the share bundle's toast switch (not here): the share screens always tell the user how a share went. */
package com.alipay.android.shareassist.utils;

import com.alipay.mobile.common.share.ShareContent;

public class ShareIsNeedToast {

    public static boolean isNeedToast(ShareContent content) {
        return true;
    }
}
