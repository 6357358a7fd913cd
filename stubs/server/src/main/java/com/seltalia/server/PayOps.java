/*
 * Serves the payment calls from the shared State. merchantToken turns a logged-in user's token
 * into a fresh merchant token kept in memory, and every other call looks that token up to find its
 * user, then reads or changes that user's order in state.orders. orderToPay records the discount,
 * coupon and channel amounts and sets the order to PAY_SUCCESS or PAY_WAIT. queryPayResult reports
 * the order, reading an open order past its close time as ORDER_CLOSED.
 */
package com.seltalia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The payment server of the backend stand-in (REST, JSON bodies, HTTP 200 with {success, code, msg, data}):
 * the merchant token (POST /mgw.htm?method=getMerchantToken, or /pay/tradePlat/v4/auth/merchantToken) for the
 * logged-in user's token as authCode, then with "Authorization: Bearer <merchant token>" the cashier
 * (/pay/tradePlat/v4/checkout/prepareCheckout, queryDiscounts, queryCoupons), orderToPay and queryPayResult
 * for the user's orders in the state. Amounts are in fen. Discounts (seed payDiscounts) and the user's coupons
 * (seed payCoupons) apply from their minAmount; an order they cover in full is paid at once. The pay channels
 * (seed payChannels) are not here: an order sent to one waits (PAY_WAIT) until a test calls State.markPaid.
 */
public class PayOps implements HttpHandler {

    static final String ORDER_NOT_FOUND = "ORDER_NOT_FOUND";
    static final String ORDER_STATE_ERROR = "ORDER_STATE_ERROR";
    static final String PARAM_ERROR = "PARAM_ERROR";
    static final String UNAUTHORIZED = "UNAUTHORIZED";

    private final State state;
    /** merchant token -> userId. */
    private final Map<String, String> merchantTokens = new ConcurrentHashMap<>();

    public PayOps(State state) {
        this.state = state;
    }

    /** The auth call on the gateway's address: it names its method in the query and has no Operation-Type. */
    static boolean isAuth(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        return query != null && query.contains("method=getMerchantToken");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String op = isAuth(exchange) ? "merchantToken" : path.substring(path.lastIndexOf('/') + 1);
        JSONObject envelope = new JSONObject();
        try {
            JSONObject body = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (body == null) {
                throw new BizError(PARAM_ERROR, "请求参数为空");
            }
            Object data;
            if ("merchantToken".equals(op)) {
                data = merchantToken(body);
            } else {
                String userId = merchantTokens.get(bearer(exchange.getRequestHeaders().getFirst("Authorization")));
                if (userId == null) {
                    throw new BizError(UNAUTHORIZED, "商户令牌无效，请重新进入收银台");
                }
                data = checkout(op, body, userId);
            }
            envelope.put("success", true);
            envelope.put("code", "SUCCESS");
            envelope.put("msg", "成功");
            envelope.put("data", data);
        } catch (BizError e) {
            envelope.put("success", false);
            envelope.put("code", e.code);
            envelope.put("msg", e.getMessage());
        } catch (JSONException | ClassCastException | NumberFormatException e) {
            envelope.put("success", false);
            envelope.put("code", PARAM_ERROR);
            envelope.put("msg", "请求参数错误");
        } catch (RuntimeException e) {
            StubServer.log("pay " + op + " error: " + e);
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        StubServer.log("pay " + op + " -> " + envelope.getString("code"));
        byte[] bytes = envelope.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object checkout(String op, JSONObject body, String userId) {
        switch (op) {
            case "prepareCheckout": return prepareCheckout(payable(body, userId), userId);
            case "queryDiscounts": return discounts(payable(body, userId));
            case "queryCoupons": return coupons(payable(body, userId), userId, body.getBooleanValue("canUse"));
            case "orderToPay": return orderToPay(payable(body, userId), userId, body);
            case "queryPayResult": return payResult(order(body, userId));
            default: throw new BizError(PARAM_ERROR, "未知接口: " + op);
        }
    }

    /** {token} for a logged-in user's token (authCode) and a platform code. */
    private JSONObject merchantToken(JSONObject body) {
        String userId = state.userIdOf(body.getString("authCode"));
        if (userId == null) {
            throw new BizError("AUTH_FAILED", "用户未登录，请登录后再支付");
        }
        if (isEmpty(body.getString("platCode"))) {
            throw new BizError(PARAM_ERROR, "租户号不能为空");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        merchantTokens.put(token, userId);
        JSONObject data = new JSONObject();
        data.put("token", token);
        return data;
    }

    private JSONObject prepareCheckout(JSONObject order, String userId) {
        JSONObject data = pick(order, "orderId", "orderTitle", "merchantName", "orderAmount", "createTime",
                "orderCloseTime", "canUseCoupon", "canUseDiscount");
        data.put("currentTime", System.currentTimeMillis());
        data.put("thirdUserId", userId);
        data.put("pays", state.list("payChannels"));
        return data;
    }

    /** [{activityId, activityName, roundId, amount}] of the discounts the order reaches. */
    private JSONArray discounts(JSONObject order) {
        JSONArray result = new JSONArray();
        for (Object item : state.list("payDiscounts")) {
            JSONObject discount = (JSONObject) item;
            if (order.getBooleanValue("canUseDiscount") && order.getLongValue("orderAmount") >= discount.getLongValue("minAmount")) {
                result.add(pick(discount, "activityId", "activityName", "roundId", "amount"));
            }
        }
        return result;
    }

    /** The user's unused coupons that can (or cannot) be used for the order, with the reason when not. */
    private JSONArray coupons(JSONObject order, String userId, boolean canUse) {
        JSONArray result = new JSONArray();
        for (Object item : state.list("payCoupons")) {
            JSONObject coupon = (JSONObject) item;
            if (!userId.equals(coupon.getString("userId")) || coupon.getBooleanValue("used")) {
                continue;
            }
            String reason = disableReason(order, coupon);
            if ((reason == null) == canUse) {
                JSONObject entry = pick(coupon, "couponCode", "couponName", "amount", "activeTime", "expiryTime");
                entry.put("canUse", reason == null);
                entry.put("disableReason", reason);
                result.add(entry);
            }
        }
        return result;
    }

    private static String disableReason(JSONObject order, JSONObject coupon) {
        long now = System.currentTimeMillis();
        if (!order.getBooleanValue("canUseCoupon")) {
            return "该订单不支持使用优惠券";
        }
        if (now < coupon.getLongValue("activeTime") || now > coupon.getLongValue("expiryTime")) {
            return "不在有效期内";
        }
        if (order.getLongValue("orderAmount") < coupon.getLongValue("minAmount")) {
            return "订单金额未满" + yuan(coupon.getLongValue("minAmount")) + "元";
        }
        return null;
    }

    /**
     * Checks the discount, coupon and channel entries of mixPayList against the order, records them and answers
     * {payAmount, payChannel, realChannel, extraParams:{orderStr}}; with nothing left to pay the order is paid.
     */
    private JSONObject orderToPay(JSONObject order, String userId, JSONObject body) {
        long orderAmount = order.getLongValue("orderAmount");
        long activityAmount = 0;
        long couponAmount = 0;
        JSONObject coupon = null;
        JSONObject channel = null;
        long channelAmount = 0;
        JSONArray mixPayList = body.getJSONArray("mixPayList");
        for (Object item : mixPayList == null ? new JSONArray() : mixPayList) {
            JSONObject pay = (JSONObject) item;
            JSONObject extra = isEmpty(pay.getString("payInfoExtraParams")) ? new JSONObject() : JSON.parseObject(pay.getString("payInfoExtraParams"));
            if ("ACTIVITY".equals(pay.getString("payType"))) {
                JSONObject discount = find(discounts(order), "activityId", extra.getString("activityId"));
                if (discount == null) {
                    throw new BizError(PARAM_ERROR, "立减活动不可用");
                }
                activityAmount = discount.getLongValue("amount");
            } else if ("COUPON".equals(pay.getString("payType"))) {
                coupon = find(state.list("payCoupons"), "couponCode", extra.getString("couponNo"));
                if (coupon == null || !userId.equals(coupon.getString("userId")) || coupon.getBooleanValue("used")
                        || disableReason(order, coupon) != null) {
                    throw new BizError(PARAM_ERROR, "优惠券不可用");
                }
                couponAmount = coupon.getLongValue("amount");
            } else {
                channel = find(state.list("payChannels"), "channelCode", pay.getString("realChannel"));
                if (channel == null) {
                    throw new BizError(PARAM_ERROR, "支付方式不可用");
                }
                channelAmount = pay.getLongValue("amount");
            }
        }
        couponAmount = Math.min(couponAmount, orderAmount - Math.min(activityAmount, orderAmount));
        activityAmount = Math.min(activityAmount, orderAmount);
        long payAmount = orderAmount - activityAmount - couponAmount;
        if (payAmount > 0 && channel == null) {
            throw new BizError(PARAM_ERROR, "请选择支付方式");
        }
        if (channel != null && channelAmount != payAmount) {
            throw new BizError(PARAM_ERROR, "支付金额有误，请刷新后重试");
        }
        if (coupon != null) {
            coupon.put("used", true);
        }
        order.put("activityDiscountAmount", activityAmount);
        order.put("couponDiscountAmount", couponAmount);
        order.put("payAmount", payAmount);
        JSONObject data = new JSONObject();
        data.put("payAmount", payAmount);
        if (payAmount == 0) {
            order.put("realChannelName", coupon != null ? "优惠券" : "立减优惠");
            order.put("orderState", "PAY_SUCCESS");
            return data;
        }
        order.put("realChannelName", channel.getString("channelName"));
        order.put("orderState", "PAY_WAIT");
        String orderId = order.getString("orderId");
        JSONObject extraParams = new JSONObject();
        if ("WEIXIN".equals(channel.getString("payType"))) {
            JSONObject wx = new JSONObject();
            // These WeChat app-pay fields hold fixed placeholder values and a fixed sign. The
            // WeChat Pay SDK checks a real app id and merchant id, and a signature computed over
            // the fields, so this orderStr cannot start a real payment.
            wx.put("appid", "YOUR_WX_APP_ID");
            wx.put("partnerid", "stand-in");
            wx.put("prepayid", "wx" + orderId);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", "stand-in");
            extraParams.put("orderStr", wx.toJSONString());
        } else {
            // Alipay's app-pay order string is signed and carries the trade details inside
            // biz_content. This one has no sign and puts out_trade_no and total_amount at the top
            // level, so the Alipay SDK cannot pay with it.
            extraParams.put("orderStr", "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&out_trade_no=" + orderId
                    + "&total_amount=" + yuan(payAmount));
        }
        data.put("payChannel", channel.getString("payType"));
        data.put("realChannel", channel.getString("channelCode"));
        data.put("extraParams", extraParams);
        return data;
    }

    private JSONObject payResult(JSONObject order) {
        JSONObject data = pick(order, "orderId", "orderAmount", "payAmount", "activityDiscountAmount",
                "couponDiscountAmount", "realChannelName");
        String orderState = orderState(order);
        data.put("orderState", orderState);
        if ("ORDER_CLOSED".equals(orderState)) {
            data.put("reason", "订单已超时关闭");
        }
        return data;
    }

    /** The user's order named by the body, or ORDER_NOT_FOUND. */
    private JSONObject order(JSONObject body, String userId) {
        String orderId = body.getString("orderId");
        JSONObject order = orderId == null ? null : state.orders.get(orderId);
        if (order == null || !userId.equals(order.getString("userId"))) {
            throw new BizError(ORDER_NOT_FOUND, "订单不存在");
        }
        return order;
    }

    /** The user's order named by the body while it can be paid, or ORDER_STATE_ERROR. */
    private JSONObject payable(JSONObject body, String userId) {
        JSONObject order = order(body, userId);
        String orderState = orderState(order);
        if (!"CREATED".equals(orderState) && !"PAY_WAIT".equals(orderState)) {
            throw new BizError(ORDER_STATE_ERROR, "订单当前状态不可支付");
        }
        return order;
    }

    /** The stored state; an order not paid by its close time is ORDER_CLOSED. */
    private static String orderState(JSONObject order) {
        String orderState = order.getString("orderState");
        boolean open = "CREATED".equals(orderState) || "PAY_WAIT".equals(orderState);
        return open && System.currentTimeMillis() >= order.getLongValue("orderCloseTime") ? "ORDER_CLOSED" : orderState;
    }

    private static String bearer(String authorization) {
        return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
    }

    private static JSONObject find(JSONArray list, String field, String value) {
        for (Object item : list) {
            if (value != null && value.equals(((JSONObject) item).getString(field))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject result = new JSONObject();
        for (String key : keys) {
            result.put(key, from.get(key));
        }
        return result;
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).toPlainString();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
