package com.seltalia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The mobile gateway of the backend stand-in (POST /mgw.htm). It dispatches on the Operation-Type header to the
 * handler registered under that name. The body is the JSON array of the RPC method's arguments; the handler gets
 * the first argument's _requestBody (null for a no-arg method) and the request headers, and returns the data of
 * the envelope or throws a BizError. Result-Status 1000 = answered, 3000 = unknown operation, 3001 = bad body.
 * Operations of the framework's own facades (registerPlain) get the first argument itself and reply their data
 * with no envelope.
 */
public class Gateway implements HttpHandler {

    /** One operation: from the request body and headers to the envelope's data. */
    public interface Handler {
        Object handle(JSONObject body, Headers headers);
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Handler> plainHandlers = new ConcurrentHashMap<>();

    public void register(String operationType, Handler handler) {
        handlers.put(operationType, handler);
    }

    public void registerPlain(String operationType, Handler handler) {
        plainHandlers.put(operationType, handler);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String op = exchange.getRequestHeaders().getFirst("Operation-Type");
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Handler handler = op == null ? null : handlers.get(op);
            if (op != null && plainHandlers.containsKey(op)) {
                JSONArray args = text.trim().isEmpty() ? null : JSON.parseArray(text);
                Object data = plainHandlers.get(op).handle(args == null || args.isEmpty() ? null : args.getJSONObject(0), exchange.getRequestHeaders());
                StubServer.log(op + " -> 1000");
                reply(exchange, "1000", null, JSON.toJSONString(data));
                return;
            }
            if (handler == null) {
                StubServer.log(op + " -> 3000 unknown operation");
                reply(exchange, "3000", "unknown operation: " + op, null);
                return;
            }
            JSONObject body;
            try {
                body = requestBody(text);
            } catch (RuntimeException e) {
                StubServer.log(op + " -> 3001 " + e.getMessage());
                reply(exchange, "3001", "cannot parse request body", null);
                return;
            }
            JSONObject envelope = new JSONObject();
            try {
                Object data = handler.handle(body, exchange.getRequestHeaders());
                envelope.put("rtnCode", "10000");
                envelope.put("success", true);
                envelope.put("rtnMessage", "成功");
                envelope.put("data", data);
            } catch (BizError e) {
                envelope.put("rtnCode", e.code);
                envelope.put("success", false);
                envelope.put("rtnMessage", e.getMessage());
            } catch (JSONException | ClassCastException | NumberFormatException e) {
                StubServer.log(op + " -> 3001 " + e);
                reply(exchange, "3001", "cannot parse request body", null);
                return;
            }
            StubServer.log(op + " -> " + envelope.getString("rtnCode"));
            reply(exchange, "1000", null, envelope.toJSONString());
        } catch (RuntimeException e) {
            StubServer.log("error: " + e);
            e.printStackTrace(System.out);
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The first argument's _requestBody; null when there is no argument or it has no body. */
    static JSONObject requestBody(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        JSONArray args = JSON.parseArray(text);
        if (args == null || args.isEmpty() || args.get(0) == null) {
            return null;
        }
        if (!(args.get(0) instanceof JSONObject)) {
            throw new JSONException("argument is not an object");
        }
        Object requestBody = args.getJSONObject(0).get("_requestBody");
        if (requestBody != null && !(requestBody instanceof JSONObject)) {
            throw new JSONException("_requestBody is not an object");
        }
        return (JSONObject) requestBody;
    }

    private static void reply(HttpExchange exchange, String resultStatus, String memo, String json) throws IOException {
        exchange.getResponseHeaders().set("Result-Status", resultStatus);
        if (memo != null) {
            exchange.getResponseHeaders().set("Memo", URLEncoder.encode(memo, StandardCharsets.UTF_8));
        }
        byte[] bytes = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
