/*
 * Writes one behaviour log entry for a chosen share channel: param1 holds the share type as text,
 * for example "4", param2 the caller's biz, under seed Share_Channel and the SHARE biz type.
 */
package com.alipay.android.shareassist.utils;

import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

/**
 * Behaviour log of the share channel chosen, with the caller's biz.
 */
public class LoggerUtils {
    public static void shareLog(int shareType, String biz) {
        Behavor behavor = new Behavor();
        behavor.setParam1(String.valueOf(shareType));
        behavor.setParam2(biz);
        behavor.setBehaviourPro(BizType.SHARE.getDesc());
        behavor.setSeedID("Share_Channel");
        LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);
    }
}
