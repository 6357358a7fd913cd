package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK's send request holder (not served). */
public class SendMessageToDD {

    /** A request to share one message. */
    public static class Req {
        public DDMediaMessage mMediaMessage;
    }
}
