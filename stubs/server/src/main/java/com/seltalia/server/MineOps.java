/*
 * Registers handlers for the signed-in user on the gateway. Each one that takes a user looks it up
 * from the authorization header through the state, reads trimmed body fields, checks them and
 * changes that user's object in place. Face verification takes two calls: faceVrfCreate decrypts
 * the name and ID number with the seed's aesKey and keeps them under a random certifyId.
 * faceVrfQuery, called by the same user with a non-empty materialHash, then removes that entry and
 * marks the user verified. Membership needs that verified flag. The upgrade check offers a
 * downloadURL only when the seeded version is newer by compareVersions, and apk serves bytes only
 * at that same path, answering 404 for any other.
 */
package com.seltalia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The "mine" operations of the backend stand-in, each computed from its request and the state: the logged-in
 * user's summary, profile, avatar, membership, real-name face verification and logout; the service menu; and
 * the framework's upgrade check with the offered APK (GET /apk/<version>.apk).
 */
public class MineOps {

    private static final String ID_CARD_18 = "[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]";

    private final State state;
    /** certifyId -> {userId, certName, certNo} of a face verification created and not yet queried. */
    private final Map<String, JSONObject> certifies = new ConcurrentHashMap<>();

    public MineOps(State state) {
        this.state = state;
    }

    public void register(Gateway gateway) {
        gateway.register("user.index", (body, headers) -> index(user(headers)));
        gateway.register("home.loadPersonalMenu", (body, headers) -> personalMenu());
        gateway.register("user.membership", (body, headers) -> membership(user(headers)));
        gateway.register("user.msgBind", (body, headers) -> msgBind(user(headers), body));
        gateway.register("user.saveAvatar", (body, headers) -> saveAvatar(user(headers), body));
        gateway.register("user.logout", (body, headers) -> logout(headers));
        gateway.register("user.faceVrfCreate", (body, headers) -> faceVrfCreate(user(headers), body));
        gateway.register("user.faceVrfQuery", (body, headers) -> faceVrfQuery(user(headers), body));
        gateway.registerPlain("alipay.client.upgradeVersion", (body, headers) -> upgrade(body));
    }

    private JSONObject user(Headers headers) {
        JSONObject user = state.userOf(headers.getFirst("authorization"));
        if (user == null) {
            throw new BizError(BizError.UNAUTHORIZED, "登录已失效，请重新登录");
        }
        return user;
    }

    JSONObject index(JSONObject user) {
        return pick(user, "isMember", "isVrf", "nickName", "level", "totalCredit", "couponNum");
    }

    /** The seeded service menu in its sort order. */
    JSONArray personalMenu() {
        List<Object> menus = new ArrayList<>(state.list("personalMenus"));
        menus.sort(Comparator.comparingInt(menu -> ((JSONObject) menu).getIntValue("sort")));
        JSONArray result = new JSONArray();
        for (Object item : menus) {
            JSONObject menu = pick((JSONObject) item, "id", "name", "icon", "jumpType", "jumpUrl", "sort");
            menu.put("icon", state.url(menu.getString("icon")));
            if ("02".equals(menu.getString("jumpType"))) {
                menu.put("jumpUrl", state.url(menu.getString("jumpUrl")));
            }
            result.add(menu);
        }
        return result;
    }

    /** A user whose real name is verified becomes a member. */
    String membership(JSONObject user) {
        if (!"1".equals(user.getString("isVrf"))) {
            throw new BizError(BizError.PARAM_ERROR, "请先完成实名认证");
        }
        user.put("isMember", "1");
        return "ok";
    }

    /** Saves nick name, sex (1/2), birthday (yyyy-MM-dd, not in the future) and region. */
    String msgBind(JSONObject user, JSONObject body) {
        String nickName = str(body, "nickName");
        String sex = str(body, "sex");
        String birthday = str(body, "birthday");
        if (nickName.isEmpty() || nickName.length() > 20) {
            throw new BizError(BizError.PARAM_ERROR, "昵称须为1-20个字符");
        }
        if (!"1".equals(sex) && !"2".equals(sex)) {
            throw new BizError(BizError.PARAM_ERROR, "性别不正确");
        }
        try {
            if (LocalDate.parse(birthday).isAfter(LocalDate.now())) {
                throw new BizError(BizError.PARAM_ERROR, "出生日期不能晚于今天");
            }
        } catch (DateTimeParseException e) {
            throw new BizError(BizError.PARAM_ERROR, "出生日期格式应为yyyy-MM-dd");
        }
        user.put("nickName", nickName);
        user.put("sex", sex);
        user.put("birthday", birthday);
        user.put("region", str(body, "region"));
        return "ok";
    }

    /** The avatar must be one of the "avatar" dictionary's (as the app got it, a full URL). */
    String saveAvatar(JSONObject user, JSONObject body) {
        String avatar = str(body, "avatar");
        for (Object item : state.map("dict").getJSONArray("avatar")) {
            String path = ((JSONObject) item).getString("value");
            if (avatar.equals(state.url(path))) {
                user.put("icon", path);
                return "ok";
            }
        }
        throw new BizError(BizError.PARAM_ERROR, "请选择系统头像");
    }

    /** The token of the request stops being valid. */
    String logout(Headers headers) {
        String authorization = headers.getFirst("authorization");
        if (state.userIdOf(authorization) == null) {
            throw new BizError(BizError.UNAUTHORIZED, "登录已失效，请重新登录");
        }
        state.tokens.remove(authorization.trim().replaceFirst("(?i)^Bearer ", "").trim());
        return "ok";
    }

    /** Starts a verification of the (encrypted) name and 18-digit id card number; answers its certifyId. */
    String faceVrfCreate(JSONObject user, JSONObject body) {
        String certName = aes(Cipher.DECRYPT_MODE, state.seed.getString("aesKey"), str(body, "certName"));
        String certNo = aes(Cipher.DECRYPT_MODE, state.seed.getString("aesKey"), str(body, "certNo"));
        if (certName == null || certName.trim().length() < 2) {
            throw new BizError(BizError.PARAM_ERROR, "姓名无效，请填写正确的姓名");
        }
        if (certNo == null || !certNo.matches(ID_CARD_18)) {
            throw new BizError(BizError.PARAM_ERROR, "身份证号码无效，请填写正确的身份证号码");
        }
        if (str(body, "metaInfo").isEmpty()) {
            throw new BizError(BizError.PARAM_ERROR, "缺少设备信息");
        }
        String certifyId = UUID.randomUUID().toString().replace("-", "");
        JSONObject certify = new JSONObject();
        certify.put("userId", user.getString("userId"));
        certify.put("certName", certName.trim());
        certify.put("certNo", certNo.toUpperCase());
        certifies.put(certifyId, certify);
        return certifyId;
    }

    /** The result of the user's verification: the user's real name is then verified. */
    String faceVrfQuery(JSONObject user, JSONObject body) {
        JSONObject certify = certifies.get(str(body, "certifyId"));
        if (certify == null || !certify.getString("userId").equals(user.getString("userId"))) {
            throw new BizError(BizError.PARAM_ERROR, "认证记录不存在");
        }
        if (str(body, "materialHash").isEmpty()) {
            throw new BizError(BizError.PARAM_ERROR, "认证未完成");
        }
        certifies.remove(str(body, "certifyId"));
        user.put("realName", certify.getString("certName"));
        user.put("certNo", certify.getString("certNo"));
        user.put("isVrf", "1");
        return "ok";
    }

    /** The seeded offer when it is newer than the app's versionName; otherwise an offer of nothing. */
    JSONObject upgrade(JSONObject body) {
        JSONObject offer = state.map("upgrade");
        JSONObject result = new JSONObject();
        String version = offer.getString("upgradeVersion");
        if (version != null && compareVersions(version, str(body, "versionName")) > 0) {
            result.putAll(offer);
            result.put("downloadURL", state.url("/apk/" + version + ".apk"));
        }
        return result;
    }

    /** GET /apk/<version>.apk: the offered version's package (bytes standing in for an APK). */
    public void apk(HttpExchange exchange) throws IOException {
        try {
            String version = state.map("upgrade").getString("upgradeVersion");
            if (!exchange.getRequestURI().getPath().equals("/apk/" + version + ".apk")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = ("seltalia " + version + "\n").repeat(1024).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** Dotted versions number by number ("1.10" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length && pa[i].matches("\\d+") ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length && pb[i].matches("\\d+") ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    /** AES/CBC/PKCS5Padding with the app's IV, Base64 text; null when the text does not decrypt. */
    static String aes(int mode, String key, String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("1234567890123456".getBytes(StandardCharsets.UTF_8)));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String str(JSONObject body, String key) {
        String value = body == null ? null : body.getString(key);
        return value == null ? "" : value.trim();
    }

    private static JSONObject pick(JSONObject source, String... keys) {
        JSONObject result = new JSONObject();
        for (String key : keys) {
            if (source.containsKey(key)) {
                result.put(key, source.get(key));
            }
        }
        return result;
    }
}
