package com.alipay.mobile.liteprocess.ipc;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mPaaS lite-process IPC client side (not served): the reply handlers per business name, and
 * requests handed to the request handler IpcMsgServer holds for the same name (in this process), with a Messenger
 * of the reply handler as replyTo. A request with no request handler is dropped and logged.
 */
public class IpcMsgClient {
    private static final Map<String, Handler> sHandlers = new HashMap<>();

    public static synchronized void registerRspBizHandler(String biz, Handler handler) {
        sHandlers.put(biz, handler);
    }

    public static void send(String biz, Message msg) {
        Handler server = IpcMsgServer.getReqBizHandler(biz);
        if (server == null) {
            TraceLogger.w("IpcMsgClient", "no request handler for " + biz);
            return;
        }
        Handler reply;
        synchronized (IpcMsgClient.class) {
            reply = sHandlers.get(biz);
        }
        if (reply != null) {
            msg.replyTo = new Messenger(reply);
        }
        server.sendMessage(msg);
    }
}
