package com.seltalia.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.security.SecureRandom;

/**
 * The account-safety operations of the backend stand-in, each for the logged-in user and computed from the request
 * and the state: codes to the user's own mobile or e-mail (to verify them before a password change, or to cancel the
 * account), binding an e-mail by a code sent to it, binding an Alipay / WeChat account, registering and removing the
 * fingerprint key, and cancelling the account (the user and their tokens are gone, so it can no longer log in).
 * Codes go to the log and to State.codes under "verify:", "cancel:" or "email:" and the mobile or e-mail.
 * The users of the seed's accountUsers join the users.
 */
public class AccountOps {

    private final State state;
    private final LoginOps login;
    private final SecureRandom random = new SecureRandom();

    public AccountOps(State state) {
        this.state = state;
        this.login = new LoginOps(state);
        for (Object user : state.list("accountUsers")) {
            state.users.put(((JSONObject) user).getString("userId"), (JSONObject) user);
        }
    }

    public void register(Gateway gateway) {
        // an e-mail code is asked for with the e-mail and no mobile; a mobile code as the login operations answer it
        gateway.register("user.getCheckCode", (body, headers) -> HomeOps.str(body, "mobile").isEmpty() && !HomeOps.str(body, "email").isEmpty()
                ? sendEmailCode(body, headers) : login.sendCode(body));
        gateway.register("user.emailCodeCheck", (body, headers) -> bindEmail(body, headers));
        gateway.register("user.getUserCheckCode", (body, headers) -> send("verify", target(body, login.user(headers))));
        gateway.register("user.verityUserCheckCode", (body, headers) -> check("verify", body, login.user(headers)));
        gateway.register("user.getCancelCheckCode", (body, headers) -> send("cancel", target(body, login.user(headers))));
        gateway.register("user.verityCancellation", (body, headers) -> {
            JSONObject user = login.user(headers);
            check("cancel", body, user);
            return cancel(user);
        });
        gateway.register("user.cancellation", (body, headers) -> cancel(login.user(headers)));
        gateway.register("user.accBind", (body, headers) -> bindAccount(body, login.user(headers)));
        gateway.register("user.addBiology", (body, headers) -> addBiology(body, login.user(headers)));
        gateway.register("user.removeBiology", (body, headers) -> removeBiology(body, login.user(headers)));
    }

    /** A code to the e-mail the logged-in user wants to bind; refused when another user has bound it. */
    String sendEmailCode(JSONObject body, Headers headers) {
        JSONObject user = login.user(headers);
        String email = HomeOps.str(body, "email");
        for (JSONObject other : state.users.values()) {
            if (other != user && email.equalsIgnoreCase(other.getString("email"))) {
                throw new BizError(BizError.PARAM_ERROR, "该邮箱已绑定其他账号");
            }
        }
        return send("email", email);
    }

    /** Binds the e-mail when the code sent to it is given. */
    String bindEmail(JSONObject body, Headers headers) {
        JSONObject user = login.user(headers);
        String email = HomeOps.str(body, "email");
        state.codes.remove(login.code(email, HomeOps.str(body, "code"), "email"));
        user.put("email", email);
        user.put("emailStatus", "1");
        return "ok";
    }

    /** The user's mobile, or their e-mail for type email; 10001 when they have none. */
    private String target(JSONObject body, JSONObject user) {
        boolean email = "email".equalsIgnoreCase(HomeOps.str(body, "type"));
        String target = user.getString(email ? "email" : "mobile");
        if (target == null || target.isEmpty()) {
            throw new BizError(BizError.PARAM_ERROR, email ? "尚未绑定邮箱" : "尚未绑定手机号");
        }
        return target;
    }

    private String send(String type, String to) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        state.codes.put(type + ":" + to, code);
        StubServer.sendCode(to, code);
        return "ok";
    }

    /** Uses up the code of the type sent to the user's mobile or e-mail; 20001 when it is not that code. */
    private String check(String type, JSONObject body, JSONObject user) {
        state.codes.remove(login.code(target(body, user), HomeOps.str(body, "code"), type));
        return "ok";
    }

    /** The user and their tokens are removed. */
    private String cancel(JSONObject user) {
        String userId = user.getString("userId");
        state.users.remove(userId);
        state.tokens.values().removeIf(userId::equals);
        return "ok";
    }

    /** Binds the Alipay (auth code) or WeChat (access token) account that stands for it, unless another user has it. */
    private String bindAccount(JSONObject body, JSONObject user) {
        String source = HomeOps.str(body, "loginSource");
        String account = HomeOps.str(body, "alipay".equals(source) ? "authCode" : "wechatAccessToken");
        if (!("alipay".equals(source) || "wechat".equals(source)) || account.isEmpty()) {
            throw new BizError(BizError.PARAM_ERROR, "授权信息不能为空");
        }
        for (JSONObject other : state.users.values()) {
            if (other != user && account.equals(other.getString(source + "Account"))) {
                throw new BizError(BizError.PARAM_ERROR, "该账号已绑定其他用户");
            }
        }
        user.put(source + "Account", account);
        user.put("alipay".equals(source) ? "alipayUserStatus" : "weixinOpenStatus", "1");
        return "ok";
    }

    private String addBiology(JSONObject body, JSONObject user) {
        String biologyId = HomeOps.str(body, "biologyId");
        if (biologyId.isEmpty()) {
            throw new BizError(BizError.PARAM_ERROR, "参数错误：biologyId");
        }
        user.put("biologyId", biologyId);
        return "ok";
    }

    private String removeBiology(JSONObject body, JSONObject user) {
        if (!HomeOps.str(body, "biologyId").equals(user.getString("biologyId"))) {
            throw new BizError(BizError.PARAM_ERROR, "指纹登录未开启");
        }
        user.remove("biologyId");
        return "ok";
    }
}
