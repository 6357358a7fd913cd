package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

/**
 * Stand-in for the DingTalk share SDK's factory (not served). The DingTalk app cannot be reached
 * without its SDK, so the API reports it as not installed and not supported, and sends nothing.
 */
public class DDShareApiFactory {

    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                return false;
            }

            @Override
            public boolean isDDSupportAPI() {
                return false;
            }

            @Override
            public boolean sendReq(SendMessageToDD.Req req) {
                return false;
            }
        };
    }
}
