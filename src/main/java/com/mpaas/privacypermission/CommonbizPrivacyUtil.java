package com.mpaas.privacypermission;

import android.content.Context;

import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;

/**
 * 隐私协议弹窗判断工具类
 */
public class CommonbizPrivacyUtil {

    /**
     * The terms-of-service dialog is due only while the framework's privacy gate is on
     * (PrivacyUtil.NEW_PRIVACY) and the user has not agreed yet.
     */
    public static boolean shouldShowTermsOfServiceDialog(Context context) {
        // When the gate is off, isUserAgreed is never consulted and the result is false.
        return PrivacyUtil.NEW_PRIVACY && !PrivacyUtil.isUserAgreed(context);
    }
}
