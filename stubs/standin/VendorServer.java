/*
 * Stand-in for the vendor's web services, which can't be had here: one small program on the JDK's
 * HTTP server that answers the app's requests by path, whatever host they name. It serves
 * EmuInit.aspx, Get.aspx, Count.aspx, EmuHandle.aspx and MarketHandle.aspx, the file links it
 * hands out, the BOS put endpoint named by its upload tokens (CloudSaves), and the
 * picture-translation API (PictureTranslation). Each answer is computed from the request and the
 * data folder. Whoever runs it writes games/<Id>.json, users/<UserId>.json, shares/<Id>.json with
 * its files, and translate.json. What the server keeps goes under state/.
 * A POST that carries Sign is checked with the hashes of stubs/native/AiWuNative.c. A signed form
 * POST is answered encrypted, as app.network.ResponseDecryptInterceptor decrypts it.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the app's vendor requests on the JDK HTTP server, computing each answer from the request
 * and the data folder. handle reads each exchange into a Req, rejects any .aspx request whose Sign
 * does not check, and sends it on by the last segment of its path: cloud-save actions and BOS puts
 * go to CloudSaves, picture translation to PictureTranslation, and anything else is served as a
 * file. JSON answers go out through reply, which encrypts them when the request was a signed form
 * POST. Download and vote counts are kept in one shared object that is rewritten to
 * state/counts.json after each change.
 */
public final class VendorServer implements HttpHandler {
    /** The secret that stubs/native/AiWuNative.c hashes into signatures and keys. */
    static final String SECRET = "aiwu-stand-in";
    private static final long FNV_OFFSET = 0xcbf29ce484222325L;

    final File dataDir;
    final File stateDir;
    private final HttpServer http;
    private final CloudSaves cloudSaves;
    private final PictureTranslation translation;
    /** Downloads of shared save states and votes on cheats, kept in state/counts.json. */
    private final JSONObject counts;

    private VendorServer(HttpServer http, File dataDir) {
        this.http = http;
        this.dataDir = dataDir;
        stateDir = new File(dataDir, "state");
        JSONObject saved = readJson(new File(stateDir, "counts.json"));
        counts = saved != null ? saved : new JSONObject(true);
        cloudSaves = new CloudSaves(this);
        translation = new PictureTranslation(this);
    }

    /** Serves on 127.0.0.1 at the port, or at any free one for 0: port() tells which. */
    public static VendorServer start(int port, File dataDir) throws IOException {
        // Unlike the vendor's public hosts, this server is bound to the loopback address, so only
        // programs on the same machine can reach it, and only once they are pointed at this port.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        VendorServer server = new VendorServer(http, dataDir);
        http.createContext("/", server);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Arguments: [port, default 8080] [data folder, default stubs/standin/data]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/standin/data");
        VendorServer server = start(port, data);
        System.out.println("Vendor stand-in on http://127.0.0.1:" + server.port() + "/ with data in " + data.getAbsolutePath());
    }

    /** The VIPSign the market holds for a VIP user, which cloud-save requests must carry. */
    public static String vipSign(String userId) {
        return hex(fnv(fnv(FNV_OFFSET, SECRET), "VIP:" + userId));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Req req = new Req(exchange);
            // Only the last path segment picks the handler, and the Host header is never looked
            // at. For example, /a/EmuInit.aspx and //EmuInit.aspx on any host both reach emuInit,
            // where the vendor splits these pages across its own hosts.
            String name = req.path.substring(req.path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
            if (name.endsWith(".aspx") && !signatureOk(req)) {
                reply(req, answer(403, "签名校验失败", null));
            } else if (name.equals("emuinit.aspx")) {
                reply(req, emuInit(req));
            } else if (name.equals("get.aspx")) {
                reply(req, getSaveShare(req));
            } else if (name.equals("count.aspx")) {
                reply(req, count(req));
            } else if (name.equals("emuhandle.aspx")) {
                reply(req, cloudSaves.handle(req));
            } else if (name.equals("markethandle.aspx")) {
                reply(req, uploadImage(req));
            } else if (req.path.endsWith("/api/trans/sdk/picture")) {
                reply(req, translation.translate(req));
            } else if (req.method.equals("PUT") && req.path.startsWith("/bos/")) {
                req.send(cloudSaves.putObject(req), "text/plain; charset=utf-8", new byte[0]);
            } else {
                serveFile(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] text = String.valueOf(e).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(500, text.length);
            exchange.getResponseBody().write(text);
        } finally {
            exchange.close();
        }
    }

    /** A signed form POST gets its answer encrypted with the key its own Sign gives. */
    private static void reply(Req req, JSONObject answer) throws Exception {
        String text = JSON.toJSONString(answer);
        String sign = req.params.get("Sign");
        if (sign != null && req.method.equals("POST") && !req.multipart) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex(fnv(fnv(FNV_OFFSET, SECRET), sign)).getBytes(UTF_8), "AES"));
            req.send(200, "text/plain; charset=utf-8", Base64.getEncoder().encode(cipher.doFinal(text.getBytes(UTF_8))));
        } else {
            req.send(200, "application/json; charset=utf-8", text.getBytes(UTF_8));
        }
    }

    /** Sign must be wlbHt over the other parameters, key-sorted as "k=v&" each, and Time. */
    private static boolean signatureOk(Req req) {
        String sign = req.params.get("Sign");
        if (sign == null) {
            return true;
        }
        StringBuilder sorted = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<>(req.params).entrySet()) {
            if (!param.getKey().equals("Sign")) {
                sorted.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        String time = req.param("Time");
        return time.matches("-?\\d{1,18}")
                && sign.equals(hex(fnv(fnv(fnv(FNV_OFFSET, sorted.toString()), Long.toString(Long.parseLong(time))), SECRET)));
    }

    /** FNV-1a 64 over the bytes JNI's GetStringUTFChars gives (modified UTF-8), as AiWuNative.c hashes. */
    private static long fnv(long hash, String text) {
        for (char c : text.toCharArray()) {
            if (c != 0 && c < 0x80) {
                hash = (hash ^ c) * 0x100000001b3L;
            } else if (c < 0x800) {
                hash = (hash ^ (0xc0 | c >> 6)) * 0x100000001b3L;
                hash = (hash ^ (0x80 | c & 0x3f)) * 0x100000001b3L;
            } else {
                hash = (hash ^ (0xe0 | c >> 12)) * 0x100000001b3L;
                hash = (hash ^ (0x80 | c >> 6 & 0x3f)) * 0x100000001b3L;
                hash = (hash ^ (0x80 | c & 0x3f)) * 0x100000001b3L;
            }
        }
        return hash;
    }

    private static String hex(long hash) {
        return String.format("%016x", hash);
    }

    /** games/<Id>.json, with the cheats rated by their votes; Config only for API version 1 and up. */
    private JSONObject emuInit(Req req) {
        String id = req.param("Id");
        JSONObject game = id.matches("\\d+") ? readJson(new File(dataDir, "games/" + id + ".json")) : null;
        if (game == null) {
            return answer(1, "没有找到这个游戏：" + id, null);
        }
        JSONObject data = ordered("RomName", game.getString("RomName"), "GameName", game.getString("GameName"),
                "UserCheat", rated(game.getJSONArray("UserCheat")), "AiwuCheat", rated(game.getJSONArray("AiwuCheat")));
        if (number(req.param("ApiVersionCode")) >= 1 && game.containsKey("Config")) {
            data.put("Config", game.getJSONObject("Config"));
        }
        return answer(0, "", data);
    }

    /** Each cheat or group gets Status 0 without votes, 1 when at least as many say it works, else 2. */
    private JSONArray rated(JSONArray cheats) {
        JSONArray rated = new JSONArray();
        for (int i = 0; cheats != null && i < cheats.size(); i++) {
            JSONObject cheat = new JSONObject(new LinkedHashMap<>(cheats.getJSONObject(i)));
            JSONArray votes = section("votes").getJSONArray(cheat.getString("Id"));
            cheat.put("Status", votes == null ? 0 : votes.getIntValue(0) >= votes.getIntValue(1) ? 1 : 2);
            rated.add(cheat);
        }
        return rated;
    }

    /** shares/<Id>.json names the shared state's file and cover in shares/; the links point here. */
    private JSONObject getSaveShare(Req req) {
        if (!req.param("Act").equalsIgnoreCase("getSaveShare")) {
            return unknownAct(req);
        }
        String id = req.param("Id");
        JSONObject share = id.matches("\\d+") ? readJson(new File(dataDir, "shares/" + id + ".json")) : null;
        File file = share == null ? null : new File(dataDir, "shares/" + new File(share.getString("File")).getName());
        if (file == null || !file.isFile()) {
            return answer(1, "存档不存在或已被删除", null);
        }
        String cover = share.getString("Cover");
        String postDate = share.getString("PostDate");
        return answer(0, "", ordered("Id", Integer.parseInt(id), "Title", share.getString("Title"),
                "PostDate", postDate != null ? postDate : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(file.lastModified())),
                "Content", share.getString("Content"),
                "Cover", cover == null || cover.isEmpty() ? "" : link(req, "shares/" + new File(cover).getName()),
                "FileLink", link(req, "shares/" + file.getName()), "MD5", md5(file)));
    }

    /** DownSave counts a shared state's downloads (and who downloaded it); Eval_EmuCheat counts votes on a cheat. */
    private JSONObject count(Req req) throws IOException {
        JSONObject answer;
        if (req.param("Act").equalsIgnoreCase("DownSave")) {
            String saveId = req.param("SaveId");
            if (!saveId.matches("\\d+") || !new File(dataDir, "shares/" + saveId + ".json").isFile()) {
                return answer(1, "存档不存在或已被删除", null);
            }
            JSONObject downloads = section("downloads");
            downloads.put(saveId, downloads.getIntValue(saveId) + 1);
            JSONArray users = section("downloaders").getJSONArray(saveId);
            if (users == null) {
                users = new JSONArray();
                section("downloaders").put(saveId, users);
            }
            if (!req.param("UserId").isEmpty() && !users.contains(req.param("UserId"))) {
                users.add(req.param("UserId"));
            }
            answer = answer(0, "", ordered("Count", downloads.getIntValue(saveId), "Users", users.size()));
        } else if (req.param("Act").equalsIgnoreCase("Eval_EmuCheat")) {
            String cheatId = req.param("Id");
            if (number(cheatId) == 0) {
                return answer(1, "金手指不存在", null);
            }
            JSONArray votes = section("votes").getJSONArray(cheatId);
            if (votes == null) {
                votes = new JSONArray(Arrays.asList(0, 0));
                section("votes").put(cheatId, votes);
            }
            int slot = req.param("isValid").equals("true") || req.param("isValid").equals("1") ? 0 : 1;
            votes.set(slot, votes.getIntValue(slot) + 1);
            answer = answer(0, "", ordered("Valid", votes.get(0), "Invalid", votes.get(1)));
        } else {
            return unknownAct(req);
        }
        write(new File(stateDir, "counts.json"), JSON.toJSONString(counts, true).getBytes(UTF_8));
        return answer;
    }

    /** Keeps an uploaded picture under state/images, named by its MD5, and answers its link. */
    private JSONObject uploadImage(Req req) throws IOException {
        if (!req.param("Act").equalsIgnoreCase("UploadImage")) {
            return unknownAct(req);
        }
        if (user(req.param("UserId")) == null) {
            return answer(110, "未登录或登录已过期", null);
        }
        byte[] cover = req.files.get("Cover");
        String format = cover == null ? null : imageFormat(cover);
        if (format == null) {
            return answer(1, "没有收到图片，或图片格式不支持", null);
        }
        String name = md5(cover) + "." + format;
        write(new File(stateDir, "images/" + name), cover);
        JSONObject answer = answer(0, "", null);
        answer.put("FileLink", link(req, "images/" + name));
        return answer;
    }

    /** GET of a link this server hands out: shares/ from the data folder, images/ and bos/ from state/. */
    private void serveFile(Req req) throws IOException {
        String path = URLDecoder.decode(req.path, UTF_8).replaceFirst("^/+", "");
        File file = null;
        if (req.method.equals("GET") && path.startsWith("shares/") && !path.endsWith(".json")) {
            file = new File(dataDir, path);
        } else if (req.method.equals("GET") && (path.startsWith("images/") || path.startsWith("bos/"))) {
            file = new File(stateDir, path);
        }
        if (file == null || !file.isFile() || !file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
            req.send(404, "text/plain; charset=utf-8", ("No such file: " + req.path).getBytes(UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        req.send(200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    /** users/<UserId>.json ({"vip": true} for a VIP), or null for no such user. */
    JSONObject user(String userId) {
        return userId.matches("[A-Za-z0-9_-]+") ? readJson(new File(dataDir, "users/" + userId + ".json")) : null;
    }

    private JSONObject section(String name) {
        JSONObject section = counts.getJSONObject(name);
        if (section == null) {
            section = new JSONObject(true);
            counts.put(name, section);
        }
        return section;
    }

    static String link(Req req, String path) {
        return "http://" + req.host + "/" + path;
    }

    static JSONObject answer(int code, String message, Object data) {
        JSONObject answer = ordered("Code", code, "Message", message);
        if (data != null) {
            answer.put("Data", data);
        }
        return answer;
    }

    private static JSONObject unknownAct(Req req) {
        return answer(1, "不支持的操作：" + req.param("Act"), null);
    }

    static JSONObject ordered(Object... keysAndValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    static long number(String text) {
        return text.matches("-?\\d{1,18}") ? Long.parseLong(text) : 0;
    }

    static JSONObject readJson(File file) {
        try {
            return file.isFile() ? JSON.parseObject(new String(Files.readAllBytes(file.toPath()), UTF_8), Feature.OrderedField) : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(File file, byte[] data) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    /** The image format's name (png, jpeg, ...), or null when the bytes are no picture ImageIO reads. */
    static String imageFormat(byte[] data) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            return readers.hasNext() ? readers.next().getFormatName().toLowerCase(Locale.ROOT) : null;
        }
    }

    static String md5(File file) {
        try {
            return md5(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request as read: method, raw path, Host, the query, form or multipart fields, files and body. */
    static final class Req {
        final HttpExchange exchange;
        final String method;
        final String path;
        final String host;
        final byte[] body;
        final boolean multipart;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            // A proxy-style target (http://host//MarketHandle.aspx) comes with its host; only its path and query count
            path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader != null ? hostHeader : "127.0.0.1:" + exchange.getLocalAddress().getPort();
            body = exchange.getRequestBody().readAllBytes();
            if (query != null) {
                parseForm(query);
            }
            String type = header("Content-Type");
            multipart = type != null && type.startsWith("multipart/form-data");
            if (multipart) {
                parseMultipart(type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, UTF_8));
            }
        }

        String param(String name) {
            String value = params.get(name);
            return value != null ? value : "";
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        void send(int status, String type, byte[] data) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }

        private void parseForm(String form) {
            for (String pair : form.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
        }

        /** Each part between "--boundary" lines: a text field, or a file when it names a filename. */
        private void parseMultipart(String boundary) {
            byte[] delimiter = ("\r\n--" + boundary).getBytes(ISO_8859_1);
            byte[] data = new byte[body.length + 2];
            data[0] = '\r';
            data[1] = '\n';
            System.arraycopy(body, 0, data, 2, body.length);
            int at = indexOf(data, delimiter, 0);
            while (at >= 0 && at + delimiter.length + 2 <= data.length && data[at + delimiter.length] != '-') {
                int headersStart = at + delimiter.length + 2;
                int headersEnd = indexOf(data, "\r\n\r\n".getBytes(ISO_8859_1), headersStart);
                int next = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd + 4);
                if (next < 0) {
                    return;
                }
                String headers = new String(data, headersStart, headersEnd - headersStart, UTF_8);
                String name = headers.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                byte[] content = Arrays.copyOfRange(data, headersEnd + 4, next);
                if (headers.contains("filename=\"")) {
                    files.put(name, content);
                } else {
                    params.put(name, new String(content, UTF_8));
                }
                at = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
