package com.seltalia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-memory state of the backend stand-in, loaded from seed.json on the class path: cities, ports, ship lines
 * with their routes, ticket categories, weather, notices, banners, function grid, hot services, news columns,
 * dictionaries and images (read through list/map/find), plus the mutable parts later operations work on: users
 * by id, tokens (token -> user id), verification codes sent, trips, messages, feedback, the payment server's
 * orders, the tracking events and the LBS check-ins received.
 */
public class State {

    public final JSONObject seed;
    /** userId -> user; seeded, and filled by the login operations. */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** token -> userId. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** "<type>:<mobile>" -> the last verification code sent. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    public final List<JSONObject> trips = new CopyOnWriteArrayList<>();
    public final List<JSONObject> messages = new CopyOnWriteArrayList<>();
    /** Feedback sent by user.feedback, in order. */
    public final List<JSONObject> feedbacks = new CopyOnWriteArrayList<>();
    /** orderId -> order of the payment server; seed payOrders, open for payMinutes from the load. */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** The tracking events posted to /track, in order. */
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    /** The framework's LBS check-ins, in order. */
    public final List<JSONObject> checkIns = new CopyOnWriteArrayList<>();

    private volatile String baseUrl = "";

    public State(JSONObject seed) {
        this.seed = seed;
        for (Object user : list("users")) {
            users.put(((JSONObject) user).getString("userId"), (JSONObject) user);
        }
        for (Object trip : list("trips")) {
            trips.add((JSONObject) trip);
        }
        for (Object message : list("messages")) {
            messages.add((JSONObject) message);
        }
        long now = System.currentTimeMillis();
        for (Object item : list("payOrders")) {
            JSONObject order = (JSONObject) item;
            order.put("createTime", now);
            order.put("orderCloseTime", now + order.getLongValue("payMinutes") * 60_000);
            orders.put(order.getString("orderId"), order);
        }
    }

    /** The state of /seed.json on the class path. */
    public static State load() {
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            return new State(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public JSONArray list(String key) {
        JSONArray array = seed.getJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    public JSONObject map(String key) {
        JSONObject object = seed.getJSONObject(key);
        return object == null ? new JSONObject() : object;
    }

    /** The entry of seed list `key` whose `field` equals `value`, or null. */
    public JSONObject find(String key, String field, String value) {
        if (value == null) {
            return null;
        }
        for (Object item : list(key)) {
            if (value.equals(((JSONObject) item).getString(field))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    public JSONObject port(String portCode) {
        return find("ports", "portCode", portCode);
    }

    public JSONObject city(String cityCode) {
        return find("cities", "cityCode", cityCode);
    }

    public JSONObject line(String shiplineCode) {
        return find("lines", "shiplineCode", shiplineCode);
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** A path served by the stand-in (starting with /) as a full URL; anything else as it is. */
    public String url(String path) {
        return path != null && path.startsWith("/") ? baseUrl + path : path;
    }

    public String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The user id of an `authorization` header ("Bearer <token>" or the bare token), or null. */
    public String userIdOf(String authorization) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        return token.isEmpty() ? null : tokens.get(token);
    }

    /** The user of an `authorization` header, or null when it names no valid token. */
    public JSONObject userOf(String authorization) {
        String userId = userIdOf(authorization);
        return userId == null ? null : users.get(userId);
    }

    public JSONObject userByMobile(String mobile) {
        for (JSONObject user : users.values()) {
            if (mobile != null && mobile.equals(user.getString("mobile"))) {
                return user;
            }
        }
        return null;
    }

    /**
     * The pay channels (Alipay, WeChat pay) are not here, so nothing else pays an order that waits for one:
     * only a test calls this, as the channel's notice that the order is paid.
     */
    public void markPaid(String orderId) {
        JSONObject order = orders.get(orderId);
        if (order == null || !"PAY_WAIT".equals(order.getString("orderState"))) {
            throw new IllegalStateException("order " + orderId + " does not wait for a payment");
        }
        order.put("orderState", "PAY_SUCCESS");
        StubServer.log("order " + orderId + " paid through " + order.getString("realChannelName"));
    }
}
