package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

/** Stand-in for the DingTalk share SDK's API (not served): what the share code asks of DingTalk. */
public interface IDDShareApi {

    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    /** Hands the message to the DingTalk app; false when it could not. */
    boolean sendReq(SendMessageToDD.Req req);
}
