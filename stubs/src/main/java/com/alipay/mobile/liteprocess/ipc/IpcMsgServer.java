package com.alipay.mobile.liteprocess.ipc;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mPaaS lite-process IPC server side (not served): the main process's request handlers per
 * business name, and replies sent back through the requester's Messenger. There is no cross-process transport
 * here: IpcMsgClient.send hands requests to these handlers inside this process.
 */
public class IpcMsgServer {
    private static final Map<String, Handler> sHandlers = new HashMap<>();

    public static synchronized void registerReqBizHandler(String biz, Handler handler) {
        sHandlers.put(biz, handler);
    }

    static synchronized Handler getReqBizHandler(String biz) {
        return sHandlers.get(biz);
    }

    /** Sends the reply to the requester; a requester that is gone is logged. */
    public static void reply(Messenger replyTo, String biz, Message msg) {
        if (replyTo == null) {
            TraceLogger.w("IpcMsgServer", "no reply target for " + biz);
            return;
        }
        try {
            replyTo.send(msg);
        } catch (RemoteException e) {
            TraceLogger.w("IpcMsgServer", "reply to " + biz + " failed", e);
        }
    }
}
