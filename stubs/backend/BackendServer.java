// Stand-in for the SDK's platform backend (the sign-in, billing and anti-addiction service behind the
// string resources url_base_account, url_base_pay, url_base_code, url_datareport and
// ly_error_report). No such server can be had here, so this small local HTTP server (JDK
// com.sun.net.httpserver) answers the project's own requests on 127.0.0.1, speaking the SDK's
// protocol: Base64Coder transport encoding, signature over the top-level fields
// with the briraTorKey value, the res {code, msg} envelope, a non-zero timestamp, real JSON
// booleans. Answers are computed from each request; the goods list comes from
// stubs/backend/goods.json. It keeps the requests, error reports and tracked events it receives
// (for tests) and prints one line per request.
// Run on its own (from the project root): see README; main reads briraTorKey from
// src/main/res/values/strings.xml.
package backend;

import com.brirator.core.common.util.Base64Coder;
import com.brirator.core.common.util.MD5Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** The one fixed port the string resources point at. */
    public static final int PORT = 18923;
    public static final String DEFAULT_GOODS_FILE = "stubs/backend/goods.json";
    public static final String DEFAULT_STRINGS_FILE = "src/main/res/values/strings.xml";

    /** The client's signature-error code (every *StatusCode FAIL_SIGNATURE_ERROR). */
    public static final int CODE_SIGN_ERROR = 10401;

    /** One decoded request to a protocol endpoint. path has the trailing /g/<gameId> removed. */
    public static class Received {
        public final String path;
        public final JsonObject body;
        public final boolean signOk;

        Received(String path, JsonObject body, boolean signOk) {
            this.path = path;
            this.body = body;
            this.signOk = signOk;
        }
    }

    // Kept for tests to read.
    public final List<Received> requests = Collections.synchronizedList(new ArrayList<>());
    /** Form fields of each ErrorReport (content URL-decoded). */
    public final List<Map<String, String>> errorReports = Collections.synchronizedList(new ArrayList<>());
    /** Each tracked event {"event":..., "properties":{...}} from the data report. */
    public final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());

    private final String key;
    private final String goodsFile;
    private HttpServer server;
    /** The server started last in this process, shared by every app run in it. */
    public static volatile BackendServer running;

    // Test switches: one-shot per path (path without /g/<gameId>), and the heartbeat's offline.
    private final Map<String, JsonObject> nextRes = new ConcurrentHashMap<>();
    private final Map<String, String> nextSignKey = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> nextFields = new ConcurrentHashMap<>();
    private volatile boolean offline = false;

    // State computed from earlier requests.
    private final Map<String, Long> firstJoinDates = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final Map<String, Long> heartStarts = new ConcurrentHashMap<>();
    private final AtomicInteger orderSeq = new AtomicInteger();

    public BackendServer(String key) {
        this(key, DEFAULT_GOODS_FILE);
    }

    public BackendServer(String key, String goodsFile) {
        this.key = key;
        this.goodsFile = goodsFile;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        running = this;
        log("listening on http://127.0.0.1:" + port);
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The next answer on path carries this res code and msg instead of the computed one. */
    public void setNextCode(String path, int code, String msg) {
        nextRes.put(path, res(code, msg));
    }

    /** The next answer on path carries these fields (a JSON object) in place of the computed ones. */
    public void setNextFields(String path, String json) {
        nextFields.put(path, JsonParser.parseString(json).getAsJsonObject());
    }

    /** The next answer on path is signed with this key instead of briraTorKey. */
    public void setNextSignKey(String path, String otherKey) {
        nextSignKey.put(path, otherKey);
    }

    /** The heartbeat's offline field. */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /** The value of <string name="briraTorKey"> in a strings.xml, or null. */
    public static String keyFromStrings(String stringsXml) throws IOException {
        String xml = new String(Files.readAllBytes(Paths.get(stringsXml)), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<string\\s+name=\"briraTorKey\"[^>]*>([^<]*)</string>").matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    public static void main(String[] args) throws Exception {
        String key = keyFromStrings(DEFAULT_STRINGS_FILE);
        if (key == null) {
            System.err.println("[backend] no briraTorKey in " + DEFAULT_STRINGS_FILE);
            System.exit(1);
        }
        new BackendServer(key).start(PORT);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.startsWith("/clause/") || path.startsWith("/web/")) {
                    reply(ex, 200, "text/html; charset=utf-8",
                            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path
                                    + "</title></head><body><p>Local page " + path + "</p></body></html>");
                } else {
                    reply(ex, 404, "text/plain", "not found");
                }
                log("GET " + path + " -> " + ex.getResponseCode());
                return;
            }
            String body = readBody(ex);
            if (path.equals("/sdk/ErrorReport")) {
                errorReport(ex, body);
            } else if (path.startsWith("/sdk/DataReport/")) {
                dataReport(ex, body);
            } else {
                protocol(ex, path.replaceFirst("/g/[^/]*$", ""), body);
            }
        } catch (Exception e) {
            log(ex.getRequestMethod() + " " + path + " -> 500 " + e);
            try {
                reply(ex, 500, "text/plain", "error");
            } catch (IOException | RuntimeException ignored) {
                // The answer had already begun.
            }
        } finally {
            ex.close();
        }
    }

    private void errorReport(HttpExchange ex, String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (IllegalArgumentException e) {
                // Optional fields (uuid, roleId, openId) are sent unencoded; keep them as they are.
            }
            form.put(pair.substring(0, eq), value);
        }
        errorReports.add(form);
        reply(ex, 200, "text/plain", "ok");
        log("POST /sdk/ErrorReport -> 200 " + form);
    }

    private void dataReport(HttpExchange ex, String body) throws IOException {
        JsonObject event;
        try {
            event = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            reply(ex, 400, "text/plain", "bad json");
            log("POST " + ex.getRequestURI().getPath() + " -> 400 " + body);
            return;
        }
        events.add(event);
        reply(ex, 200, "text/plain", "ok");
        log("POST " + ex.getRequestURI().getPath() + " -> 200 " + event);
    }

    private void protocol(HttpExchange ex, String path, String body) throws IOException {
        JsonObject req = null;
        try {
            req = JsonParser.parseString(Base64Coder.decodeAndUnCompress(body.trim(), true)).getAsJsonObject();
        } catch (Exception e) {
            // Not in the transport encoding: answered below with a failure envelope.
        }
        boolean signOk = req != null && verify(req);
        if (req != null) {
            requests.add(new Received(path, req, signOk));
        }

        JsonObject fields = new JsonObject();
        JsonObject res;
        if (req == null) {
            res = res(400, "bad request");
        } else if (!signOk) {
            res = res(CODE_SIGN_ERROR, "sign error");
        } else {
            res = answer(path, req, fields);
        }
        JsonObject forced = nextRes.remove(path);
        if (forced != null) {
            res = forced;
        }
        String signKey = nextSignKey.remove(path);
        JsonObject replaced = nextFields.remove(path);
        if (replaced != null) {
            for (Map.Entry<String, JsonElement> e : replaced.entrySet()) {
                fields.add(e.getKey(), e.getValue());
            }
        }

        JsonObject out = new JsonObject();
        out.add("res", res);
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        long timestamp = System.currentTimeMillis();
        out.addProperty("timestamp", timestamp);
        out.addProperty("sign", sign(out, timestamp, signKey != null ? signKey : key));

        reply(ex, 200, "text/plain; charset=utf-8", Base64Coder.compressAndEncode(out.toString(), true));
        log("POST " + path + " -> " + res.get("code").getAsInt() + (req == null ? " (undecodable body)" : ""));
    }

    // ---------------------------------------------------------------- endpoints

    /** Fills fields with the endpoint's answer and returns its res. */
    private JsonObject answer(String path, JsonObject req, JsonObject fields) throws IOException {
        switch (path) {
            case "/sdk/Operate/init":
                fields.addProperty("loginPic", "");
                fields.addProperty("url", "");
                fields.addProperty("heart", 60);
                fields.addProperty("isEdition", false);
                fields.addProperty("needActCode", false);
                fields.add("thirdLoginAllow", new JsonArray());
                fields.addProperty("mandatory_update", 0);
                fields.addProperty("mandatory_update_url", "");
                fields.addProperty("mandatory_update_version", "0");
                fields.addProperty("mandatory_update_size", 0);
                fields.addProperty("mandatory_update_txt", "");
                fields.addProperty("qqGroup", "");
                fields.addProperty("openUserPwdLogin", "");
                return ok();

            case "/sdk/UserLogin/login": {
                String thirdUId = str(req, "thirdUId");
                String thirdToken = str(req, "thirdToken");
                if (thirdUId.isEmpty() || thirdToken.isEmpty()) {
                    return res(400, "thirdUId and thirdToken required");
                }
                int accountType = req.has("accountType") ? req.get("accountType").getAsInt() : 0;
                String platformUId = "pu" + MD5Util.md5Hex(accountType + ":" + thirdUId).substring(0, 16);
                Long first = firstJoinDates.putIfAbsent(platformUId, System.currentTimeMillis());
                fields.addProperty("platformToken", MD5Util.md5Hex("platform:" + platformUId + ":" + thirdToken));
                fields.addProperty("accountToken", MD5Util.md5Hex("account:" + platformUId + ":" + thirdToken));
                fields.addProperty("platformUId", platformUId);
                fields.addProperty("accountType", accountType);
                fields.addProperty("thirdUId", thirdUId);
                fields.addProperty("firstJoinDate", firstJoinDates.get(platformUId));
                fields.addProperty("firstJoin", first == null);
                fields.addProperty("isRealName", true);
                fields.addProperty("needRealName", false);
                fields.addProperty("age", 18);
                fields.addProperty("authToken", MD5Util.md5Hex("auth:" + platformUId + ":" + thirdToken));
                fields.addProperty("phone", "");
                fields.addProperty("accountMark", "");
                return ok();
            }

            case "/sdk/UserLogin/createTmpUser": {
                String platformUId = str(req, "platformUId");
                if (platformUId.isEmpty()) {
                    return res(400, "platformUId required");
                }
                fields.addProperty("user", "t" + MD5Util.md5Hex("user:" + platformUId).substring(0, 10));
                fields.addProperty("pwd", MD5Util.md5Hex("pwd:" + platformUId + ":" + str(req, "authToken") + ":"
                        + str(req, "refresh")).substring(0, 8));
                // Expiry, unix seconds, seven days from now.
                fields.addProperty("overTime", (int) (System.currentTimeMillis() / 1000) + 7 * 24 * 3600);
                return ok();
            }

            case "/sdk/RealName/authentication": {
                String idCard = str(req, "idCard");
                if (str(req, "name").isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) {
                    fields.addProperty("age", 0);
                    return res(400, "invalid name or idCard");
                }
                LocalDate birth;
                try {
                    birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
                } catch (RuntimeException e) {
                    birth = null;
                }
                if (birth == null || birth.isAfter(LocalDate.now())) {
                    fields.addProperty("age", 0);
                    return res(400, "invalid birth date in idCard");
                }
                fields.addProperty("age", Period.between(birth, LocalDate.now()).getYears());
                return ok();
            }

            case "/sdk/Pay/userPayLimit":
                if (!req.has("amount") || req.get("amount").getAsFloat() <= 0) {
                    return res(400, "invalid amount");
                }
                return ok();

            case "/sdk/Pay/order": {
                String productCode = str(req, "productCode");
                String payChannelId = str(req, "payChannelId");
                JsonObject channel = findChannel(productCode, payChannelId);
                if (channel == null) {
                    return res(400, "no product " + productCode + " for channel " + payChannelId);
                }
                String platformOrderId = "PO" + System.currentTimeMillis() + "-" + orderSeq.incrementAndGet();
                orders.put(platformOrderId, req);
                log("order " + platformOrderId + ": " + productCode + " amount " + str(req, "amount")
                        + " gameOrderId " + str(req, "gameOrderId") + " role " + str(req, "roleId"));
                String amount = str(req, "amount");
                String currency = str(req, "currency");
                fields.addProperty("productCode", productCode);
                fields.addProperty("platformOrderId", platformOrderId);
                fields.addProperty("goodsId", str(channel, "goodsId"));
                fields.addProperty("amount", amount.isEmpty() ? str(channel, "money") : amount);
                fields.addProperty("currency", currency.isEmpty() ? str(channel, "currency") : currency);
                fields.add("payData", new JsonObject());
                fields.addProperty("notifyUrl", "");
                fields.addProperty("accountId", str(req, "platformUId"));
                return ok();
            }

            case "/sdk/Goods/getGoodsList":
                fields.add("goods", loadGoods());
                return ok();

            case "/sdk/Pay/orderSdkVerify":
                if (!orders.containsKey(str(req, "pfOrderId"))) {
                    return res(400, "unknown order " + str(req, "pfOrderId"));
                }
                return ok();

            case "/sdk/Pay/checkOrderDeliverByChannel": {
                JsonArray list = new JsonArray();
                if (req.has("orderParams") && req.get("orderParams").isJsonArray()) {
                    for (JsonElement e : req.getAsJsonArray("orderParams")) {
                        JsonObject order = e.getAsJsonObject().deepCopy();
                        // step: 1 for an order this server created, 0 for an unknown one.
                        order.addProperty("step", orders.containsKey(str(order, "platformOrderId")) ? 1 : 0);
                        list.add(order);
                    }
                }
                fields.add("orderParams", list);
                return ok();
            }

            case "/sdk/Protocol/online": {
                // Play time of this user since its first beat (isFirstHeart 1 starts a new count);
                // minors (age < 18) are allowed one hour, adults have no limit (limit_time "0").
                String user = str(req, "platformUId");
                long now = System.currentTimeMillis();
                if ("1".equals(str(req, "isFirstHeart")) || !heartStarts.containsKey(user)) {
                    heartStarts.put(user, now);
                }
                long total = (now - heartStarts.get(user)) / 1000;
                int age;
                try {
                    age = Integer.parseInt(str(req, "age"));
                } catch (NumberFormatException e) {
                    age = 0;
                }
                boolean minor = age > 0 && age < 18;
                fields.addProperty("total_time", Long.toString(total));
                fields.addProperty("offline", offline);
                fields.addProperty("limit_time", minor ? Long.toString(Math.max(0, 3600 - total)) : "0");
                fields.addProperty("allow_time", minor ? 3600 : 0);
                return ok();
            }

            default:
                return res(404, "unknown path " + path);
        }
    }

    private JsonArray loadGoods() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(goodsFile)), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("goods");
    }

    private JsonObject findChannel(String productCode, String payChannelId) throws IOException {
        for (JsonElement p : loadGoods()) {
            if (!productCode.equals(str(p.getAsJsonObject(), "rechargeId"))) {
                continue;
            }
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("list")) {
                if (payChannelId.equals(str(c.getAsJsonObject(), "payChannelId"))) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- protocol helpers

    /**
     * md5 (lower-case hex) of the sorted top-level "k=v" pairs joined by "&"
     * (without sign, timestamp and empty strings, v in Gson's compact rendering), then the
     * timestamp and the key. "" when no pair is left.
     */
    static String sign(JsonObject o, long timestamp, String key) {
        List<String> names = new ArrayList<>(o.keySet());
        Collections.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String k : names) {
            if (k.equals("sign") || k.equals("timestamp")) {
                continue;
            }
            String v = o.get(k).toString();
            if (v.equals("\"\"")) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(k).append('=').append(v);
        }
        if (sb.length() == 0) {
            return "";
        }
        return MD5Util.md5Hex(sb.toString() + Long.toString(timestamp) + key);
    }

    private boolean verify(JsonObject req) {
        try {
            String got = req.get("sign").getAsString();
            String want = sign(req, req.get("timestamp").getAsLong(), key);
            return !want.isEmpty() && want.equalsIgnoreCase(got);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static JsonObject res(int code, String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("code", code);
        res.addProperty("msg", msg);
        return res;
    }

    private static JsonObject ok() {
        return res(200, "ok");
    }

    /** A top-level value as text ("" when absent or null). */
    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void reply(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }
}
