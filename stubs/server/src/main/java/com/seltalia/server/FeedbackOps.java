package com.seltalia.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The feedback operation of the backend stand-in: user.feedback keeps each feedback (its type from the
 * feedbackType dictionary, text, contact, the image as the base64 text the app sent, and the user when logged in)
 * in the state's feedback list.
 */
public class FeedbackOps {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final State state;

    public FeedbackOps(State state) {
        this.state = state;
    }

    public void register(Gateway gateway) {
        gateway.register("user.feedback", this::feedback);
    }

    /** Stores the feedback and answers its id. */
    String feedback(JSONObject body, Headers headers) {
        String type = str(body, "feedbackType");
        boolean known = false;
        for (Object item : state.map("dict").getJSONArray("feedbackType")) {
            known |= type.equals(((JSONObject) item).getString("value"));
        }
        if (!known) {
            throw new BizError(BizError.PARAM_ERROR, "意见类型不存在");
        }
        if (str(body, "feedbackContent").isEmpty()) {
            throw new BizError(BizError.PARAM_ERROR, "意见详情不能为空");
        }
        JSONObject feedback = new JSONObject();
        feedback.put("id", String.valueOf(state.feedbacks.size() + 1));
        feedback.put("userId", state.userIdOf(headers.getFirst("authorization")));
        feedback.put("feedbackType", type);
        feedback.put("feedbackContent", body.getString("feedbackContent"));
        feedback.put("contactMobile", body.getString("contactMobile"));
        feedback.put("image", body.getString("image"));
        feedback.put("createTime", LocalDateTime.now().format(TIME));
        state.feedbacks.add(feedback);
        return feedback.getString("id");
    }

    private static String str(JSONObject body, String key) {
        String value = body == null ? null : body.getString(key);
        return value == null ? "" : value.trim();
    }
}
