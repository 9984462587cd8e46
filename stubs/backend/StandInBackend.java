/*
 * Stand-in for the game's backend server (a game's server is not rebuilt here). It runs on this
 * machine's loopback only and computes each reply from the request: it checks every request's
 * sign with the app key it was started with, registers accounts, verifies ID numbers, takes
 * orders and serves an update file. It keeps what it was sent (role reports, TK events) so that
 * a test or a run can read it. Only a test's own calls mark an order paid or ban an account.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class StandInBackend {
    /** Every URL key of the init reply's "api" part; each is served at /api/KEY. */
    private static final String[] API_KEYS = {"check_mobile", "check_account", "send_vcode", "sms_login",
            "auto_login", "account_login", "mobile_validate_login", "realname_auth", "bind_mobile", "find_passwd",
            "change_passwd", "app_update", "online_check", "role_report", "create_order", "query_order",
            "order_pay", "advert_info", "channel_login", "device_register", "tk_events"};

    private final String appKey;
    private final int latestVersionCode;
    private final boolean tkEnabled;
    private HttpServer server;

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicInteger orderSeq = new AtomicInteger(1000);

    public final List<JSONObject> roleReports = Collections.synchronizedList(new ArrayList<JSONObject>());
    public final List<JSONObject> tkEvents = Collections.synchronizedList(new ArrayList<JSONObject>());
    public final List<String> paths = Collections.synchronizedList(new ArrayList<String>());

    static class Account {
        final String name;
        final String password;
        int age;
        boolean banned;

        Account(String name, String password) {
            this.name = name;
            this.password = password;
        }
    }

    static class Order {
        final String number;
        final Account account;
        final String amount;
        boolean paid;

        Order(String number, Account account, String amount) {
            this.number = number;
            this.account = account;
            this.amount = amount;
        }
    }

    /**
     * @param latestVersionCode app_update offers an update to apps whose app_verno is lower
     * @param tkEnabled         the init reply's thinkingdata.enable
     */
    public StandInBackend(String appKey, int latestVersionCode, boolean tkEnabled) {
        this.appKey = appKey;
        this.latestVersionCode = latestVersionCode;
        this.tkEnabled = tkEnabled;
    }

    /** Starts on the loopback address; port 0 picks a free port. */
    public StandInBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** A test's own call: the order counts as paid from now on. */
    public void markPaid(String orderNumber) {
        orders.get(orderNumber).paid = true;
    }

    /** A test's own call: the account's online checks report it banned. */
    public void ban(String accountName) {
        accounts.get(accountName).banned = true;
    }

    public String lastOrderNumber() {
        return "M" + orderSeq.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        paths.add(path);
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/files/")) {
            send(exchange, "application/vnd.android.package-archive", updateFile());
            return;
        }
        JSONObject reply;
        try {
            if (path.equals("/api/tk_events")) {
                tkEvents.add(new JSONObject(new String(body, StandardCharsets.UTF_8)));
                reply = ok(new JSONObject());
            } else {
                Map<String, String> params = parseForm(new String(body, StandardCharsets.UTF_8));
                if (!sign(params).equalsIgnoreCase(String.valueOf(params.get("sign")))) {
                    reply = fail(203, "签名错误");
                } else {
                    reply = route(path.substring(path.lastIndexOf('/') + 1), params);
                }
            }
        } catch (JSONException | RuntimeException e) {
            reply = fail(203, "请求参数错误: " + e.getMessage());
        }
        send(exchange, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject route(String name, Map<String, String> params) throws JSONException {
        JSONObject form = params.containsKey("form_data")
                ? new JSONObject(new String(Base64.getDecoder().decode(params.get("form_data")), StandardCharsets.UTF_8))
                : new JSONObject();
        switch (name) {
            case "sdk_init":
            case "device_init":
                return ok(initData());
            case "app_update":
                return ok(updateData(params));
            case "account_login":
                return accountLogin(form.optString("vname"), form.optString("pwd"));
            case "device_register":
                return ok(loginData(register("dev_" + params.get("dev_id"), ""), false));
            case "channel_login":
                return ok(loginData(register("uc_" + form.optString("sid"), ""), false));
            case "realname_auth":
                return realName(form);
            case "online_check":
                return onlineCheck(form);
            case "role_report":
                return roleReport(form);
            case "create_order":
                return createOrder(form);
            case "order_pay":
                return orderPay(params);
            case "query_order":
                return queryOrder(form);
            default:
                return fail(404, "未知接口: " + name);
        }
    }

    private JSONObject initData() throws JSONException {
        JSONObject api = new JSONObject();
        for (String key : API_KEYS) {
            api.put(key, url() + "/api/" + key);
        }
        JSONObject web = new JSONObject()
                .put("user_agreement", url() + "/web/user_agreement")
                .put("privacy_policy", url() + "/web/privacy_policy")
                .put("service_center", url() + "/web/service_center");
        JSONObject switches = new JSONObject().put("realname_switch", "1").put("user_ball", "0").put("debug_switch", "0");
        JSONObject config = new JSONObject().put("appid", "tk-" + appKey).put("server_url", url() + "/api/tk_events")
                .put("enable_log", false).put("debug_mode", "debug");
        JSONObject thinkingData = new JSONObject().put("enable", String.valueOf(tkEnabled))
                .put("config", config).put("channel_id", "1");
        JSONObject data = new JSONObject().put("api", api).put("web", web).put("switch", switches)
                .put("thinkingdata", thinkingData);
        Map<String, String> signed = new TreeMap<>();
        for (String key : new String[]{"api", "web", "switch", "thinkingdata"}) {
            signed.put(key, data.getJSONObject(key).toString());
        }
        return data.put("sign", md5(baseString(signed) + appKey).toLowerCase());
    }

    private JSONObject updateData(Map<String, String> params) throws JSONException {
        boolean update = Integer.parseInt(params.get("app_verno")) < latestVersionCode;
        JSONObject data = new JSONObject().put("update", update);
        if (update) {
            data.put("update_desc", "发现新版本" + latestVersionCode).put("update_url", url() + "/files/update.apk");
        }
        return data;
    }

    private static byte[] updateFile() {
        byte[] data = new byte[64 * 1024];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        return data;
    }

    private JSONObject accountLogin(String name, String password) throws JSONException {
        if (name.isEmpty() || password.isEmpty()) {
            return fail(203, "账号或密码不能为空");
        }
        Account account = accounts.get(name);
        if (account == null) {
            return ok(loginData(register(name, password), true));
        }
        if (!account.password.equals(password)) {
            return fail(203, "密码错误");
        }
        return ok(loginData(account, false));
    }

    private Account register(String name, String password) {
        Account account = accounts.get(name);
        if (account == null) {
            account = new Account(name, password);
            accounts.put(name, account);
        }
        return account;
    }

    private JSONObject loginData(Account account, boolean registered) throws JSONException {
        String token = "tk_" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        JSONObject uinfo = new JSONObject().put("uname", account.name).put("event_type", registered ? 2 : 1);
        return new JSONObject().put("access_token", token).put("uinfo", uinfo)
                .put("auth_info", authInfo(account)).put("fatigue_info", fatigueInfo(account));
    }

    private static JSONObject authInfo(Account account) throws JSONException {
        return new JSONObject().put("age", account.age).put("is_real_name", account.age > 0);
    }

    private static boolean isMinor(Account account) {
        return account.age > 0 && account.age < 18;
    }

    private static JSONObject fatigueInfo(Account account) throws JSONException {
        return new JSONObject().put("enter_game", !isMinor(account))
                .put("notice_msg", isMinor(account) ? "根据防沉迷规定，未成年人当前不能进入游戏" : "");
    }

    private Account byToken(JSONObject form) {
        Account account = tokens.get(form.optString("access_token"));
        if (account == null) {
            throw new IllegalArgumentException("access_token 无效");
        }
        return account;
    }

    private JSONObject realName(JSONObject form) throws JSONException {
        Account account = byToken(form);
        String idCard = form.optString("idcard");
        if (form.optString("real_name").isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) {
            return fail(203, "身份证号码格式错误");
        }
        LocalDate birth;
        try {
            birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return fail(203, "身份证号码格式错误");
        }
        account.age = Math.max(Period.between(birth, LocalDate.now()).getYears(), 1);
        return ok(new JSONObject().put("auth_info", authInfo(account)).put("fatigue_info", fatigueInfo(account)));
    }

    private JSONObject onlineCheck(JSONObject form) throws JSONException {
        Account account = byToken(form);
        String notice = account.banned ? "您的账号已被封禁" : isMinor(account) ? "未成年人游戏时间已结束" : "";
        return ok(new JSONObject().put("state", !account.banned).put("enter_game", !isMinor(account))
                .put("notice_msg", notice));
    }

    private JSONObject roleReport(JSONObject form) throws JSONException {
        byToken(form);
        roleReports.add(form);
        return ok(new JSONObject());
    }

    private JSONObject createOrder(JSONObject form) throws JSONException {
        Account account = byToken(form);
        if (isMinor(account)) {
            return fail(-999, "根据防沉迷规定，未成年人暂不能充值");
        }
        String number = "M" + orderSeq.incrementAndGet();
        orders.put(number, new Order(number, account, form.optString("order_amt")));
        JSONObject data = new JSONObject().put("m_order_no", number).put("pay_way", "1");
        if (account.name.startsWith("uc_")) {
            // Only an account signed in through the UC platform can pay at its cashier.
            JSONObject cchData = new JSONObject().put("callbackInfo", number).put("notifyUrl", url() + "/api/notify")
                    .put("amount", form.optString("order_amt")).put("cpOrderId", number).put("accountId", account.name)
                    .put("signType", "MD5");
            cchData.put("sign", md5(number + form.optString("order_amt") + appKey).toLowerCase());
            data.put("cch_data", cchData.toString());
        }
        return ok(data);
    }

    private JSONObject orderPay(Map<String, String> params) throws JSONException {
        Order order = orders.get(params.get("m_order_no"));
        if (order == null || tokens.get(params.get("access_token")) != order.account) {
            return fail(203, "订单不存在");
        }
        return ok(new JSONObject().put("m_order_no", order.number).put("payment", params.get("payment"))
                .put("qr_url", url() + "/pay/qr/" + order.number));
    }

    private JSONObject queryOrder(JSONObject form) throws JSONException {
        Order order = orders.get(form.optString("m_order_no"));
        if (order == null) {
            return fail(203, "订单不存在");
        }
        return ok(new JSONObject().put("m_order_no", order.number).put("paid", order.paid));
    }

    private String sign(Map<String, String> params) {
        Map<String, String> sorted = new TreeMap<>(params);
        sorted.remove("sign");
        return md5(baseString(sorted) + appKey);
    }

    private static String baseString(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 200).put("msg", "success").put("data", data);
    }

    private static JSONObject fail(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new TreeMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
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
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
