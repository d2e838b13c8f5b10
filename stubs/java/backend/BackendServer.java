/*
 * STAND-IN for the app's backend: the server behind com.velvavan.ysc.api.ApiService (the hosts in
 * common/EnvironHttpConstant.kt), which cannot be had here. It answers every call of ApiService.kt
 * the way the app expects (POST, JSON body, header x-token, answer {code, msg, data} with code 0 on
 * success), keeping users, orders, collectibles, coupons and messages in memory. The catalogue and
 * settings come from the plain data file /backend/data.json beside it. There is no SMS gateway and
 * no payment provider: SMS codes and captchas are printed to stdout (and readable through
 * lastSmsCode / lastCaptcha) and payment requests are placeholders. An order's payment is received
 * only through paymentReceived, a test's own Java call standing for the payment provider's notice;
 * admin/finishOrder completes an order only after it. Pictures are placeholders drawn by Pictures.
 *
 * Run: java -cp <classes>:<gson-2.8.9.jar> backend.BackendServer [port]   (default 8080, or -Dbackend.port)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BackendServer {
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter ORDER_NO_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    /** Calls that work without a token. */
    static final Set<String> PUBLIC = Set.of("user/getCaptcha", "user/sendSmsCode", "user/loginByPhone",
            "product/getList", "product/getDetail", "common/getConfig", "common/checkUpdate", "common/dict",
            "activity/getDownloadQrCode");
    static final int NO_UNPAID_ORDER = -2001, BAD_REQUEST = 400, NOT_LOGGED_IN = 401, NOT_FOUND = 404, MAINTENANCE = 503;
    static final Duration SMS_TTL = Duration.ofMinutes(5), PAY_TIME = Duration.ofMinutes(15);

    // ---- answer beans: field names are those of the app's beans (transient fields stay internal) ----
    static class User { long id; String avatar, nickname, identifier, phone; int is_authorized;
        String blockchain_address, is_auditing_avatar = "0", is_auditing_nickname = "0"; }
    static class Order { long id, order_id, product_id; String order_no; int quantity, status;
        long amount, original_amount; String create_time, pay_deadline_time, alipay_str = ""; JsonObject wx_prepay_info;
        transient long userId, couponId; transient LocalDateTime deadline; transient boolean paid; }
    static class Hist { int transfer_type; String transfer_time, address, info;
        Hist(int t, String time, String a, String i) { transfer_type = t; transfer_time = time; address = a; info = i; } }
    static class Nft { long id, nft_id; String identifier, create_time, blockchain_address, last_receive_time;
        List<Hist> history = new ArrayList<>(); transient long ownerId, productId; }
    static class Msg { long id; int type; long user_id; int is_read; String title, message, create_time, clickUrl = ""; }
    static class Coupon { long id, order_id; String name, small_image; long final_price; String description;
        long discount; String create_time; long product_id; transient long userId; transient boolean used; }
    static class Transfer { long id, fromId, toId, productId; String fromAddr, toAddr, tx, identifier, time; int status; }
    static class Sms { String code; LocalDateTime at; boolean used; }
    static class Captcha { String text; boolean used; }
    static class ApiError extends RuntimeException { private static final long serialVersionUID = 1L; final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; } }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
    private final JsonObject data;
    private final LocalDateTime startedAt = LocalDateTime.now();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, Captcha> captchas = new HashMap<>();
    private final Map<String, String> captchaPics = new HashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<Long, Nft> nfts = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Transfer> transfers = new ArrayList<>();
    private final Map<Long, Integer> taken = new HashMap<>(), minted = new HashMap<>();
    private final Set<String> blindBoxCancels = new HashSet<>();
    private long nextUser = 10001, nextOrder = 1001, nextNft = 1, nextMsg = 1, nextCoupon = 1, nextTransfer = 1;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json")) {
            if (in == null) throw new IOException("/backend/data.json not on the classpath");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            int sold = p.has("sold") ? p.get("sold").getAsInt() : 0;
            taken.put(p.get("id").getAsLong(), sold);
            minted.put(p.get("id").getAsLong(), sold);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    // ---------------------------------------------------------------- public handle for tests / main

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) throws IOException { return new BackendServer(port); }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Last SMS code made for the phone (login or sendSmsAfterLogin), or null. */
    public synchronized String lastSmsCode(String phone) { Sms s = sms.get(phone); return s == null ? null : s.code; }

    /** Last captcha text made for the phone, or null. */
    public synchronized String lastCaptcha(String phone) { Captcha c = captchas.get(phone); return c == null ? null : c.text; }

    /** The payment provider's notice that the order was paid; only a test's own call makes it. */
    public synchronized void paymentReceived(long orderId) { orders.get(orderId).paid = true; }

    /** Sets a value in the data file's tree by dotted path, e.g. set("config.global_config.enable_verify_code", 0). */
    public synchronized void set(String path, Object value) {
        String[] parts = path.split("\\.");
        JsonObject o = data;
        for (int i = 0; i < parts.length - 1; i++) {
            if (!(o.get(parts[i]) instanceof JsonObject)) o.add(parts[i], new JsonObject());
            o = o.getAsJsonObject(parts[i]);
        }
        o.add(parts[parts.length - 1], GSON.toJsonTree(value));
    }

    public void setVerifyCode(boolean on) { set("config.global_config.enable_verify_code", on ? 1 : 0); }

    public synchronized void setMaintenance(boolean on, String info) {
        set("config.global_config.maintain_config.is_under_maintain", on ? 1 : 0);
        if (info != null) set("config.global_config.maintain_config.info", info);
    }

    public void setLatestVersion(String version) {
        set("app_version.android.latest_version", version);
        set("app_version.ios.latest_version", version);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        BackendServer s = start(port);
        System.out.println("Backend stand-in listening on " + s.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host == null || host.isEmpty() ? baseUrl() : "http://" + host;
        try {
            if (path.startsWith("/api/")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                JsonObject answer = new JsonObject();
                try {
                    JsonElement q = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
                    if (!q.isJsonObject()) throw new ApiError(BAD_REQUEST, "请求体须为JSON对象");
                    JsonElement result;
                    synchronized (this) { result = call(path.substring(5), q.getAsJsonObject(), ex.getRequestHeaders().getFirst("x-token")).deepCopy(); }
                    answer.addProperty("code", 0);
                    answer.addProperty("msg", "success");
                    answer.add("data", absolute(result, base));
                } catch (ApiError e) {
                    answer.addProperty("code", e.code);
                    answer.addProperty("msg", e.getMessage());
                } catch (com.google.gson.JsonParseException e) {
                    answer.addProperty("code", BAD_REQUEST);
                    answer.addProperty("msg", "请求体不是合法的JSON");
                }
                System.out.println("[backend] " + path + " -> " + answer.get("code") + " " + answer.get("msg").getAsString());
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                byte[] png;
                if (path.startsWith("/img/captcha/")) {
                    String text;
                    synchronized (this) { text = captchaPics.get(path.substring(13, path.length() - 4)); }
                    if (text == null) { send(ex, 404, "text/plain", "no such captcha".getBytes(StandardCharsets.UTF_8)); return; }
                    png = Pictures.captcha(text);
                } else if (path.startsWith("/img/qr/")) {
                    png = Pictures.qr(path);
                } else {
                    png = Pictures.solid(path);
                }
                send(ex, 200, "image/png", png);
            } else if (path.startsWith("/h5/")) {
                String q = ex.getRequestURI().getQuery();
                String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + esc(path.substring(4)) + "</title></head>"
                        + "<body><h1>" + esc(path.substring(4)) + "</h1><p>" + esc(q == null ? "" : q)
                        + "</p><p>Placeholder page of the backend stand-in.</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    /** Prefixes this server's own paths (/img/..., /h5/...) with the base URL the request came in on. */
    static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(absolute(en.getValue(), base));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i), base));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/h5/")) return new JsonPrimitive(base + s);
        }
        return e;
    }

    // ---------------------------------------------------------------- the calls

    private JsonElement call(String p, JsonObject q, String token) {
        expireOrders();
        JsonObject maintain = cfg().getAsJsonObject("global_config").getAsJsonObject("maintain_config");
        if (maintain != null && maintain.has("is_under_maintain") && maintain.get("is_under_maintain").getAsInt() == 1 && !p.startsWith("common/"))
            throw new ApiError(MAINTENANCE, maintain.has("info") ? maintain.get("info").getAsString() : "系统维护中");
        User u = null;
        if (!PUBLIC.contains(p)) {
            Long id = token == null ? null : tokens.get(token);
            u = id == null ? null : users.get(id);
            if (u == null) throw new ApiError(NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        switch (p) {
            // ---- user
            case "user/getCaptcha": {
                String phone = phone(q);
                Captcha c = new Captcha();
                c.text = random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 4);
                captchas.put(phone, c);
                String nonce = random("0123456789abcdef", 16);
                captchaPics.put(nonce, c.text);
                System.out.println("[backend] captcha for " + phone + ": " + c.text);
                return obj("url", "/img/captcha/" + nonce + ".png");
            }
            case "user/sendSmsCode": {
                String phone = phone(q);
                if (cfg().getAsJsonObject("global_config").get("enable_verify_code").getAsInt() == 1) {
                    Captcha c = captchas.get(phone);
                    boolean ok = c != null && !c.used && c.text.equalsIgnoreCase(str(q, "captcha").trim());
                    // A wrong answer spends the captcha; a right one stays good for the code page's resend.
                    if (c != null && !ok) c.used = true;
                    if (!ok) throw new ApiError(BAD_REQUEST, "图形验证码错误");
                }
                sendSms(phone);
                return new JsonObject();
            }
            case "user/loginByPhone": {
                String phone = phone(q);
                useSms(phone, str(q, "sms_code"));
                User user = users.values().stream().filter(x -> x.phone.equals(phone)).findFirst().orElseGet(() -> newUser(phone));
                String t = random("0123456789abcdef", 32);
                tokens.put(t, user.id);
                return obj("token", t);
            }
            case "user/sendSmsAfterLogin": sendSms(u.phone); return new JsonObject();
            case "user/logout": tokens.remove(token); return new JsonObject();
            case "user/deregister": {
                long id = u.id;
                users.remove(id);
                tokens.values().removeIf(v -> v == id);
                messages.removeIf(m -> m.user_id == id);
                coupons.removeIf(c -> c.userId == id);
                return new JsonObject();
            }
            case "user/getInfo": return GSON.toJsonTree(u);
            case "user/updateInfo": {
                String name = str(q, "nickname").trim();
                if (name.isEmpty() || name.length() > 20) throw new ApiError(BAD_REQUEST, "昵称须为1到20个字符");
                u.nickname = name;
                return new JsonObject();
            }
            case "user/authorize": {
                String name = str(q, "name").trim(), idNo = str(q, "id_number").trim();
                if (u.is_authorized == 1) throw new ApiError(BAD_REQUEST, "已完成实名认证");
                if (name.length() < 2) throw new ApiError(BAD_REQUEST, "请输入真实姓名");
                if (!idNo.matches("\\d{15}|\\d{17}[\\dXx]")) throw new ApiError(BAD_REQUEST, "身份证号码格式不正确");
                u.is_authorized = 1;
                message(u.id, 1, "实名认证成功", "您已完成实名认证：" + name.charAt(0) + "*".repeat(name.length() - 1));
                return new JsonObject();
            }
            case "user/queryByAddress": {
                String addr = str(q, "user_text").trim();
                User t = byAddress(addr).orElseThrow(() -> new ApiError(NOT_FOUND, "未找到该区块链地址对应的用户"));
                return obj("phone", t.phone.substring(0, 3) + "****" + t.phone.substring(7), "address", t.blockchain_address);
            }
            case "user/getUserStat": {
                long id = u.id;
                return obj("unread_message_count", messages.stream().filter(m -> m.user_id == id && m.is_read == 0).count());
            }
            case "user/getMessageList": {
                long id = u.id;
                List<JsonElement> all = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0; i--) if (messages.get(i).user_id == id) all.add(GSON.toJsonTree(messages.get(i)));
                return page(all, q);
            }
            case "user/setMessageRead": {
                long id = num(q, "id"), uid = u.id;
                Msg m = messages.stream().filter(x -> x.id == id && x.user_id == uid).findFirst()
                        .orElseThrow(() -> new ApiError(NOT_FOUND, "消息不存在"));
                m.is_read = 1;
                return new JsonObject();
            }
            // ---- products
            case "product/getList": {
                List<JsonElement> all = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("products")) all.add(item(e.getAsJsonObject()));
                return page(all, q);
            }
            case "product/getDetail": return item(product(num(q, "id")));
            // ---- orders
            case "order/getUnpaidOrder": {
                return unpaidOrder(u.id, num(q, "product_id")).map(this::orderJson)
                        .orElseThrow(() -> new ApiError(NO_UNPAID_ORDER, "没有未支付的订单"));
            }
            case "order/createPreOrder": return orderJson(createOrder(u, num(q, "product_id"), num(q, "quantity", 1)));
            case "order/getList": {
                long uid = u.id, status = num(q, "status", -1);
                Predicate<Order> f = status == -1 ? o -> true : status == 1 ? o -> o.status == 1 || o.status == 2 || o.status == 11 : o -> o.status == status;
                List<JsonElement> all = orders.values().stream().filter(o -> o.userId == uid).filter(f)
                        .sorted(Comparator.comparingLong((Order o) -> o.id).reversed()).map(this::orderJson).collect(Collectors.toList());
                return page(all, q);
            }
            case "order/getDetail": return orderJson(myOrder(u, q));
            case "order/getOrderCouponList": {
                Order o = myOrder(u, q);
                JsonArray list = new JsonArray();
                fittingCoupons(o).stream().sorted(Comparator.comparingLong(c -> c.final_price)).forEach(c -> list.add(GSON.toJsonTree(c)));
                return list;
            }
            case "order/pay": {
                Order o = myOrder(u, q);
                pay(o, (int) num(q, "pay_type"), num(q, "coupon_id", 0));
                return orderJson(o);
            }
            case "order/cancel": {
                Order o = myOrder(u, q);
                if (o.status != 0) throw new ApiError(BAD_REQUEST, "只有待付款的订单可以取消");
                JsonObject prod = product(o.product_id);
                if (prod.get("nft_type").getAsInt() == 1) {
                    String key = u.id + ":" + o.product_id;
                    if (!blindBoxCancels.add(key)) throw new ApiError(BAD_REQUEST, "盲盒系列仅支持取消1次订单");
                }
                close(o, "订单已取消", "您已取消订单" + o.order_no);
                return orderJson(o);
            }
            case "order/create": {
                int payType = (int) num(q, "pay_type");
                if (payType != 1 && payType != 2) throw new ApiError(BAD_REQUEST, "不支持的支付方式");
                Order o = createOrder(u, num(q, "product_id"), num(q, "quantity", 1));
                try {
                    pay(o, payType, num(q, "coupon_id", 0));
                } catch (ApiError e) {
                    release(o);
                    orders.remove(o.id);
                    throw e;
                }
                JsonObject r = obj("id", o.id, "alipay_str", o.alipay_str);
                r.add("wx_prepay_info", o.wx_prepay_info);
                return r;
            }
            case "admin/finishOrder": {
                Order o = orders.get(num(q, "order_id"));
                if (o == null) throw new ApiError(NOT_FOUND, "订单不存在");
                if (o.status != 0 && o.status != 1 && o.status != 11) throw new ApiError(BAD_REQUEST, "订单状态不能完成");
                if (!o.paid) throw new ApiError(BAD_REQUEST, "订单未支付");
                finish(o);
                return orderJson(o);
            }
            // ---- collectibles
            case "nft/my": case "nft/myRights": {
                long uid = u.id;
                boolean rights = p.equals("nft/myRights");
                List<JsonElement> all = nfts.values().stream().filter(n -> n.ownerId == uid)
                        .filter(n -> !rights || !str(product(n.productId), "super_remark").isEmpty())
                        .sorted(Comparator.comparing((Nft n) -> n.last_receive_time).thenComparingLong(n -> n.id).reversed())
                        .map(this::nftJson).collect(Collectors.toList());
                return page(all, q);
            }
            case "nft/getChain": {
                Nft n = nfts.get(num(q, "nft_id"));
                if (n == null) throw new ApiError(NOT_FOUND, "藏品不存在");
                return nftJson(n);
            }
            case "nft/checkTransfer": checkTransfer(u, q); return new JsonPrimitive(1);
            case "nft/transfer": {
                User to = checkTransfer(u, q);
                useSms(u.phone, str(q, "sms_code"));
                Nft n = nfts.get(num(q, "nft_id"));
                Transfer t = new Transfer();
                t.id = nextTransfer++;
                t.fromId = u.id; t.toId = to.id; t.productId = n.productId;
                t.fromAddr = u.blockchain_address; t.toAddr = to.blockchain_address;
                t.tx = hash("transfer", n.id, u.id, to.id, System.nanoTime());
                t.identifier = n.identifier; t.time = now(); t.status = 1;
                transfers.add(t);
                n.ownerId = to.id;
                n.blockchain_address = t.tx;
                n.last_receive_time = t.time;
                n.history.add(new Hist(1, t.time, to.blockchain_address, "转赠：" + u.nickname + " → " + to.nickname));
                String name = str(product(n.productId), "name");
                message(u.id, 3, "藏品转赠成功", "您的藏品《" + name + "》" + n.identifier + "已转赠至 " + to.blockchain_address);
                message(to.id, 3, "收到藏品转赠", u.nickname + " 向您转赠了藏品《" + name + "》" + n.identifier);
                return obj("to_user_id", to.id, "status", t.status);
            }
            case "nft/transferHistory": {
                long uid = u.id;
                List<JsonElement> all = new ArrayList<>();
                for (int i = transfers.size() - 1; i >= 0; i--) {
                    Transfer t = transfers.get(i);
                    if (t.fromId != uid && t.toId != uid) continue;
                    JsonObject r = obj("status", t.status, "identifier", t.identifier, "create_time", t.time,
                            "blockchain_address", t.tx, "type", t.fromId == uid ? 1 : 2);
                    r.add("from_user_info", obj("id", t.fromId, "blockchain_address", t.fromAddr));
                    r.add("to_user_info", obj("id", t.toId, "blockchain_address", t.toAddr));
                    r.add("product_info", item(product(t.productId)));
                    all.add(r);
                }
                return page(all, q);
            }
            // ---- common / activity
            case "common/getConfig": return cfg();
            case "common/checkUpdate": {
                int platform = (int) num(q, "platform", 1);
                JsonObject v = data.getAsJsonObject("app_version").getAsJsonObject(platform == 2 ? "ios" : "android");
                if (v == null || (platform != 1 && platform != 2)) throw new ApiError(BAD_REQUEST, "未知平台");
                JsonObject r = v.deepCopy();
                r.addProperty("need_update", newer(v.get("latest_version").getAsString(), str(q, "version")) ? 1 : 0);
                return r;
            }
            case "common/dict": return data.get("dict");
            case "activity/getInviteQrCode": return obj("url", "/img/qr/invite/" + u.identifier + ".png");
            case "activity/getDownloadQrCode": return obj("url", "/img/qr/download.png");
            default: throw new ApiError(NOT_FOUND, "接口不存在: /api/" + p);
        }
    }

    // ---------------------------------------------------------------- users, codes, messages

    private User newUser(String phone) {
        User u = new User();
        u.id = nextUser++;
        u.phone = phone;
        u.identifier = "YSC" + u.id;
        u.nickname = "藏家" + phone.substring(7);
        u.avatar = "/img/avatar/" + u.id + ".png";
        u.blockchain_address = hash("address", phone, u.id, System.nanoTime()).substring(0, 42);
        users.put(u.id, u);
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            Coupon c = GSON.fromJson(e, Coupon.class);
            c.id = nextCoupon++;
            c.userId = u.id;
            c.create_time = now();
            coupons.add(c);
        }
        message(u.id, 1, "欢迎加入", "注册成功，您的区块链地址为 " + u.blockchain_address + "，新人优惠券已放入账户。");
        return u;
    }

    private void sendSms(String phone) {
        Sms s = new Sms();
        s.code = random("0123456789", 4);
        s.at = clock();
        sms.put(phone, s);
        System.out.println("[backend] SMS code for " + phone + ": " + s.code);
    }

    private void useSms(String phone, String code) {
        Sms s = sms.get(phone);
        if (s == null || s.used || !s.code.equals(code == null ? "" : code.trim())) throw new ApiError(BAD_REQUEST, "验证码错误");
        if (s.at.plus(SMS_TTL).isBefore(clock())) throw new ApiError(BAD_REQUEST, "验证码已过期，请重新获取");
        s.used = true;
    }

    private void message(long userId, int type, String title, String text) {
        Msg m = new Msg();
        m.id = nextMsg++;
        m.type = type;
        m.user_id = userId;
        m.title = title;
        m.message = text;
        m.create_time = now();
        messages.add(m);
    }

    // ---------------------------------------------------------------- products

    private JsonObject product(long id) {
        for (JsonElement e : data.getAsJsonArray("products"))
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        throw new ApiError(NOT_FOUND, "藏品不存在");
    }

    private LocalDateTime at(JsonObject p, String key) {
        return p.has(key) ? startedAt.plusMinutes(p.get(key).getAsLong()) : null;
    }

    /** 0 not on sale yet, 1 on sale, 2 sold out or ended (CollectionStatus). */
    private int status(JsonObject p) {
        LocalDateTime start = at(p, "start_in_minutes"), end = at(p, "end_in_minutes");
        if (start != null && clock().isBefore(start)) return 0;
        if (taken.get(p.get("id").getAsLong()) >= p.get("total_limit").getAsLong() || (end != null && clock().isAfter(end))) return 2;
        return 1;
    }

    /** The product as the app's CollectionItem. */
    private JsonObject item(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("start_in_minutes");
        o.remove("end_in_minutes");
        o.remove("sold");
        LocalDateTime start = at(p, "start_in_minutes"), end = at(p, "end_in_minutes");
        if (start == null) start = startedAt;
        o.addProperty("start_time", start.format(FMT));
        o.addProperty("end_time", end == null ? "" : end.format(FMT));
        o.addProperty("open_sale_date", start.toLocalDate().toString());
        o.addProperty("status", status(p));
        JsonArray reminds = new JsonArray();
        if (clock().isBefore(start))
            reminds.add(obj("product_id", p.get("id").getAsLong(), "remind_text", "《" + str(p, "name") + "》即将开售",
                    "remind_time", start.minusMinutes(5).format(FMT)));
        o.add("remind_list", reminds);
        o.addProperty("qrCode", "/img/qr/download.png");
        if (!o.has("super_remark")) o.addProperty("super_remark", "");
        return o;
    }

    // ---------------------------------------------------------------- orders

    private Order createOrder(User u, long productId, long quantity) {
        JsonObject p = product(productId);
        if (quantity < 1 || quantity > 100) throw new ApiError(BAD_REQUEST, "购买数量不正确");
        int st = status(p);
        if (st == 0) throw new ApiError(BAD_REQUEST, "藏品尚未开售");
        if (st == 2) throw new ApiError(BAD_REQUEST, "藏品已售罄");
        if (taken.get(productId) + quantity > p.get("total_limit").getAsLong()) throw new ApiError(BAD_REQUEST, "库存不足");
        if (unpaidOrder(u.id, productId).isPresent())
            throw new ApiError(BAD_REQUEST, "您有该藏品的待付款订单，请先支付或取消");
        Order o = new Order();
        o.id = o.order_id = nextOrder++;
        o.userId = u.id;
        o.product_id = productId;
        o.quantity = (int) quantity;
        o.original_amount = o.amount = p.get("price").getAsLong() * quantity;
        LocalDateTime created = clock();
        o.create_time = created.format(FMT);
        o.deadline = created.plus(PAY_TIME);
        o.pay_deadline_time = o.deadline.format(FMT);
        o.order_no = "YSC" + created.format(ORDER_NO_TIME) + o.id;
        taken.merge(productId, o.quantity, Integer::sum);
        orders.put(o.id, o);
        return o;
    }

    private Order myOrder(User u, JsonObject q) {
        Order o = orders.get(num(q, "order_id"));
        if (o == null || o.userId != u.id) throw new ApiError(NOT_FOUND, "订单不存在");
        return o;
    }

    private JsonObject orderJson(Order o) {
        JsonObject r = GSON.toJsonTree(o).getAsJsonObject();
        r.add("product_info", item(product(o.product_id)));
        return r;
    }

    /** The order's user's unused coupons that fit its product, priced for it (final_price from the discount). */
    private List<Coupon> fittingCoupons(Order o) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons)
            if (c.userId == o.userId && !c.used && (c.order_id == 0 || c.order_id == o.id) && (c.product_id == 0 || c.product_id == o.product_id)) {
                c.final_price = Math.round(o.original_amount * c.discount / 100.0);
                list.add(c);
            }
        return list;
    }

    private void pay(Order o, int payType, long couponId) {
        if (o.status != 0) throw new ApiError(BAD_REQUEST, "订单不是待付款状态");
        if (payType != 1 && payType != 2) throw new ApiError(BAD_REQUEST, "不支持的支付方式");
        Coupon chosen = null;
        if (couponId > 0) chosen = fittingCoupons(o).stream().filter(c -> c.id == couponId).findFirst()
                .orElseThrow(() -> new ApiError(BAD_REQUEST, "优惠券不可用"));
        unbindCoupons(o);
        o.couponId = chosen == null ? 0 : chosen.id;
        o.amount = chosen == null ? o.original_amount : chosen.final_price;
        if (chosen != null) chosen.order_id = o.id;
        JsonObject pay = data.getAsJsonObject("pay");
        String subject = str(product(o.product_id), "name");
        if (payType == 1) {
            String biz = GSON.toJson(obj("out_trade_no", o.order_no, "total_amount", String.format("%.2f", o.amount / 100.0),
                    "subject", subject, "product_code", "QUICK_MSECURITY_PAY"));
            String s = "app_id=" + str(pay, "alipay_app_id") + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(now(), StandardCharsets.UTF_8) + "&version=1.0";
            // The sign appended here is this file's own SHA-256 hex of the string, not the RSA2
            // signature that sign_type=RSA2 declares. Alipay checks that field against the
            // merchant's RSA key, so Alipay's SDK or servers would reject this order string; it
            // only has the shape of a real one.
            o.alipay_str = s + "&sign=" + hash("alipay", s);
            o.wx_prepay_info = null;
        } else {
            String ts = String.valueOf(clock().atZone(ZoneId.systemDefault()).toEpochSecond());
            JsonObject wx = obj("app_id", str(pay, "wx_app_id"), "partner_id", str(pay, "wx_partner_id"),
                    "prepay_id", "wx" + o.order_no + random("0123456789abcdef", 8), "noncestr", random("0123456789abcdef", 32), "timestamp", ts);
            // The sign here is 32 upper-case hex characters cut from a SHA-256 of the JSON text
            // and the amount. WeChat Pay instead derives it from the sorted key=value fields and
            // the merchant's API key, so the WeChat SDK or servers would reject this prepay
            // object; it only has the shape of a real one.
            wx.addProperty("sign", hash("wx", wx.toString(), o.amount).substring(2, 34).toUpperCase());
            o.wx_prepay_info = wx;
            o.alipay_str = "";
        }
    }

    private Optional<Order> unpaidOrder(long userId, long productId) {
        return orders.values().stream().filter(o -> o.userId == userId && o.product_id == productId && o.status == 0).findFirst();
    }

    private Optional<User> byAddress(String addr) {
        return users.values().stream().filter(x -> x.blockchain_address.equalsIgnoreCase(addr)).findFirst();
    }

    private void unbindCoupons(Order o) {
        for (Coupon c : coupons) if (c.order_id == o.id) c.order_id = 0;
    }

    private void release(Order o) {
        taken.merge(o.product_id, -o.quantity, Integer::sum);
        unbindCoupons(o);
    }

    private void close(Order o, String title, String text) {
        o.status = 3;
        release(o);
        message(o.userId, 2, title, text);
    }

    private void expireOrders() {
        for (Order o : orders.values())
            if (o.status == 0 && o.deadline.isBefore(clock())) close(o, "订单已超时关闭", "订单" + o.order_no + "超过支付时间，已自动关闭");
    }

    /** What a received payment leads to: the order is paid and done, the buyer owns its collectibles. */
    private void finish(Order o) {
        o.status = 2;
        for (Coupon c : coupons) if (c.id == o.couponId) c.used = true;
        JsonObject p = product(o.product_id);
        User buyer = users.get(o.userId);
        String address = buyer == null ? "" : buyer.blockchain_address;
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < o.quantity; i++) {
            Nft n = new Nft();
            n.id = n.nft_id = nextNft++;
            n.ownerId = o.userId;
            n.productId = o.product_id;
            int serial = minted.merge(o.product_id, 1, Integer::sum);
            n.identifier = str(p, "identifier") + "#" + String.format("%04d", serial);
            n.create_time = n.last_receive_time = now();
            n.blockchain_address = hash("mint", n.id, o.id, System.nanoTime());
            n.history.add(new Hist(0, n.create_time, address, "铸造：" + p.getAsJsonObject("company_info").get("name").getAsString() + " 发行"));
            n.history.add(new Hist(2, n.create_time, address, "购买：订单" + o.order_no));
            nfts.put(n.id, n);
            ids.add(n.identifier);
        }
        message(o.userId, 2, "支付成功", "订单" + o.order_no + "已支付 " + String.format("%.2f", o.amount / 100.0) + " 元");
        message(o.userId, 3, "藏品已到账", "《" + str(p, "name") + "》" + String.join("、", ids) + " 已放入您的藏品");
    }

    // ---------------------------------------------------------------- collectibles

    private JsonObject nftJson(Nft n) {
        JsonObject r = GSON.toJsonTree(n).getAsJsonObject();
        r.add("product_info", item(product(n.productId)));
        return r;
    }

    /** The target user when the caller owns the collectible and the address is another user's. */
    private User checkTransfer(User u, JsonObject q) {
        Nft n = nfts.get(num(q, "nft_id"));
        if (n == null || n.ownerId != u.id) throw new ApiError(BAD_REQUEST, "您未持有该藏品");
        String addr = str(q, "target_address").trim();
        if (addr.equalsIgnoreCase(u.blockchain_address)) throw new ApiError(BAD_REQUEST, "不能转赠给自己");
        return byAddress(addr).orElseThrow(() -> new ApiError(BAD_REQUEST, "目标区块链地址不存在"));
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject cfg() { return data.getAsJsonObject("config"); }

    private LocalDateTime clock() { return LocalDateTime.now(); }

    private String now() { return clock().format(FMT); }

    private static JsonObject page(List<JsonElement> all, JsonObject q) {
        int page = (int) Math.max(1, num(q, "page", 1));
        int size = (int) num(q, "page_size", 10);
        if (size < 1 || size > 100) size = 10;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(all.get(i));
        JsonObject r = new JsonObject();
        r.add("items", items);
        r.add("pager", obj("page", page, "page_size", size, "total", all.size()));
        return r;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static long num(JsonObject q, String key) {
        if (q.get(key) == null || q.get(key).isJsonNull()) throw new ApiError(BAD_REQUEST, "缺少参数 " + key);
        return num(q, key, 0);
    }

    static long num(JsonObject q, String key, long def) {
        JsonElement e = q.get(key);
        if (e == null || e.isJsonNull()) return def;
        try { return e.getAsLong(); } catch (RuntimeException x) { throw new ApiError(BAD_REQUEST, "参数 " + key + " 须为数字"); }
    }

    static String str(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String phone(JsonObject q) {
        String phone = str(q, "phone").trim();
        if (!phone.matches("1\\d{10}")) throw new ApiError(BAD_REQUEST, "请输入正确的手机号");
        return phone;
    }

    static String random(String alphabet, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(alphabet.charAt(RND.nextInt(alphabet.length())));
        return b.toString();
    }

    /** "0x" + sha-256 hex of the parts (addresses, transaction hashes, placeholder signatures). */
    static String hash(Object... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (Object p : parts) md.update((p + "|").getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder("0x");
            for (byte x : md.digest()) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    /** True when version a is newer than b, comparing dotted numbers ("1.0.10" > "1.0.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, r = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != r) return p > r;
        }
        return false;
    }
}
