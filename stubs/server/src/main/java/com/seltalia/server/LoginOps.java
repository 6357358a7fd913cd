package com.seltalia.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.UUID;

/**
 * The login operations of the backend stand-in, each computed from its request and the state: verification codes
 * per mobile and type (sent to the log), registration, login by code, by password, by a third-party account
 * (Alipay / WeChat; an unbound one gets a token for the bind-phone step) and by a fingerprint key, setting and
 * replacing passwords, and the logged-in user. Mobiles and passwords arrive AES-encrypted with the seed's aesKey;
 * the user's mobile and real name go back encrypted with it. The third-party sign-in services are not here: the
 * auth code (Alipay) or access token (WeChat) stands for the account it would name.
 */
public class LoginOps {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] USER_FIELDS = {"userId", "nickName", "mobile", "icon", "birthday", "realName", "certNo",
            "email", "sex", "region", "status", "isMember", "isVrf", "alipayUserStatus", "weixinOpenStatus", "emailStatus",
            "appleUserStatus", "createTime", "updateTime"};

    private final State state;
    private final SecureRandom random = new SecureRandom();

    public LoginOps(State state) {
        this.state = state;
    }

    public void register(Gateway gateway) {
        gateway.register("user.getCheckCode", (body, headers) -> sendCode(body));
        gateway.register("user.smsCodeCheck", (body, headers) -> register(body));
        gateway.register("user.mobileLogin", (body, headers) -> mobileLogin(body));
        gateway.register("user.savePwd", (body, headers) -> savePwd(body, headers));
        gateway.register("user.defaultPwdChange", (body, headers) -> defaultPwdChange(body));
        gateway.register("user.getCompleteAuthorize", (body, headers) -> alipayAuthInfo());
        gateway.register("user.trilateralLogin", (body, headers) -> trilateralLogin(body));
        gateway.register("user.bindToLogin", (body, headers) -> bindToLogin(body, headers));
        gateway.register("user.biologyLogin", (body, headers) -> biologyLogin(body));
        gateway.register("user.userInfo", (body, headers) -> userResponse(user(headers)));
    }

    /** A new 6-digit code for the mobile and type (register, login, password); login and password need a user. */
    String sendCode(JSONObject body) {
        String mobile = decrypt(body, "mobile");
        String type = HomeOps.str(body, "type");
        if (!"register".equals(type) && state.userByMobile(mobile) == null) {
            throw new BizError(BizError.USER_LOGIN_ERROR, "该手机号尚未注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        state.codes.put(type + ":" + mobile, code);
        StubServer.sendCode(mobile, code);
        return "ok";
    }

    /** Registration by a register code: 20000 when the mobile is a user already (the code stays for a login). */
    synchronized JSONObject register(JSONObject body) {
        String mobile = decrypt(body, "mobile");
        String key = code(mobile, HomeOps.str(body, "code"), "register");
        if (state.userByMobile(mobile) != null) {
            throw new BizError(BizError.MOBILE_EXISTS, "手机号已注册");
        }
        state.codes.remove(key);
        return login(newUser(mobile));
    }

    /** Login by password (20001 wrong, 20002 still the default password) or by any code sent to the mobile. */
    JSONObject mobileLogin(JSONObject body) {
        String mobile = decrypt(body, "mobile");
        JSONObject user = state.userByMobile(mobile);
        if (!HomeOps.str(body, "password").isEmpty()) {
            String password = decrypt(body, "password");
            if (user == null || !password.equals(user.getString("password"))) {
                throw new BizError(BizError.USER_LOGIN_ERROR, "手机号或密码错误");
            }
            if (password.equals(state.seed.getString("defaultPassword"))) {
                throw new BizError(BizError.USER_DEFAULT_PWD_ERROR, "您正在使用默认密码登录，请先设置新密码");
            }
            return login(user);
        }
        String key = code(mobile, HomeOps.str(body, "code"), "login", "register", "password");
        if (user == null) {
            throw new BizError(BizError.USER_LOGIN_ERROR, "该手机号尚未注册");
        }
        state.codes.remove(key);
        return login(user);
    }

    /** The logged-in user's new password; 20003 when it is the one they have. */
    String savePwd(JSONObject body, Headers headers) {
        JSONObject user = user(headers);
        String password = decrypt(body, "password");
        if (password.equals(user.getString("password"))) {
            throw new BizError(BizError.SET_PWD_IS_SAME, "新密码与旧密码一致");
        }
        user.put("password", password);
        return "ok";
    }

    /** Replaces the default password given with a new one and logs the user in. */
    JSONObject defaultPwdChange(JSONObject body) {
        JSONObject user = state.userByMobile(decrypt(body, "mobile"));
        String oldPassword = decrypt(body, "oldPassword");
        if (user == null || !oldPassword.equals(user.getString("password"))) {
            throw new BizError(BizError.USER_LOGIN_ERROR, "默认密码错误");
        }
        String password = decrypt(body, "password");
        if (password.equals(oldPassword)) {
            throw new BizError(BizError.SET_PWD_IS_SAME, "新密码与旧密码一致");
        }
        user.put("password", password);
        return login(user);
    }

    /** The auth info string the Alipay SDK's AuthTask takes, for the seed's Alipay app. */
    String alipayAuthInfo() {
        JSONObject alipay = state.map("alipay");
        return "apiname=com.alipay.account.auth&app_id=" + alipay.getString("appId") + "&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=" + alipay.getString("pid")
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + UUID.randomUUID().toString().replace("-", "");
    }

    /** The user bound to the account, or mobileNotBind 1 with a token that names the account for bindToLogin. */
    JSONObject trilateralLogin(JSONObject body) {
        String source = HomeOps.str(body, "loginSource");
        String account = HomeOps.str(body, "alipay".equals(source) ? "authCode" : "wechatAccessToken");
        if (!("alipay".equals(source) || "wechat".equals(source)) || account.isEmpty()) {
            throw new BizError(BizError.PARAM_ERROR, "授权信息不能为空");
        }
        for (JSONObject user : state.users.values()) {
            if (account.equals(user.getString(source + "Account"))) {
                return login(user);
            }
        }
        JSONObject data = new JSONObject();
        data.put("mobileNotBind", 1);
        data.put("token", state.issueToken(source + ":" + account));
        return data;
    }

    /** Binds the account of the trilateralLogin token to the mobile of a register code (a new user if none). */
    synchronized JSONObject bindToLogin(JSONObject body, Headers headers) {
        String pending = state.userIdOf(headers.getFirst("authorization"));
        if (pending == null || !pending.contains(":")) {
            throw new BizError(BizError.UNAUTHORIZED, "授权已失效，请重新登录");
        }
        String mobile = decrypt(body, "mobile");
        state.codes.remove(code(mobile, HomeOps.str(body, "code"), "register"));
        JSONObject user = state.userByMobile(mobile);
        if (user == null) {
            user = newUser(mobile);
        }
        String source = pending.substring(0, pending.indexOf(':'));
        user.put(source + "Account", pending.substring(source.length() + 1));
        user.put("alipay".equals(source) ? "alipayUserStatus" : "weixinOpenStatus", "1");
        state.tokens.values().remove(pending);
        return login(user);
    }

    /** Login by the fingerprint key the user registered (their biologyId). */
    JSONObject biologyLogin(JSONObject body) {
        JSONObject user = state.userByMobile(decrypt(body, "mobile"));
        String biologyId = HomeOps.str(body, "biologyId");
        if (user == null || biologyId.isEmpty() || !biologyId.equals(user.getString("biologyId"))) {
            throw new BizError(BizError.USER_LOGIN_ERROR, "指纹登录已失效，请使用其他方式登录");
        }
        return login(user);
    }

    /** The user of the authorization header; 401 without a valid token. */
    JSONObject user(Headers headers) {
        JSONObject user = state.userOf(headers.getFirst("authorization"));
        if (user == null) {
            throw new BizError(BizError.UNAUTHORIZED, "登录已失效，请重新登录");
        }
        return user;
    }

    /** The key of the code sent to the mobile under one of the types that equals `code`; 20001 when none does. */
    String code(String mobile, String code, String... types) {
        for (String type : types) {
            if (!code.isEmpty() && code.equals(state.codes.get(type + ":" + mobile))) {
                return type + ":" + mobile;
            }
        }
        throw new BizError(BizError.USER_LOGIN_ERROR, "验证码错误");
    }

    private JSONObject newUser(String mobile) {
        String userId = String.valueOf(state.users.keySet().stream().mapToLong(Long::parseLong).max().orElse(10000) + 1);
        JSONObject user = new JSONObject(true);
        user.put("userId", userId);
        user.put("mobile", mobile);
        user.put("nickName", "旅客" + mobile.substring(mobile.length() - 4));
        user.put("icon", "/img/avatar_1.png");
        for (String flag : new String[]{"isMember", "isVrf", "alipayUserStatus", "weixinOpenStatus", "emailStatus", "appleUserStatus"}) {
            user.put(flag, "0");
        }
        user.put("status", "1");
        user.put("createTime", LocalDateTime.now().format(TIME));
        state.users.put(userId, user);
        return user;
    }

    /** LoginResponse: a new token for the user, valid 30 days. */
    private JSONObject login(JSONObject user) {
        JSONObject data = new JSONObject();
        data.put("token", state.issueToken(user.getString("userId")));
        data.put("user_id", user.getString("userId"));
        data.put("expires_time", LocalDateTime.now().plusDays(30).format(TIME));
        data.put("mobileNotBind", 0);
        data.put("user", userResponse(user));
        return data;
    }

    /** UserResponse: the user's public fields, mobile and real name encrypted. */
    private JSONObject userResponse(JSONObject user) {
        JSONObject data = HomeOps.pick(user, USER_FIELDS);
        data.put("icon", state.url(data.getString("icon")));
        for (String field : new String[]{"mobile", "realName"}) {
            String value = data.getString(field);
            if (value != null && !value.isEmpty()) {
                data.put(field, aes(Cipher.ENCRYPT_MODE, value.getBytes(StandardCharsets.UTF_8)));
            }
        }
        return data;
    }

    /** A field sent encrypted, as text; 10001 when it is missing or does not decrypt. */
    private String decrypt(JSONObject body, String field) {
        String value = HomeOps.str(body, field);
        try {
            return aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(value));
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new BizError(BizError.PARAM_ERROR, "参数错误：" + field);
        }
    }

    /** AES/CBC/PKCS5Padding with the app's fixed IV; encryption answers Base64, decryption the UTF-8 text. */
    private String aes(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(state.seed.getString("aesKey").getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("1234567890123456".getBytes(StandardCharsets.UTF_8)));
            byte[] output = cipher.doFinal(input);
            return mode == Cipher.ENCRYPT_MODE ? Base64.getEncoder().encodeToString(output) : new String(output, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
