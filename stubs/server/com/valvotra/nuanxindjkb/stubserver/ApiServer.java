/*
 * Stands in for the app's API server (the app's api_url, http://127.0.0.1:18080/api).
 *
 * POST /api takes the app's form (application/x-www-form-urlencoded, UTF-8); the "service" param
 * picks the call, and "sign" must be the upper-case MD5 of the other params, sorted by key and
 * written either joined ("k1=v1&k2=v2") or as JSON (new JSONObject(sortedMap).toString()) as
 * SIGNED_AS_JSON says, followed by the secret. Answers are {"ret","msg","data"}; ret "200" on
 * success, "400" unknown service or bad params, "401" bad sign, "403" unknown user or wrong code,
 * "404" unknown id. GET /img/<name>.png answers a solid-colour PNG, GET /page/<name> a tiny HTML page.
 *
 * The data (lists, config, secret) is read from the file named by the system property
 * "stubserver.data", by default stubs/server/api-data.json relative to the working directory
 * (the project root). Logins, codes, read messages and recorded calls live in memory.
 *
 * Run: java -cp <test classes>:<android-all jar> com.valvotra.nuanxindjkb.stubserver.ApiServer [port]
 * Tests: ApiServer server = ApiServer.start(18080); ... server.lastCode(phone), server.recorded(service) ... server.stop();
 */
package com.valvotra.nuanxindjkb.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {

    public static final int DEFAULT_PORT = 18080;
    public static final String DATA_PROPERTY = "stubserver.data";
    public static final String DEFAULT_DATA = "stubs/server/api-data.json";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Every service the app calls, and how its sign text is written: true = JSON, false = joined. */
    private static final Map<String, Boolean> SIGNED_AS_JSON = new HashMap<String, Boolean>();

    static {
        String[] joined = {"News.getlist", "News.detail", "News.index", "Index.index", "Index.hotList",
                "Index.bannerClick", "Prod.getProdInfo", "Prod.createSubKey", "User.getConfigInfo",
                "User.subFeedback", "user.question", "User.pushMessage", "User.pushClick"};
        String[] json = {"Prod.getClassifyList", "Sms.sendSms", "User.checkLogin", "Card.card_info",
                "Card.card_click"};
        for (String s : joined) {
            SIGNED_AS_JSON.put(s, false);
        }
        for (String s : json) {
            SIGNED_AS_JSON.put(s, true);
        }
    }

    /** A refusal: answered as {"ret": ret, "msg": msg, "data": {}}. */
    private static class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final String ret;

        Refusal(String ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    private final JSONObject data;
    private final String secret;
    private final HttpServer server;
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    private final Set<String> readMessages = new HashSet<String>();
    private final Map<String, List<Map<String, String>>> recorded = new HashMap<String, List<Map<String, String>>>();
    private int nextUserId = 1001;
    private String okMessage;

    private ApiServer(int port, String dataPath) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataPath)), UTF8));
        secret = data.getString("sign_secret");
        JSONArray list = data.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            JSONObject user = list.getJSONObject(i);
            users.put(user.getString("user_id"), user);
            nextUserId = Math.max(nextUserId, Integer.parseInt(user.getString("user_id")) + 1);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = readAll(exchange.getRequestBody());
                if (!"POST".equals(exchange.getRequestMethod())) {
                    send(exchange, 405, "text/plain; charset=utf-8", "POST only".getBytes(UTF8));
                    return;
                }
                String answer = answer(parseForm(new String(body, UTF8)));
                send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(UTF8));
            }
        });
        server.createContext("/img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath();
                send(exchange, 200, "image/png", png((name.hashCode() & 0x7F7F7F) + 0x404040));
            }
        });
        server.createContext("/page/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/page/".length())
                        .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                        + "</title></head><body><h3>" + name + "</h3><p>页面内容</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(UTF8));
            }
        });
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                readAll(exchange.getRequestBody());
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF8));
            }
        });
        server.start();
    }

    /** Starts a server on 127.0.0.1:port with the data file of {@link #DATA_PROPERTY} (or the default). */
    public static ApiServer start(int port) throws IOException {
        try {
            return new ApiServer(port, System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
        } catch (JSONException e) {
            throw new IOException("bad data file: " + e.getMessage(), e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code Sms.sendSms made for the phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The params (sign excluded) of each accepted call of the service, oldest first. */
    public synchronized List<Map<String, String>> recorded(String service) {
        List<Map<String, String>> list = recorded.get(service);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("API stand-in listening on http://127.0.0.1:" + port + "/api (data: "
                + System.getProperty(DATA_PROPERTY, DEFAULT_DATA) + ")");
    }

    synchronized String answer(Map<String, String> params) {
        String service = params.get("service");
        try {
            if (service == null || !SIGNED_AS_JSON.containsKey(service)) {
                throw new Refusal("400", "未知的接口: " + service);
            }
            TreeMap<String, Object> sorted = new TreeMap<String, Object>(params);
            sorted.remove("sign");
            String text = SIGNED_AS_JSON.get(service) ? new JSONObject(sorted).toString() : join(sorted);
            if (!md5(text + secret).equals(params.get("sign"))) {
                throw new Refusal("401", "签名错误");
            }
            okMessage = "成功";
            Object answer = call(service, params);
            return reply("200", okMessage, answer);
        } catch (Refusal r) {
            return reply(r.ret, r.getMessage(), new JSONObject());
        } catch (JSONException e) {
            return reply("500", "服务器错误: " + e.getMessage(), new JSONObject());
        }
    }

    private Object call(String service, Map<String, String> p) throws Refusal, JSONException {
        switch (service) {
            case "Index.index": {
                return new JSONObject().put("banner", data.getJSONArray("banners"))
                        .put("classify", data.getJSONArray("classify"));
            }
            case "Index.hotList":
            case "Prod.getClassifyList": {
                JSONArray list = new JSONArray();
                JSONArray products = data.getJSONArray("products");
                for (int i = 0; i < products.length(); i++) {
                    JSONObject prod = products.getJSONObject(i);
                    if (service.equals("Index.hotList") || prod.getString("cid").equals(p.get("cid"))) {
                        list.put(pick(prod, "id", "title", "logo", "apply_num", "rate", "rate_type", "max_price",
                                "min_price", "lending_time", "deadline_range")
                                .put("classify_name", find("classify", "cid", prod.getString("cid")).getString("name")));
                    }
                }
                return page(list, p, 10);
            }
            case "Prod.getProdInfo": {
                JSONObject prod = find("products", "id", p.get("id"));
                return pick(prod, "id", "logo", "apply_num", "prod_name", "repayment", "deadline_type",
                        "default_money", "deadline", "apply_info", "requirement")
                        .put("name", prod.getString("title"))
                        .put("price_range", prod.getString("min_price") + "-" + prod.getString("max_price") + "元")
                        .put("time_range", prod.getString("deadline_range"))
                        .put("rate", prod.getString("rate") + "%")
                        .put("loan_time", prod.getString("lending_time"));
            }
            case "Prod.createSubKey": {
                user(p);
                JSONObject prod = find("products", "id", p.get("prod_id"));
                if (isBlank(p.get("money"))) {
                    throw new Refusal("400", "请输入借款金额");
                }
                record(service, p);
                return new JSONObject().put("url", prod.getString("url")).put("loan_name", prod.getString("title"));
            }
            case "Sms.sendSms": {
                String phone = p.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    throw new Refusal("400", "手机号格式不正确");
                }
                int length = 4 + random.nextInt(3);
                String code = String.valueOf(1 + random.nextInt(9));
                while (code.length() < length) {
                    code += random.nextInt(10);
                }
                codes.put(phone, code);
                System.out.println("验证码 " + phone + ": " + code);
                okMessage = "验证码已发送";
                return new JSONObject();
            }
            case "User.checkLogin": {
                String phone = p.get("phone");
                if (phone == null || codes.get(phone) == null || !codes.get(phone).equals(p.get("code"))) {
                    throw new Refusal("403", "验证码错误");
                }
                for (JSONObject user : users.values()) {
                    if (user.getString("phone").equals(phone)) {
                        okMessage = "登录成功";
                        return user;
                    }
                }
                okMessage = "登录成功";
                String id = String.valueOf(nextUserId++);
                JSONObject user = new JSONObject().put("user_id", id).put("phone", phone)
                        .put("photo", "http://127.0.0.1:" + server.getAddress().getPort() + "/img/avatar_" + id + ".png");
                users.put(id, user);
                return user;
            }
            case "User.getConfigInfo": {
                return data.getJSONObject("config");
            }
            case "User.subFeedback": {
                if (isBlank(p.get("content"))) {
                    throw new Refusal("400", "请输入反馈内容");
                }
                record(service, p);
                okMessage = "提交成功";
                return new JSONObject();
            }
            case "user.question": {
                return page(data.getJSONArray("questions"), p, 15);
            }
            case "User.pushMessage": {
                String userId = user(p);
                JSONArray list = new JSONArray();
                JSONArray messages = data.getJSONArray("messages");
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    boolean read = "1".equals(message.getString("is_read"))
                            || readMessages.contains(userId + ":" + message.getString("id"));
                    list.put(pick(message, "id", "name", "describe", "prod_id", "jump_url", "state", "date", "content")
                            .put("is_read", read ? "1" : "0"));
                }
                return page(list, p, 10);
            }
            case "User.pushClick": {
                String userId = user(p);
                readMessages.add(userId + ":" + find("messages", "id", p.get("push_id")).getString("id"));
                return new JSONObject();
            }
            case "Index.bannerClick": {
                record(service, p);
                return new JSONObject();
            }
            case "Card.card_info": {
                JSONObject page = page(data.getJSONArray("cards"), p, 10);
                return page.put("hot_card", page.remove("list")).put("card_msg", data.getString("card_msg"))
                        .put("hot_bank", data.getJSONArray("banks"));
            }
            case "Card.card_click": {
                find("cards", "id", p.get("card_id"));
                record(service, p);
                return new JSONObject();
            }
            case "News.index":
            case "News.getlist": {
                JSONArray list = new JSONArray();
                JSONArray news = data.getJSONArray("news");
                for (int i = 0; i < news.length(); i++) {
                    JSONObject item = news.getJSONObject(i);
                    if (service.equals("News.index") || item.getString("cid").equals(p.get("cid"))) {
                        list.put(pick(item, "id", "title", "img", "path", "description"));
                    }
                }
                JSONObject page = page(list, p, 10);
                return service.equals("News.index") ? page.put("class", data.getJSONArray("news_classes")) : page;
            }
            case "News.detail": {
                return pick(find("news", "id", p.get("id")), "id", "title", "createtime", "view", "content");
            }
            default:
                throw new Refusal("400", "未知的接口: " + service);
        }
    }

    /** One page of the list: {"list": [...], "total_page": n}, sized by page_size or pagesize. */
    private static JSONObject page(JSONArray all, Map<String, String> p, int defaultSize) throws Refusal, JSONException {
        int page;
        int size;
        try {
            page = isBlank(p.get("page")) ? 1 : Integer.parseInt(p.get("page"));
            String sizeText = p.containsKey("page_size") ? p.get("page_size") : p.get("pagesize");
            size = isBlank(sizeText) ? defaultSize : Integer.parseInt(sizeText);
        } catch (NumberFormatException e) {
            throw new Refusal("400", "分页参数错误");
        }
        if (page < 1 || size < 1) {
            throw new Refusal("400", "分页参数错误");
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.length(), page * size); i++) {
            list.put(all.get(i));
        }
        return new JSONObject().put("list", list).put("total_page", (all.length() + size - 1) / size);
    }

    /** The element of the data list whose key equals value; a 404 refusal when there is none. */
    private JSONObject find(String listName, String key, String value) throws Refusal, JSONException {
        JSONArray list = data.getJSONArray(listName);
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        throw new Refusal("404", "未找到相关内容 (" + key + "=" + value + ")");
    }

    /** The user_id param when it names a known user; a 403 refusal otherwise. */
    private String user(Map<String, String> p) throws Refusal {
        String userId = p.get("user_id");
        if (userId == null || !users.containsKey(userId)) {
            throw new Refusal("403", "用户不存在，请先登录");
        }
        return userId;
    }

    private void record(String service, Map<String, String> p) {
        if (!recorded.containsKey(service)) {
            recorded.put(service, new ArrayList<Map<String, String>>());
        }
        Map<String, String> copy = new TreeMap<String, String>(p);
        copy.remove("sign");
        recorded.get(service).add(copy);
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }

    private static String reply(String ret, String msg, Object data) {
        try {
            return new JSONObject().put("ret", ret).put("msg", msg).put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String join(Map<String, ?> map) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return builder.toString();
    }

    static String md5(String text) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8))) {
                builder.append(String.format("%02X", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A 64x64 PNG of one colour (0xRRGGBB). */
    static byte[] png(int rgb) throws IOException {
        int side = 64;
        byte[] raw = new byte[side * (1 + side * 3)];
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int at = y * (1 + side * 3) + 1 + x * 3;
                raw[at] = (byte) (rgb >> 16);
                raw[at + 1] = (byte) (rgb >> 8);
                raw[at + 2] = (byte) rgb;
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(zipped);
        deflater.write(raw);
        deflater.close();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(side);
        h.writeInt(side);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(UTF8);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        d.writeInt(body.length);
        d.write(name);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }
}
