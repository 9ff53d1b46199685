/*
 * Stand-in for the app's backend server (HttpUtils.BASE_URL, not available here): a small HTTP server on
 * 127.0.0.1 that serves the HttpApiService paths in the JSON envelope ApiResponse reads. Users, tokens, SMS
 * codes and orders live in memory; SMS codes go to the log, as the SMS gateway is not rebuilt. Config values,
 * the per-user config of the login answer and the products come from stubs/host/backend.properties
 * (path: system property backend.settings). Orders stay unpaid, as there is no payment provider.
 */
package com.calratra.simpleaudioedit.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.UUID;

public final class BackendServer {

    private static final String PREFIX = "/webapi/";
    private static final String[] CONFIG_KEYS = {"isAd", "adAppid", "adSplashAd", "adBannerAd", "adFullAd", "isVerification"};
    private static BackendServer instance;

    private final String url;
    private final SecureRandom random = new SecureRandom();
    private final Properties settings = new Properties();
    private final Map<String, String> passwords = new HashMap<>(); // account -> password
    private final Map<String, String> tokens = new HashMap<>(); // token -> account
    private final Map<String, String> codes = new HashMap<>(); // account -> last SMS code
    private final Map<Long, String> orderOwners = new HashMap<>(); // order id -> account
    private long lastOrderId;

    /** The server of this class loader, started on first use; points simpleaudioedit.baseUrl at it. */
    public static synchronized BackendServer get() {
        if (instance == null) {
            instance = new BackendServer();
        }
        System.setProperty("simpleaudioedit.baseUrl", instance.url);
        return instance;
    }

    private BackendServer() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext(PREFIX, this::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        reset();
        System.out.println("[backend] listening on " + url);
    }

    /** Forgets users, tokens, codes and orders and reloads the settings file. */
    public synchronized void reset() {
        passwords.clear();
        tokens.clear();
        codes.clear();
        orderOwners.clear();
        lastOrderId = 0;
        settings.clear();
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("backend.settings", "stubs/host/backend.properties")))) {
            settings.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Overrides one setting until the next reset. */
    public synchronized void set(String key, String value) {
        settings.setProperty(key, value);
    }

    /** The last SMS code sent to the account, or null. */
    public synchronized String smsCode(String account) {
        return codes.get(account);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        int status = 200;
        try {
            JsonObject body = new JsonObject();
            if ("POST".equals(exchange.getRequestMethod())) {
                body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                body.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            synchronized (this) {
                reply = answer(path, body, tokens.get(exchange.getRequestHeaders().getFirst("authentication")));
            }
            if (reply == null) {
                status = 404;
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = null;
        }
        byte[] bytes = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The envelope for one call, or null for an unknown path; user is the account of the token, if any. */
    private JsonObject answer(String path, JsonObject in, String user) {
        String account = text(in, "username");
        switch (path) {
            case "config/findConfig": {
                JsonObject map = new JsonObject();
                for (String key : CONFIG_KEYS) {
                    map.addProperty(key, settings.getProperty(key, ""));
                }
                return ok(object("resultMap", map));
            }
            case "config/findConfigAddress":
                return ok(new JsonObject());
            case "user/sendMessageCode": {
                String phone = text(in, "account");
                if (phone.isEmpty()) {
                    return fail(1, "请输入手机号");
                }
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone, code);
                System.out.println("[backend] SMS code for " + phone + ": " + code);
                return ok(new JsonObject());
            }
            case "user/register":
                if (account.isEmpty() || text(in, "password").isEmpty()) {
                    return fail(1, "账号和密码不能为空");
                }
                if (passwords.containsKey(account)) {
                    return fail(1, "该账号已注册");
                }
                if ("1".equals(text(in, "isVerification"))) {
                    if (!text(in, "verifyCode").equals(codes.get(account))) {
                        return fail(1, "验证码错误");
                    }
                    codes.remove(account);
                }
                passwords.put(account, text(in, "password"));
                return ok(new JsonObject());
            case "user/login": {
                if (!passwords.containsKey(account)) {
                    return fail(1, "账号不存在");
                }
                if (!passwords.get(account).equals(text(in, "password"))) {
                    return fail(1, "密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, account);
                JsonObject config = new JsonObject();
                for (String key : new String[]{"isCharge", "isAlipay", "isWchat"}) {
                    config.addProperty(key, Integer.parseInt(settings.getProperty(key, "0")));
                }
                config.addProperty("wxAppid", settings.getProperty("wxAppid"));
                config.addProperty("kfqq", settings.getProperty("kfqq"));
                JsonObject userVo = object("token", token);
                userVo.add("config", config);
                long expireTime = Long.parseLong(settings.getProperty("expireTime", "0"));
                if (expireTime > 0) {
                    userVo.add("productFeature", object("expireTime", expireTime));
                }
                return ok(object("userVo", userVo));
            }
            case "user/logoutUser":
                if (user == null) {
                    return fail(401, "登录已失效，请重新登录");
                }
                passwords.remove(user);
                codes.remove(user);
                tokens.values().removeIf(user::equals);
                return ok(null);
            case "product/queryProduct": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String[]> product : products().entrySet()) {
                    JsonObject item = object("id", product.getKey());
                    item.addProperty("productName", product.getValue()[0]);
                    item.addProperty("price", Double.parseDouble(product.getValue()[1]));
                    list.add(item);
                }
                return ok(object("list", list));
            }
            case "order/createOrder":
                return user == null ? fail(401, "登录已失效，请重新登录") : createOrder(user, text(in, "productId"));
            case "order/orderStatus": {
                long orderId = Long.parseLong(text(in, "orderId"));
                if (user == null || !user.equals(orderOwners.get(orderId))) {
                    return fail(1, "订单不存在");
                }
                JsonObject status = object("orderId", orderId);
                status.addProperty("status", 0); // no payment provider here: orders stay unpaid
                return ok(status);
            }
            default:
                return null;
        }
    }

    /** A new order at the server's price, with the Alipay order string and the WeChat pay fields. */
    private JsonObject createOrder(String user, String productId) {
        String[] product = products().get(productId);
        if (product == null) {
            return fail(1, "商品不存在");
        }
        long orderId = ++lastOrderId;
        orderOwners.put(orderId, user);
        JsonObject order = object("orderId", orderId);
        order.addProperty("orderInfo", "out_trade_no=" + orderId + "&subject=" + product[0] + "&total_amount=" + product[1]);
        Map<String, String> wx = new TreeMap<>();
        wx.put("appid", settings.getProperty("wxAppid", ""));
        wx.put("partnerid", settings.getProperty("wxPartnerid", ""));
        wx.put("prepayid", "wx" + System.currentTimeMillis() + orderId);
        wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.put("package", "Sign=WXPay");
        StringJoiner signed = new StringJoiner("&");
        wx.forEach((key, value) -> {
            signed.add(key + "=" + value);
            order.addProperty(key, value);
        });
        order.addProperty("sign", md5(signed.toString()));
        return ok(order);
    }

    /** product.ID=name,price entries of the settings, by id. */
    private Map<String, String[]> products() {
        Map<String, String[]> products = new TreeMap<>();
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith("product.")) {
                products.put(key.substring("product.".length()), settings.getProperty(key).split(",", 2));
            }
        }
        return products;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JsonObject in, String key) {
        JsonElement value = in.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static JsonObject object(String key, Object value) {
        JsonObject object = new JsonObject();
        if (value instanceof JsonElement) {
            object.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            object.addProperty(key, (Number) value);
        } else {
            object.addProperty(key, (String) value);
        }
        return object;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = fail(0, "成功");
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject reply = object("code", code);
        reply.addProperty("message", message);
        return reply;
    }
}
