/*
 * Chooses the push gateway address ("host:port") to connect to, and rotates through a
 * comma-separated server list when a server keeps failing. All state lives in PushPreferences
 * under three keys: CONNECT_SERVER_LIST holds the configured list, CONNECT_SERVER_INFO the server
 * in use, and CONNECT_SERVER_CNT that server's failure count as a decimal string. Callers get a
 * target from getServerInfo and report failures with incFailedCnt. Once the count reaches
 * MAX_SERVER_TRY_CONN, the next getServerInfo moves to the following list entry or falls back to
 * the default server. setCfgServerList replaces the list and clears the current server and its
 * count.
 */
package com.alipay.pushsdk.push;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.pushsdk.util.PushPreferences;
import com.alipay.pushsdk.util.PushUtil;
import com.alipay.pushsdk.util.log.LogUtil;

public class PushServerInfo {

    private static final String LOGTAG = LogUtil.makeLogTag(PushServerInfo.class);
    private static String SERVER_LIST_SEPERATER = ",";

    /**
     * Failure threshold for one server: after three incFailedCnt calls the stored count reads 3,
     * so the next getServerInfo switches servers.
     */
    public static final int MAX_SERVER_TRY_CONN = 3;

    private Context mContext;

    public PushServerInfo(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * Empties the current server so the next getServerInfo starts again from list index 0 with a
     * zero count.
     */
    private void cleanTryServer() {
        PushPreferences pushPreferences = PushPreferences.getInstance(mContext);

        pushPreferences.putString("CONNECT_SERVER_INFO", "");
        pushPreferences.putString("CONNECT_SERVER_CNT", "0");
    }

    private String getDefaultServer() {

        // The default is built from the metadata values rome.push.gw and rome.push.port; it is the
        // fallback whenever a list lookup falls off the end.
        String server = PushUtil.getMetaData(mContext, "rome.push.gw") + ":"
                + PushUtil.getMetaData(mContext, "rome.push.port");
        LogUtil.d("getDefaultServer is:" + server);
        return server;
    }

    /**
     * Case-insensitive linear search. Returns -1 for null or empty input, a missing or empty list,
     * or no match; for example, list "a:1,b:2" and server "B:2" give 1.
     */
    private int getIndexByServer(String server) {
        int idx = -1;
        if (server == null || server.length() == 0) {
            return idx;
        }
        PushPreferences pushPreferences = PushPreferences.getInstance(mContext);

        String serverList = pushPreferences.getString("CONNECT_SERVER_LIST");
        LogUtil.d(LOGTAG, "getIndexByServer serverList=" + serverList);

        if (serverList != null && serverList.length() > 0) {
            String[] servers = serverList.split(SERVER_LIST_SEPERATER);
            LogUtil.d(LOGTAG, "getIndexByServer serverList.len=" + servers.length);
            for (int i = 0; i < servers.length; i++) {
                if (server.equalsIgnoreCase(servers[i])) {
                    idx = i;
                    break;
                }
            }
        }

        LogUtil.d(LOGTAG, "getIndexByServer server=" + server + ", index=" + idx);

        return idx;
    }

    private String getServerByIndex(int idx) {
        String server = "";
        PushPreferences pushPreferences = PushPreferences.getInstance(mContext);

        String serverList = pushPreferences.getString("CONNECT_SERVER_LIST");

        if (serverList == null) {
            LogUtil.d(LOGTAG, "getServerByIndex serverList is null.");
        } else {
            int serverLen = serverList.length();
            LogUtil.d(LOGTAG, "getServerByIndex serverLen=" + serverLen + ", serverList="
                    + serverList);
            if (serverList != null && serverLen > 0) {
                String[] servers = serverList.split(SERVER_LIST_SEPERATER);
                // An index past the end yields the default server; for example, list "a:1,b:2"
                // with idx 2. A null or empty list leaves the result as "".
                if (idx < servers.length) {
                    server = servers[idx];
                } else {
                    server = getDefaultServer();
                }
            }
        }

        LogUtil.d(LOGTAG, "getServerByIndex index=" + idx + ", server=" + server);

        return server;
    }

    public int getFailedCnt(String server) {
        int cnt = 0;
        PushPreferences pushPreferences = PushPreferences.getInstance(mContext);

        String curServer = pushPreferences.getString("CONNECT_SERVER_INFO");

        LogUtil.d(LOGTAG, "getFailedCnt curServer=" + curServer + ", server=" + server);

        // A count is only read for the server currently stored; any other server reports 0. An
        // empty stored count is rewritten as "0".
        if (curServer != null) {
            if (curServer.equalsIgnoreCase(server)) {

                String countStr = pushPreferences.getString("CONNECT_SERVER_CNT");
                if (countStr != null && countStr.length() > 0) {
                    cnt = Integer.valueOf(countStr);
                } else {
                    resetFailedCnt(server);
                }
            }
        }

        LogUtil.d(LOGTAG, "getFailedCnt count=" + cnt);

        return cnt;
    }

    public String getServerInfo() {
        PushPreferences pushPreferences = PushPreferences.getInstance(mContext);

        String target = pushPreferences.getString("CONNECT_SERVER_INFO");
        LogUtil.d(LOGTAG, "getServerInfo curServer=" + target);

        // 当前结果为空，则表示为第一次
        if (target == null || target.length() == 0) {
            LogUtil.d(LOGTAG, "getServerInfo index=0");
            target = getServerByIndex(0);

            LogUtil.d(LOGTAG, "getServerInfo by index target=" + target);

            // 若当前未配置server话，直接返回
            if (TextUtils.isEmpty(target)) {
                return "";
            }

            pushPreferences.putString("CONNECT_SERVER_INFO", target);
            resetFailedCnt(target);
        }

        int count = this.getFailedCnt(target);

        // 失败次数超过最大尝试次数，则下一次轮训另外一台server，
        // 如果此时找不到非默认的ip，最后改成默认的ip。
        if (count >= MAX_SERVER_TRY_CONN) {
            LogUtil.d(LOGTAG, "getServerInfo count(" + count + ") beyond MAX_SERVER_TRY_CONN!");
            int curIndex = getIndexByServer(target);
            // 当前server不在本地保存的serverlist中，改用默认的server
            if (curIndex == -1) {
                LogUtil.d("getServerInfo curIndex = -1 use default");
                target = getDefaultServer();
            } else {
                String serverList = pushPreferences
                        .getString("CONNECT_SERVER_LIST");
                if (serverList == null || serverList.length() <= 0) {
                    target = getDefaultServer();
                } else {
                    int idx = curIndex + 1;
                    target = getServerByIndex(idx);
                }
            }

            // The new target is stored with a zero count, so later failures count against it
            // rather than the old server.
            pushPreferences.putString("CONNECT_SERVER_INFO", target);
            resetFailedCnt(target);
        }

        LogUtil.d(LOGTAG, "getServerInfo target=" + target);

        return target;
    }

    public void incFailedCnt(String server) {
        int cnt = 0;
        PushPreferences pushPreferences = PushPreferences.getInstance(mContext);

        String curServer = pushPreferences.getString("CONNECT_SERVER_INFO");

        String serverCntStr = pushPreferences.getString("CONNECT_SERVER_CNT");

        LogUtil.d(LOGTAG, "incFailedCnt usedServer=" + server + ", curServer=" + curServer
                + ", serverCnt=" + serverCntStr);

        // 若两次选择的server 不同，则直接返回，不累加失败次数
        if ((curServer != null) && (!curServer.equalsIgnoreCase(server))) {
            LogUtil.d(LOGTAG, "incFailedCnt diff server!");
            return;
        }

        if (serverCntStr != null && serverCntStr.length() > 0) {
            cnt = Integer.valueOf(serverCntStr);
        }

        cnt++;
        LogUtil.d(LOGTAG, "incFailedCnt count=" + cnt);

        // 累加后更新到sp
        pushPreferences.putString("CONNECT_SERVER_CNT", String.valueOf(cnt));
    }

    public boolean isDefaultServer(String server) {
        return getDefaultServer().equalsIgnoreCase(server);
    }

    /**
     * Makes the given server current if it differs from the stored one. The count is always
     * zeroed, even when no server is stored.
     */
    public void resetFailedCnt(String server) {
        PushPreferences pushPreferences = PushPreferences.getInstance(mContext);

        String curServer = pushPreferences.getString("CONNECT_SERVER_INFO");
        if (curServer != null) {
            if (!curServer.equalsIgnoreCase(server)) {
                LogUtil.d(LOGTAG, "resetFailedCnt curServer=" + curServer + ", server=" + server);
                pushPreferences.putString("CONNECT_SERVER_INFO", server);
            }
        }
        LogUtil.d(LOGTAG, "resetFailedCnt count will be reset");
        pushPreferences.putString("CONNECT_SERVER_CNT", "0");
    }

    public void setCfgServerList(String serverList) {
        // A null or empty list is ignored, leaving the previous list, current server and count
        // untouched.
        if (serverList != null && serverList.length() > 0) {

            PushPreferences pushPreferences = PushPreferences.getInstance(mContext);

            pushPreferences.putString("CONNECT_SERVER_LIST", serverList);
            // 更新服务列表后清除以前的连接数据
            cleanTryServer();
        }
    }

    public void toNextServer() {
        // getServerInfo may itself rotate first when the threshold is already reached. An empty
        // result or the default server ends here without advancing.
        String server = getServerInfo();
        if (server.length() == 0 || isDefaultServer(server)) {
            LogUtil.d(LOGTAG, "toNextServer return directly.");
            return;
        }

        // A server missing from the list gives -1 + 1 = 0, which is the first entry. Stepping past
        // the last entry gives the default, and resetFailedCnt then makes it current with count 0.
        int idx = getIndexByServer(server) + 1;
        server = getServerByIndex(idx);
        LogUtil.d(LOGTAG, "toNextServer nextServer=" + server);

        resetFailedCnt(server);
    }

}
