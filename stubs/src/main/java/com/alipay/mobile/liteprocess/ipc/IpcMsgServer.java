/** Stand-in for the mPaaS lite process IPC, main-process side (not served): request handlers by business name; replies go to the sender's messenger. */
package com.alipay.mobile.liteprocess.ipc;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IpcMsgServer {
    static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    public static void registerReqBizHandler(String biz, Handler handler) {
        HANDLERS.put(biz, handler);
    }

    public static void reply(Messenger replyTo, String biz, Message msg) {
        try {
            replyTo.send(msg);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
