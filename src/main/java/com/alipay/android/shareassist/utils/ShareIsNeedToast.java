package com.alipay.android.shareassist.utils;

import com.alipay.mobile.common.share.ShareContent;

import java.util.Map;

/**
 * Channels toast their result unless the caller put isNeedToast = false (a Boolean) into the
 * content's extra info.
 */
public class ShareIsNeedToast {
    public static final String KEY_IS_NEED_TOAST = "isNeedToast";

    public static boolean isNeedToast(ShareContent content) {
        if (content == null) {
            return true;
        }
        Map<String, Object> extra = content.getExtraInfo();
        Object value = extra == null ? null : extra.get(KEY_IS_NEED_TOAST);
        // Only Boolean.FALSE turns the toast off; the string "false", null or any other value
        // still toasts.
        return !Boolean.FALSE.equals(value);
    }
}
