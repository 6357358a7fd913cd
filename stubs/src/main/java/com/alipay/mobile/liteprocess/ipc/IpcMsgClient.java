/**
 * Stand-in for the mPaaS lite process IPC, lite-process side (not served): a request goes to the main side's
 * handler of its business name, with this side's handler of that name as the reply address.
 */
package com.alipay.mobile.liteprocess.ipc;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IpcMsgClient {
    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    public static void registerRspBizHandler(String biz, Handler handler) {
        HANDLERS.put(biz, handler);
    }

    public static void send(String biz, Message msg) {
        Handler server = IpcMsgServer.HANDLERS.get(biz);
        Handler client = HANDLERS.get(biz);
        if (server == null) {
            throw new IllegalStateException("no main process handler for " + biz);
        }
        msg.replyTo = client == null ? null : new Messenger(client);
        server.sendMessage(msg);
    }
}
