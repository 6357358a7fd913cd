package com.seltalia.server;

import static com.seltalia.server.HomeOps.pick;
import static com.seltalia.server.HomeOps.str;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The message operations of the backend stand-in for the logged-in user (401 without a valid token): a page of
 * messages of one type, the unread state of each message type, and marking the messages read.
 */
public class MessageOps {

    private final State state;

    public MessageOps(State state) {
        this.state = state;
    }

    public void register(Gateway gateway) {
        gateway.register("message.loadMsgListByType", (body, headers) -> msgListByType(body, headers));
        gateway.register("message.checkHasNoRead", (body, headers) -> checkHasNoRead(headers));
        gateway.register("message.changeMsgStatus", (body, headers) -> changeMsgStatus(headers));
    }

    /** One page (from 1, 10 a page unless pageSize says otherwise) of the user's messages of a type, latest first. */
    JSONArray msgListByType(JSONObject body, Headers headers) {
        List<JSONObject> messages = messages(headers, str(body, "msgType"));
        int page = Math.max(1, body == null ? 1 : body.getIntValue("pageNum"));
        int size = body == null || body.getIntValue("pageSize") < 1 ? 10 : body.getIntValue("pageSize");
        JSONArray result = new JSONArray();
        for (JSONObject message : messages.subList(Math.min(messages.size(), (page - 1) * size), Math.min(messages.size(), page * size))) {
            JSONObject entry = pick(message, "msgId", "title", "content", "pushTime", "hasRead", "jumpType");
            entry.put("jumpUrl", "H5".equals(message.getString("jumpType")) ? state.url(message.getString("jumpUrl")) : message.getString("jumpUrl"));
            result.add(entry);
        }
        return result;
    }

    /** [{msgTypeCode, msgTypeName, hasNoRead "true"/"false", latestCreateTime, latestTitle, icon}] */
    JSONArray checkHasNoRead(Headers headers) {
        JSONArray result = new JSONArray();
        for (Object item : state.list("msgTypes")) {
            JSONObject entry = pick((JSONObject) item, "msgTypeCode", "msgTypeName");
            entry.put("icon", state.url(((JSONObject) item).getString("icon")));
            List<JSONObject> messages = messages(headers, entry.getString("msgTypeCode"));
            entry.put("hasNoRead", String.valueOf(messages.stream().anyMatch(message -> "0".equals(message.getString("hasRead")))));
            if (!messages.isEmpty()) {
                entry.put("latestCreateTime", messages.get(0).getString("pushTime"));
                entry.put("latestTitle", messages.get(0).getString("title"));
            }
            result.add(entry);
        }
        return result;
    }

    /** Marks every message of the user read (the operation carries no message id). */
    String changeMsgStatus(Headers headers) {
        for (JSONObject message : messages(headers, "")) {
            message.put("hasRead", "1");
        }
        return "ok";
    }

    /** The user's messages of a type (empty = all), latest first; 401 without a valid token. */
    private List<JSONObject> messages(Headers headers, String msgTypeCode) {
        String userId = state.userIdOf(headers.getFirst("authorization"));
        if (userId == null || !state.users.containsKey(userId)) {
            throw new BizError(BizError.UNAUTHORIZED, "登录已失效，请重新登录");
        }
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject message : state.messages) {
            if (userId.equals(message.getString("userId")) && (msgTypeCode.isEmpty() || msgTypeCode.equals(message.getString("msgTypeCode")))) {
                result.add(message);
            }
        }
        result.sort(Comparator.comparing((JSONObject message) -> message.getString("pushTime")).reversed());
        return result;
    }
}
