package com.seltalia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Set;

/**
 * The tracking server (POST /track): the tracking SDK posts one JSON event a request, {type, event, distinct_id,
 * anonymous_id, login_id, project_id, source, time, properties[, identities]}. An event of a known type with a
 * name and a distinct id (identify and logout also with the login id) is kept in State.events (200); anything
 * else is refused (400), which the SDK drops rather than retries.
 */
public class TrackEvents implements HttpHandler {

    private static final Set<String> TYPES = Set.of("track", "identify", "logout");

    private final State state;

    public TrackEvents(State state) {
        this.state = state;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            JSONObject event;
            try {
                event = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                event = null;
            }
            String type = event == null ? null : event.getString("type");
            if (!TYPES.contains(type) || isEmpty(event.getString("event")) || isEmpty(event.getString("distinct_id"))
                    || (!"track".equals(type) && isEmpty(event.getString("login_id")))) {
                StubServer.log("track -> 400 " + event);
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            state.events.add(event);
            StubServer.log("track " + type + " " + event.getString("event") + " " + event.getString("distinct_id"));
            exchange.sendResponseHeaders(200, -1);
        } finally {
            exchange.close();
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
