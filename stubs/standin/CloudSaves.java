/*
 * Stand-in for the vendor's cloud-save service, part of the stand-in server standin.VendorServer.
 * It answers the EmuHandle.aspx actions, hands out BOS upload tokens, and takes the BOS put that a
 * token names. Cloud saves are kept per user and game in <data>/state/cloudsaves.json. The put
 * objects are kept in <data>/state/bos/<bucket>/<key>. The user is the request's UserId, a user
 * the data folder holds (users/<UserId>.json). The cloud-save actions need a VIP user whose
 * request carries the VIPSign that VendorServer.vipSign gives.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;
import static standin.VendorServer.answer;
import static standin.VendorServer.number;
import static standin.VendorServer.ordered;

final class CloudSaves {
    /** Saves kept per user and game. A new upload past this replaces the oldest save not locked. */
    static final int LIMIT = 10;
    static final String BUCKET = "emu-cloud-save";
    private static final int TOKEN_SECONDS = 1800;

    private final VendorServer server;
    private final File file;
    /** {"NextId": n, "Saves": [{Id, UserId, EmuId, Title, Key, FileSize, MD5, Cover, Status, SaveTime}]} */
    private final JSONObject store;
    /** The upload tokens handed out, by AccessKeyId, each with the MD5 its object must have. */
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    CloudSaves(VendorServer server) {
        this.server = server;
        file = new File(server.stateDir, "cloudsaves.json");
        JSONObject saved = VendorServer.readJson(file);
        store = saved != null ? saved : ordered("NextId", 1, "Saves", new JSONArray());
    }

    JSONObject handle(VendorServer.Req req) throws IOException {
        String act = req.param("Act").toLowerCase(Locale.ROOT);
        String userId = req.param("UserId");
        JSONObject user = server.user(userId);
        if (act.equals("isvip")) {
            // 500: no such login. Otherwise Message is the user's VIPSign, empty for a user who is not VIP
            return user == null ? answer(500, "未登录", null)
                    : answer(0, user.getBooleanValue("vip") ? VendorServer.vipSign(userId) : "", null);
        }
        if (user == null) {
            return answer(110, "未登录或登录已过期", null);
        }
        if (!user.getBooleanValue("vip") || !VendorServer.vipSign(userId).equals(req.param("VIPSign"))) {
            return answer(2, "云存档是会员功能，请先开通会员", null);
        }
        long emuId = number(req.param("EmuId"));
        JSONObject save = find(userId, number(req.param("Id")));
        switch (act) {
            case "cloudsavelist":
                return list(req, userId, emuId);
            case "editcloudsave":
            case "lockcloudsave":
            case "unlockcloudsave":
            case "delcloudsave":
                return save == null ? answer(1, "云存档不存在", null) : change(req, act, save);
            case "cancreatecloudsave":
                return emuId == 0 ? answer(1, "缺少游戏", null) : full(userId, emuId) ? fullAnswer() : answer(0, "", null);
            case "createcloudsave":
                return create(req, userId, emuId);
            case "getupcloudsavetoken_bce":
                return token(req, userId);
            default:
                return answer(1, "不支持的操作：" + req.param("Act"), null);
        }
    }

    /** The user's saves of one game, newest first, each with a link to its object here. */
    private JSONObject list(VendorServer.Req req, String userId, long emuId) {
        JSONArray list = new JSONArray();
        for (JSONObject save : saves(userId, emuId)) {
            list.add(0, ordered("Id", save.get("Id"), "EmuId", save.get("EmuId"), "Title", save.get("Title"),
                    "FileLink", VendorServer.link(req, "bos/" + BUCKET + "/" + save.getString("Key")),
                    "FileSize", save.get("FileSize"), "MD5", save.get("MD5"), "Cover", save.get("Cover"),
                    "Status", save.get("Status"), "SaveTime", save.get("SaveTime")));
        }
        return answer(0, "", list);
    }

    /** Rename (a title of 1 to 50 characters), lock (Status 1), unlock (0), or delete one that is not locked. */
    private JSONObject change(VendorServer.Req req, String act, JSONObject save) throws IOException {
        if (act.equals("editcloudsave")) {
            String title = req.param("Title").trim();
            if (title.isEmpty() || title.length() > 50) {
                return answer(1, "存档名称需为1到50个字", null);
            }
            save.put("Title", title);
        } else if (act.equals("delcloudsave")) {
            if (save.getIntValue("Status") == 1) {
                return answer(1, "已锁定的云存档不能删除，请先解锁", null);
            }
            remove(save);
        } else {
            save.put("Status", act.equals("lockcloudsave") ? 1 : 0);
        }
        persist();
        return answer(0, "", null);
    }

    /** A save of an object the user put under its token, checked by MD5 and size; past LIMIT the oldest unlocked one goes. */
    private JSONObject create(VendorServer.Req req, String userId, long emuId) throws IOException {
        String key = req.param("FileLink");
        File object = object(key);
        String title = req.param("Title").trim();
        if (emuId == 0 || !key.startsWith(userId + "/") || key.contains("..") || !object.isFile()) {
            return answer(1, "云存档文件不存在，请重新上传", null);
        }
        if (!VendorServer.md5(object).equalsIgnoreCase(req.param("MD5")) || object.length() != number(req.param("FileSize"))) {
            return answer(1, "云存档文件校验失败", null);
        }
        if (title.isEmpty() || title.length() > 50) {
            return answer(1, "存档名称需为1到50个字", null);
        }
        if (full(userId, emuId)) {
            return fullAnswer();
        }
        List<JSONObject> saves = saves(userId, emuId);
        for (int i = 0; i < saves.size() && saves.size() >= LIMIT; i++) {
            if (saves.get(i).getIntValue("Status") != 1) {
                remove(saves.remove(i--));
            }
        }
        int id = store.getIntValue("NextId");
        store.put("NextId", id + 1);
        store.getJSONArray("Saves").add(ordered("Id", id, "UserId", userId, "EmuId", emuId, "Title", title, "Key", key,
                "FileSize", object.length(), "MD5", VendorServer.md5(object), "Cover", req.param("Cover"), "Status", 0,
                "SaveTime", req.param("SaveTime")));
        persist();
        return answer(0, "", ordered("Id", id));
    }

    /** Temporary credentials for one put of an object with this MD5, under the user's own key. */
    private JSONObject token(VendorServer.Req req, String userId) {
        String md5 = req.param("MD5").toLowerCase(Locale.ROOT);
        String type = req.param("fileType").toLowerCase(Locale.ROOT);
        if (!md5.matches("[0-9a-f]{32}") || !type.matches("[a-z0-9]{1,8}")) {
            return answer(1, "参数错误", null);
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        long expires = System.currentTimeMillis() + TOKEN_SECONDS * 1000L;
        JSONObject token = ordered("AccessKeyId", randomHex(16), "SecretAccessKey", randomHex(32), "SessionToken", randomHex(48),
                "Expiration", iso.format(new Date(expires)), "Bucket", BUCKET, "Key", userId + "/" + md5 + "." + type,
                "EndPoint", "http://" + req.host + "/bos");
        JSONObject kept = new JSONObject(new HashMap<>(token));
        kept.put("ExpiresAt", expires);
        kept.put("MD5", md5);
        tokens.put(token.getString("AccessKeyId"), kept);
        return answer(0, "", token);
    }

    /**
     * PUT /bos/<bucket>/<key>: 200 and the object kept when it is the one a live token names,
     * signed with that token's secret the way bce-auth-v1 signs, and its bytes have the token's MD5.
     */
    int putObject(VendorServer.Req req) throws IOException {
        String authorization = req.header("Authorization");
        // bce-auth-v1/<access key id>/<date>/<seconds>/<signed headers>/<signature>
        String[] auth = authorization == null ? new String[0] : authorization.split("/");
        JSONObject token = auth.length == 6 && auth[0].equals("bce-auth-v1") ? tokens.get(auth[1]) : null;
        if (token == null || System.currentTimeMillis() > token.getLongValue("ExpiresAt")
                || !token.getString("SessionToken").equals(req.header("x-bce-security-token"))
                || !req.path.equals("/bos/" + token.getString("Bucket") + "/" + token.getString("Key"))) {
            return 403;
        }
        StringBuilder canonical = new StringBuilder("PUT\n" + req.path + "\n\n");
        String[] names = auth[4].split(";");
        for (int i = 0; i < names.length; i++) {
            String value = req.header(names[i]);
            canonical.append(i > 0 ? "\n" : "").append(names[i]).append(':').append(encode(value == null ? "" : value.trim()));
        }
        String signingKey = hmac(token.getString("SecretAccessKey"), String.join("/", auth[0], auth[1], auth[2], auth[3]));
        if (!hmac(signingKey, canonical.toString()).equals(auth[5])) {
            return 403;
        }
        if (!VendorServer.md5(req.body).equals(token.getString("MD5"))) {
            return 400;
        }
        VendorServer.write(object(token.getString("Key")), req.body);
        return 200;
    }

    private boolean full(String userId, long emuId) {
        List<JSONObject> saves = saves(userId, emuId);
        int locked = 0;
        for (JSONObject save : saves) {
            locked += save.getIntValue("Status") == 1 ? 1 : 0;
        }
        return saves.size() >= LIMIT && locked == saves.size();
    }

    private static JSONObject fullAnswer() {
        return answer(1, "云存档已满" + LIMIT + "个且都已锁定，请先解锁或删除", null);
    }

    /** The user's saves of a game, oldest first. */
    private List<JSONObject> saves(String userId, long emuId) {
        List<JSONObject> saves = new ArrayList<>();
        for (int i = 0; i < store.getJSONArray("Saves").size(); i++) {
            JSONObject save = store.getJSONArray("Saves").getJSONObject(i);
            if (save.getString("UserId").equals(userId) && save.getLongValue("EmuId") == emuId) {
                saves.add(save);
            }
        }
        return saves;
    }

    private JSONObject find(String userId, long id) {
        for (int i = 0; i < store.getJSONArray("Saves").size(); i++) {
            JSONObject save = store.getJSONArray("Saves").getJSONObject(i);
            if (save.getString("UserId").equals(userId) && save.getLongValue("Id") == id) {
                return save;
            }
        }
        return null;
    }

    /** Drops a save, and its object once no other save refers to it. */
    private void remove(JSONObject save) {
        JSONArray saves = store.getJSONArray("Saves");
        saves.remove(save);
        for (int i = 0; i < saves.size(); i++) {
            if (saves.getJSONObject(i).getString("Key").equals(save.getString("Key"))) {
                return;
            }
        }
        object(save.getString("Key")).delete();
    }

    private File object(String key) {
        return new File(server.stateDir, "bos/" + BUCKET + "/" + key);
    }

    private void persist() throws IOException {
        VendorServer.write(file, JSON.toJSONString(store, true).getBytes(UTF_8));
    }

    private String randomHex(int length) {
        StringBuilder hex = new StringBuilder();
        while (hex.length() < length) {
            hex.append(Integer.toHexString(random.nextInt(16)));
        }
        return hex.toString();
    }

    /** RFC 3986 percent-encoding of all but the unreserved characters, as bce-auth-v1 asks. */
    private static String encode(String value) {
        return URLEncoder.encode(value, UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static String hmac(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
