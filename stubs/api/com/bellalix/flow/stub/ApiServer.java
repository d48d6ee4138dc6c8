/*
 * Stand-in for the app's HTTP API, used for local runs and tests.
 * Not the real service: it answers from stubs/api/data.json and keeps users and auth codes in memory.
 * Run: java -cp <classes>:gson-2.10.1.jar com.bellalix.flow.stub.ApiServer [port]   (from the project root)
 */
package com.bellalix.flow.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class ApiServer {
    private static final Pattern PHONE = Pattern.compile("^1[0-9]\\d{9}$");
    private static final long CODE_TTL_MILLIS = 10 * 60 * 1000L;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, String> CARRIERS = new HashMap<>();

    static {
        carrier("中国移动", "134 135 136 137 138 139 147 150 151 152 157 158 159 178 182 183 184 187 188 198");
        carrier("中国联通", "130 131 132 145 155 156 166 175 176 185 186");
        carrier("中国电信", "133 149 153 173 177 180 181 189 199");
    }

    private static void carrier(String name, String prefixes) {
        for (String p : prefixes.split(" ")) CARRIERS.put(p, name);
    }

    private record Code(String code, long issuedAt) {}

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();     // phone -> code last issued
    private final Map<String, String> users = new HashMap<>();             // phone -> uid
    private int nextUid = 10001;
    private final HttpServer server;
    private final ExecutorService pool;
    private final String url;
    private final JsonObject data;

    private ApiServer(HttpServer server, ExecutorService pool, JsonObject data) {
        this.server = server;
        this.pool = pool;
        this.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        this.data = data;
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port), reading the data file from stubs/api/data.json. */
    public static ApiServer start(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        String text = Files.readString(Path.of(System.getProperty("api.data", "stubs/api/data.json")), StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        JsonObject data = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        ApiServer api = new ApiServer(http, pool, data);
        http.createContext("/", api::handle);
        http.setExecutor(pool);
        http.start();
        return api;
    }

    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The auth code last issued for this phone and not yet used (stands in for reading the SMS), or null. */
    public String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code();
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in running at " + api.url());
    }

    static String carrierOf(String phone) {
        return CARRIERS.getOrDefault(phone.substring(0, 3), "未知");
    }

    private static boolean validPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** Thrown by a handler to answer status 400 with the given msg. */
    private static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String msg) {
            super(msg);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            int slash = path.indexOf('/');
            String endpoint = slash < 0 ? path : path.substring(0, slash);
            String rest = slash < 0 ? "" : path.substring(slash + 1);
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            }
            if (endpoint.equals("img") && rest.endsWith(".png")) {
                sendImage(ex, rest.substring(0, rest.length() - 4));
                return;
            }
            if (endpoint.equals("page")) {
                sendPage(ex, rest, ex.getRequestURI().getQuery());
                return;
            }
            try {
                JsonElement answer = switch (endpoint) {
                    case "FetchAuthCode" -> fetchAuthCode(params.get("phone"));
                    case "Login" -> login(params.get("phone"), params.get("authCode"));
                    case "GetCouponCards" -> page(data.getAsJsonArray("coupons"),
                            intParam(params, "skip", 0), intParam(params, "limit", 10));
                    case "GetBanners" -> data.get("banners");
                    case "GetFlowPackages" -> data.get("flows");
                    case "GetBoutiques" -> data.get("boutiques");
                    case "GetMyHistory" -> history(params.get("userId"));
                    case "GetChargeOptions4Phone" -> chargeOptions(params.get("phone"));
                    default -> null;
                };
                if (answer == null) {
                    sendJson(ex, 404, 404, "Not Found", "未知接口", JsonNull.INSTANCE);
                } else {
                    sendJson(ex, 200, 200, "OK", "", answer);
                }
            } catch (BadRequest e) {
                sendJson(ex, 200, 400, "请求错误", e.getMessage(), JsonNull.INSTANCE);
            }
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    private static int intParam(Map<String, String> params, String name, int def) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) return def;
        try {
            int n = Integer.parseInt(v.trim());
            if (n < 0) throw new BadRequest(name + " 不能为负数");
            return n;
        } catch (NumberFormatException e) {
            throw new BadRequest(name + " 不是整数");
        }
    }

    private JsonElement fetchAuthCode(String phone) {
        JsonObject out = new JsonObject();
        if (!validPhone(phone)) {
            out.addProperty("sended", false);
            out.addProperty("msg", "手机号码不正确");
            return out;
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, new Code(code, System.currentTimeMillis()));
        System.out.println("auth code for " + phone + ": " + code);
        out.addProperty("sended", true);
        return out;
    }

    private JsonElement login(String phone, String authCode) {
        JsonObject out = new JsonObject();
        Code c = phone == null ? null : codes.get(phone);
        boolean ok = c != null && c.code().equals(authCode)
                && System.currentTimeMillis() - c.issuedAt() < CODE_TTL_MILLIS
                && codes.remove(phone, c); // consume: only the first login with it succeeds
        if (!ok) {
            out.addProperty("legal", false);
            out.addProperty("message", "验证码错误或已过期");
            return out;
        }
        String uid;
        synchronized (users) {
            uid = users.computeIfAbsent(phone, p -> String.valueOf(nextUid++));
        }
        JsonObject record = new JsonObject();
        record.addProperty("uid", uid);
        record.addProperty("phone", phone);
        record.addProperty("carrier", carrierOf(phone));
        out.addProperty("legal", true);
        out.add("record", record);
        return out;
    }

    private static JsonArray page(JsonArray all, int skip, int limit) {
        JsonArray out = new JsonArray();
        for (int i = skip; i < all.size() && i - skip < limit; i++) out.add(all.get(i));
        return out;
    }

    private JsonElement history(String userId) {
        JsonArray rows = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : data.getAsJsonArray("history")) {
            JsonObject src = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("title", src.get("title"));
            row.add("originPrice", src.get("originPrice"));
            row.add("actualPrice", src.get("actualPrice"));
            String dateTime = src.has("daysAgo")
                    ? LocalDate.now().minusDays(src.get("daysAgo").getAsInt())
                        .atTime(LocalTime.parse(src.get("time").getAsString())).format(DATE_TIME)
                    : src.get("dateTime").getAsString();
            row.addProperty("dateTime", dateTime);
            BigDecimal saved = src.get("originPrice").getAsBigDecimal()
                    .subtract(src.get("actualPrice").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
            row.addProperty("savedPrice", saved.doubleValue());
            total = total.add(saved);
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("coupons", rows);
        out.addProperty("totalSaved", total.setScale(2, RoundingMode.HALF_UP).doubleValue());
        out.addProperty("shareUrl", url + "page/share?uid=" + URLEncoder.encode(userId == null ? "" : userId, StandardCharsets.UTF_8));
        return out;
    }

    private JsonElement chargeOptions(String phone) {
        if (!validPhone(phone)) throw new BadRequest("手机号码不正确");
        String carrier = carrierOf(phone);
        JsonArray list = data.getAsJsonObject("chargeOptions").getAsJsonArray(carrier);
        JsonElement def = list.isEmpty() ? JsonNull.INSTANCE : list.get(0);
        for (JsonElement o : list) {
            if (o.getAsJsonObject().get("parValue").getAsInt() == 50) {
                def = o;
                break;
            }
        }
        JsonObject options = new JsonObject();
        options.add("default", def);
        options.add("others", list);
        JsonObject out = new JsonObject();
        out.addProperty("carrierDesc", carrier);
        out.add("options", options);
        return out;
    }

    private void sendJson(HttpExchange ex, int httpCode, int status, String statusDesc, String msg, JsonElement body)
            throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("statusDesc", statusDesc);
        out.addProperty("msg", msg);
        out.add("data", body);
        send(ex, httpCode, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendImage(HttpExchange ex, String name) throws IOException {
        BufferedImage img = new BufferedImage(480, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = (name.hashCode() * 0x9E3779B1) >>> 8; // spread the hash so similar names get different colours
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private static void sendPage(HttpExchange ex, String name, String query) throws IOException {
        String n = escape(name);
        String q = escape(query == null ? "" : query);
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + n + "</title></head>\n"
                + "<body><h1>" + n + "</h1><p>query: " + q + "</p></body></html>\n";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int httpCode, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(httpCode, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
