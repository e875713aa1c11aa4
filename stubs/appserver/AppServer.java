// Stand-in for the app's backend (the server behind com.quarilin.superplus.api.Url.BASE_URL), which
// cannot be had: a small JDK HTTP server that answers every request of ../shared/API.md from its own
// in-memory state (users, tokens, OTP codes, sub accounts, payments, lotteries, ads, withdrawals,
// referrals, notifications). It also prints the OTP codes (in place of the SMS gateway) and serves
// the images and video it names from media/.
//
// Seed data made at construction:
//   lotteries 1..3: price 10, 20, 50 Tk, draw in 1, 3 and 7 days, with 2, 3 and 2 prizes
//     (media/gold.png, silver.png, bronze.png);
//   payment methods 1 bKash, 2 Nagad, 3 Rocket with receiving accounts (pay_number_id)
//     1 bKash 01700000001 Personal, 2 bKash 01700000002 Agent, 3 Nagad 01800000001 Personal,
//     4 Nagad 01800000002 Agent, 5 Rocket 01900000001 Personal;
//   ads 1..3 (media/ad1.png..ad3.png, video media/ad.mp4), required_duration "5", "10", "15";
//   10 Earn Money views per sub account per day, 1 Tk per Earn Money view, 2 Tk per ad view;
//   ad unit ids: Google's public test ids; share link base "https://service-host.example/".
// Ids: users from 1, sub accounts from 101, payments from 501, withdraw requests from 1.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppServer {
    static final int ADS_PER_DAY = 10, EARN_CREDIT = 1, AD_VIEW_CREDIT = 2;
    static final long EARN_GAP_MS = 40_000, BUY_GAP_MS = 60_000;

    static class User {
        int id;
        String name, username, email, phone, password, dateOfBirth, gender;
        String status = "1", paymentStatus = "unpaid";
        List<Sub> subs = new ArrayList<>();
        Sub referrer;          // the sub account whose code this user registered with
        char referralType;     // 'a', 'b' or 'c'
        long joined;
    }

    static class Sub {
        int id;
        User user;
        String status = "0";
        long balance;
        String[] codes = new String[3];
        LocalDate adsDay;
        int adsLeft;
        long lastEarn, lastBuy;
        Set<Integer> viewedAds = new HashSet<>();
        List<JSONObject> tickets = new ArrayList<>(), withdrawals = new ArrayList<>(), notifications = new ArrayList<>();
    }

    static class Lottery {
        int id;
        long price, drawTime;
        String[][] prizes;     // {name, media file}
    }

    static class Payment {
        int id, payNumberId;
        User user;
        Sub sub;
        boolean approved;
    }

    /** Thrown by a route to answer with an HTTP error status. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    private final SecureRandom random = new SecureRandom();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String appVersion;
    private final String linkBase = "https://service-host.example/";
    private HttpServer server;
    private ExecutorService executor;

    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> otpCodes = new HashMap<>();   // phone -> last code
    private final Map<String, String> otpTokens = new HashMap<>();  // otp_token -> phone
    private final Map<String, Sub> codeOwners = new HashMap<>();
    private final List<Payment> payments = new ArrayList<>();
    private final Map<Integer, Lottery> lotteries = new LinkedHashMap<>();
    private final Set<String> ticketNumbers = new HashSet<>();
    private final Map<Integer, String> methods = new LinkedHashMap<>();          // id -> name
    private final Map<Integer, String[]> receivers = new LinkedHashMap<>();      // id -> {methodId, accountNo, type}
    private final Map<Integer, String[]> ads = new LinkedHashMap<>();            // id -> {name, thumbnail, required_duration}
    private int nextUser = 1, nextSub = 101, nextPayment = 501, nextWithdraw = 1, nextNotification = 1;

    public AppServer(String appVersion) {
        this.appVersion = appVersion;
        long day = 24 * 3600_000L, now = System.currentTimeMillis() / 60_000 * 60_000;
        addLottery(1, 10, now + day, new String[][]{{"Smartphone", "gold.png"}, {"Headphones", "silver.png"}});
        addLottery(2, 20, now + 3 * day, new String[][]{{"Motorbike", "gold.png"}, {"Laptop", "silver.png"}, {"Smart Watch", "bronze.png"}});
        addLottery(3, 50, now + 7 * day, new String[][]{{"Car", "gold.png"}, {"Television", "silver.png"}});
        methods.put(1, "bKash");
        methods.put(2, "Nagad");
        methods.put(3, "Rocket");
        receivers.put(1, new String[]{"1", "01700000001", "Personal"});
        receivers.put(2, new String[]{"1", "01700000002", "Agent"});
        receivers.put(3, new String[]{"2", "01800000001", "Personal"});
        receivers.put(4, new String[]{"2", "01800000002", "Agent"});
        receivers.put(5, new String[]{"3", "01900000001", "Personal"});
        ads.put(1, new String[]{"Red Ad", "ad1.png", "5"});
        ads.put(2, new String[]{"Green Ad", "ad2.png", "10"});
        ads.put(3, new String[]{"Blue Ad", "ad3.png", "15"});
    }

    private void addLottery(int id, long price, long drawTime, String[][] prizes) {
        Lottery l = new Lottery();
        l.id = id;
        l.price = price;
        l.drawTime = drawTime;
        l.prizes = prizes;
        lotteries.put(id, l);
    }

    public AppServer start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized void setAppVersion(String appVersion) { this.appVersion = appVersion; }

    public synchronized String otpFor(String phone) { return otpCodes.get(phone); }

    /** The operator approves a payment, by payment id, pay_number_id, or user name (oldest pending). */
    public synchronized boolean approve(String payNumberIdOrUsername) {
        Payment found = null;
        for (Payment p : payments)
            if (!p.approved && String.valueOf(p.id).equals(payNumberIdOrUsername)) { found = p; break; }
        if (found == null)
            for (Payment p : payments)
                if (!p.approved && (String.valueOf(p.payNumberId).equals(payNumberIdOrUsername)
                        || p.user.username.equals(payNumberIdOrUsername))) { found = p; break; }
        if (found == null) return false;
        found.approved = true;
        found.sub.status = "1";
        found.user.paymentStatus = "paid";
        JSONObject n = new JSONObject();
        put(n, "id", String.valueOf(nextNotification++));
        put(n, "avatar", media("notice.png"));
        put(n, "name", "Account approved");
        put(n, "description", "Your payment was approved and sub account #" + found.sub.id + " is now active.");
        put(n, "created_at", time(System.currentTimeMillis()));
        put(n, "link", "");
        found.sub.notifications.add(0, n);
        return true;
    }

    /** The operator credits a sub account's balance, as the back office would (tests fund accounts so). */
    public synchronized void credit(String subAccountId, long amount) {
        for (User u : users)
            for (Sub s : u.subs) if (String.valueOf(s.id).equals(subAccountId)) s.balance += amount;
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String method = ex.getRequestMethod();
        try {
            if (path.startsWith("media/") && method.equals("GET")) {
                serveMedia(ex, path.substring(6));
                return;
            }
            JSONObject body;
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            try {
                body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (JSONException e) {
                throw new Fail(400, "Body is not JSON");
            }
            Object answer;
            synchronized (this) {
                answer = route(method, path.split("/", -1), body, ex.getRequestHeaders().getFirst("Authorization"));
            }
            if (answer instanceof String) send(ex, 200, "text/plain; charset=utf-8", (String) answer);
            else send(ex, 200, "application/json", new JSONObject().put("data", answer).toString());
        } catch (Fail f) {
            send(ex, f.code, "application/json", "{\"message\":" + JSONObject.quote(f.getMessage()) + "}");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", "{\"message\":\"Server error\"}");
        }
    }

    private void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private void serveMedia(HttpExchange ex, String name) throws IOException {
        InputStream in = name.matches("[A-Za-z0-9_.-]+") ? AppServer.class.getResourceAsStream("media/" + name) : null;
        if (in == null) {
            send(ex, 404, "application/json", "{\"message\":\"Not found\"}");
            return;
        }
        byte[] bytes;
        try (in) { bytes = in.readAllBytes(); }
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".mp4") ? "video/mp4" : "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    // ---- routes ----

    private Object route(String method, String[] p, JSONObject b, String auth) throws JSONException {
        String key = method + " " + String.join("/", p);
        if (p.length == 3 && p[0].equals("admin") && p[1].equals("approve") && method.equals("POST")) {
            if (!approve(p[2])) throw new Fail(404, "No pending payment");
            return new JSONObject(Map.of("operation", "true"));
        }
        if (p.length < 2 || !p[0].equals("api") || !p[1].equals("v1")) throw new Fail(404, "Not found");
        switch (key) {
            case "GET api/v1": case "GET api/v1/": return new JSONObject(Map.of("app_version", appVersion));
            case "POST api/v1/login": return login(b);
            case "POST api/v1/username_check":
                return new JSONObject(Map.of("validity", userByName(str(b, "username")) == null ? "true" : "false"));
            case "POST api/v1/otp_send": return otpSend(b);
            case "POST api/v1/otp_verify": return otpVerify(b);
            case "POST api/v1/register": return register(b);
            case "POST api/v1/change_password": return changePassword(b);
        }
        User u = bearer(auth);
        switch (key) {
            case "GET api/v1/user": return userJson(u);
            case "POST api/v1/user/update_password": return updatePassword(u, b);
            case "POST api/v1/user/update_profile": return updateProfile(u, b);
            case "GET api/v1/payment_methods": {
                JSONArray a = new JSONArray();
                methods.forEach((id, name) -> a.put(new JSONObject(Map.of("id", String.valueOf(id), "name", name))));
                return a;
            }
            case "POST api/v1/pay_for_new_sub_account": return pay(u, b);
            case "GET api/v1/sub_account": {
                JSONArray a = new JSONArray();
                for (Sub s : u.subs)
                    a.put(new JSONObject(Map.of("sub_account_id", String.valueOf(s.id), "balance", String.valueOf(s.balance), "status", s.status)));
                return a;
            }
        }
        if (p.length == 5 && p[2].equals("payment_methods") && p[3].equals("random_one") && method.equals("GET"))
            return randomOne(p[4]);
        if (p.length >= 4 && p[2].equals("sub_account")) return subRoute(method, p, b, u);
        throw new Fail(404, "Not found");
    }

    private Object subRoute(String method, String[] p, JSONObject b, User u) throws JSONException {
        Sub s = null;
        if (p[3].isEmpty()) s = u.subs.isEmpty() ? null : u.subs.get(0);
        else for (Sub x : u.subs) if (String.valueOf(x.id).equals(p[3])) s = x;
        if (s == null && p[3].isEmpty() && p.length == 4) throw new Fail(422, "No sub account yet");
        if (s == null) throw new Fail(404, "Sub account not found");
        if (!s.status.equals("1")) throw new Fail(422, "Sub account pending");
        String rest = String.join("/", java.util.Arrays.copyOfRange(p, 4, p.length));
        switch (method + " " + rest) {
            case "GET ": return subJson(s);
            case "GET lottery": {
                JSONArray a = new JSONArray();
                for (Lottery l : lotteries.values())
                    if (l.drawTime > System.currentTimeMillis())
                        a.put(new JSONObject(Map.of("id", String.valueOf(l.id), "draw_time", time(l.drawTime), "price", String.valueOf(l.price))));
                return a;
            }
            case "POST lottery/buy": return buy(s, b);
            case "GET lottery/history": {
                JSONArray a = new JSONArray();
                for (JSONObject t : s.tickets) {
                    Lottery l = lotteries.get(t.optInt("lottery_id"));
                    JSONObject o = new JSONObject(t.toString());
                    put(o, "draw_status", System.currentTimeMillis() >= l.drawTime);
                    put(o, "lottery", new JSONObject(Map.of("id", String.valueOf(l.id), "draw_time", time(l.drawTime), "price", String.valueOf(l.price))));
                    a.put(o);
                }
                return a;
            }
            case "POST ads/google_ads_view": return earn(s);
            case "GET ads": {
                JSONArray a = new JSONArray();
                Set<Integer> viewed = s.viewedAds;
                ads.forEach((id, ad) -> a.put(new JSONObject(Map.of("id", String.valueOf(id), "name", ad[0],
                        "thumbnail", media(ad[1]), "video", media("ad.mp4"), "required_duration", ad[2],
                        "view", String.valueOf(viewed.contains(id))))));
                return a;
            }
            case "POST ads/ads_view": return adView(s, b);
            case "POST withdraw_request": return withdraw(s, b);
            case "GET withdraw_request/history": return new JSONArray(s.withdrawals);
        }
        if (method.equals("GET") && p.length == 6 && p[4].equals("lottery")) return lotteryDetail(p[5]);
        if (method.equals("GET") && p.length >= 6 && p[4].equals("referral") && p[5].matches("[abc]")) {
            char type = p[5].charAt(0);
            if (p.length == 6) return statistic(s, type);
            if (p[6].equals("list") && p.length <= 8) return referralList(u, s, type, p.length == 8 ? p[7] : "");
        }
        throw new Fail(404, "Not found");
    }

    private Object login(JSONObject b) {
        User u = userByName(str(b, "username"));
        if (u == null) throw new Fail(422, "Unknown user name");
        if (!u.password.equals(str(b, "password"))) throw new Fail(401, "Wrong password");
        JSONArray active = new JSONArray();
        for (Sub s : u.subs) if (s.status.equals("1")) active.put(s.id);
        JSONObject o = new JSONObject();
        put(o, "token", newToken(u));
        put(o, "user", userJson(u));
        put(o, "sub_account", active);
        return o;
    }

    private Object otpSend(JSONObject b) {
        String phone = str(b, "phone");
        if (phone.isEmpty()) throw new Fail(422, "Phone is required");
        String code = String.format("%06d", random.nextInt(1_000_000));
        otpCodes.put(phone, code);
        System.out.println("OTP for " + phone + ": " + code);
        return new JSONObject(Map.of("operation", "true"));
    }

    private Object otpVerify(JSONObject b) {
        String phone = str(b, "phone"), code = str(b, "code");
        if (phone.isEmpty() || code.isEmpty()) throw new Fail(422, "Phone and code are required");
        if (!code.equals(otpCodes.get(phone)))
            return new JSONObject(Map.of("verify", "false", "otp_token", "Wrong verification code"));
        otpCodes.remove(phone);
        String token = randomText(32);
        otpTokens.put(token, phone);
        return new JSONObject(Map.of("verify", "true", "otp_token", token));
    }

    private Object register(JSONObject b) {
        String username = str(b, "username"), phone = str(b, "phone"), code = str(b, "referral_code").trim();
        if (username.isEmpty() || username.matches(".*\\s.*") || userByName(username) != null)
            throw new Fail(422, "User name taken or invalid");
        if (str(b, "name").isEmpty() || str(b, "password").isEmpty()) throw new Fail(422, "Name and password are required");
        String token = str(b, "otp_token");
        if (phone.isEmpty() || !phone.equals(otpTokens.get(token))) throw new Fail(401, "OTP token not valid for this phone");
        Sub referrer = code.isEmpty() ? null : codeOwners.get(code);
        if (!code.isEmpty() && referrer == null) throw new Fail(409, "Referral code unknown");
        otpTokens.remove(token);
        User u = new User();
        u.id = nextUser++;
        u.username = username;
        u.phone = phone;
        u.name = str(b, "name");
        u.email = str(b, "email");
        u.password = str(b, "password");
        u.joined = System.currentTimeMillis();
        if (referrer != null) {
            u.referrer = referrer;
            u.referralType = "abc".charAt(java.util.Arrays.asList(referrer.codes).indexOf(code));
        }
        users.add(u);
        return new JSONObject(Map.of("token", newToken(u)));
    }

    private Object changePassword(JSONObject b) {
        String who = str(b, "username").isEmpty() ? str(b, "phone") : str(b, "username");
        User u = userByName(who);
        if (u == null) for (User x : users) if (x.phone.equals(who)) { u = x; break; }
        String password = str(b, "password"), token = str(b, "otp_token");
        if (u == null || password.isEmpty()) throw new Fail(422, "Unknown user or empty password");
        if (!u.phone.equals(otpTokens.get(token)) || !password.equals(str(b, "password_confirmation")))
            return new JSONObject(Map.of("operation", "false"));
        otpTokens.remove(token);
        u.password = password;
        return new JSONObject(Map.of("operation", "true"));
    }

    private Object updatePassword(User u, JSONObject b) {
        if (!u.password.equals(str(b, "current_password"))) return "Current Password not matched";
        String pw = str(b, "new_password");
        if (pw.isEmpty() || !pw.equals(str(b, "new_password_confirmation"))) throw new Fail(422, "New passwords differ");
        u.password = pw;
        return new JSONObject(Map.of("operation", "true"));
    }

    private Object updateProfile(User u, JSONObject b) {
        String name = str(b, "name"), dob = str(b, "date_of_birth");
        if (name.isEmpty()) throw new Fail(422, "Name is required");
        if (!dob.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Fail(422, "date_of_birth must be yyyy-mm-dd");
        try {
            LocalDate.parse(dob);
        } catch (Exception e) {
            throw new Fail(422, "date_of_birth must be yyyy-mm-dd");
        }
        u.name = name;
        u.dateOfBirth = dob;
        u.gender = str(b, "gender");
        u.email = str(b, "email");
        return userJson(u);
    }

    private Object randomOne(String methodId) {
        List<Integer> ids = new ArrayList<>();
        receivers.forEach((id, r) -> { if (r[0].equals(methodId)) ids.add(id); });
        if (ids.isEmpty()) throw new Fail(404, "Payment method not found");
        int id = ids.get(random.nextInt(ids.size()));
        String[] r = receivers.get(id);
        return new JSONObject(Map.of("pay_number_id", String.valueOf(id), "accountNo", r[1], "type", r[2]));
    }

    private Object pay(User u, JSONObject b) {
        int payNumberId = number(str(b, "pay_number_id"));
        if (!receivers.containsKey(payNumberId)) throw new Fail(422, "Unknown pay_number_id");
        if (str(b, "amount").isEmpty() || str(b, "transaction_code").isEmpty() || str(b, "sender_account").isEmpty())
            throw new Fail(422, "amount, transaction_code and sender_account are required");
        Sub s = new Sub();
        s.id = nextSub++;
        s.user = u;
        for (int i = 0; i < 3; i++) {
            String code;
            do code = randomText(7); while (codeOwners.containsKey(code));
            s.codes[i] = code;
            codeOwners.put(code, s);
        }
        u.subs.add(s);
        Payment pm = new Payment();
        pm.id = nextPayment++;
        pm.payNumberId = payNumberId;
        pm.user = u;
        pm.sub = s;
        payments.add(pm);
        boolean anyActive = false;
        for (Sub x : u.subs) anyActive |= x.status.equals("1");
        if (!anyActive) u.paymentStatus = "requested";
        JSONObject o = new JSONObject();
        put(o, "id", String.valueOf(pm.id));
        put(o, "pay_number_id", String.valueOf(payNumberId));
        put(o, "amount", str(b, "amount"));
        put(o, "transaction_code", str(b, "transaction_code"));
        put(o, "sender_account", str(b, "sender_account"));
        put(o, "sub_account_id", String.valueOf(s.id));
        put(o, "state", "pending");
        return o;
    }

    private Object subJson(Sub s) {
        User u = s.user;
        JSONObject status = new JSONObject(), count = new JSONObject();
        for (int i = 0; i < 3; i++) {
            String t = String.valueOf("abc".charAt(i));
            put(status, t, linkBase + s.codes[i]);
            put(status, t + "_code", s.codes[i]);
            put(count, t, String.valueOf(referrals(List.of(s), t.charAt(0)).size()));
        }
        resetAds(s);
        JSONObject o = new JSONObject();
        put(o, "user", userJson(u));
        put(o, "balance", String.valueOf(s.balance));
        put(o, "referral_status", status);
        put(o, "referral_count", count);
        put(o, "remaining_ads", String.valueOf(s.adsLeft));
        put(o, "interstitial_unit_id", "ca-app-pub-3940256099942544/1033173712");
        put(o, "banner_unit_id", "ca-app-pub-3940256099942544/6300978111");
        put(o, "notification", new JSONArray(s.notifications));
        return o;
    }

    private Object lotteryDetail(String id) {
        Lottery l = lotteries.get(number(id));
        if (l == null) throw new Fail(404, "Lottery not found");
        JSONObject list = new JSONObject();
        for (int i = 0; i < l.prizes.length; i++)
            put(list, String.valueOf(i + 1), new JSONObject(Map.of("id", String.valueOf(i + 1),
                    "avatar", media(l.prizes[i][1]), "name", l.prizes[i][0])));
        JSONObject o = new JSONObject();
        put(o, "price", String.valueOf(l.price));
        put(o, "prize_list", list);
        return o;
    }

    private Object buy(Sub s, JSONObject b) throws JSONException {
        Lottery l = lotteries.get(number(str(b, "lottery_id")));
        int quantity = number(str(b, "quantity"));
        long now = System.currentTimeMillis();
        if (l == null || l.drawTime <= now || quantity < 1) throw new Fail(422, "Unknown lottery or bad quantity");
        if (now - s.lastBuy < BUY_GAP_MS) throw new Fail(422, "You can buy again after 1 minute");
        if (s.balance < quantity * l.price) throw new Fail(422, "Insufficient balance");
        s.balance -= quantity * l.price;
        s.lastBuy = now;
        String number;
        do number = String.valueOf(10_000_000 + random.nextInt(90_000_000)); while (!ticketNumbers.add(number));
        JSONObject t = new JSONObject();
        put(t, "lottery_number", number);
        put(t, "quantity", String.valueOf(quantity));
        put(t, "lottery_id", String.valueOf(l.id));
        put(t, "created_at", time(now));
        s.tickets.add(0, t);
        JSONObject o = new JSONObject(t.toString());
        put(o, "balance", String.valueOf(s.balance));
        return o;
    }

    private Object earn(Sub s) {
        resetAds(s);
        long now = System.currentTimeMillis();
        if (s.adsLeft <= 0 || now - s.lastEarn < EARN_GAP_MS) return new JSONObject(Map.of("operation", "false"));
        s.adsLeft--;
        s.lastEarn = now;
        s.balance += EARN_CREDIT;
        return new JSONObject(Map.of("operation", "true"));
    }

    private Object adView(Sub s, JSONObject b) {
        int id = number(str(b, "ads_manager_id"));
        String[] ad = ads.get(id);
        if (ad == null || s.viewedAds.contains(id) || number(str(b, "viewed_duration")) < Integer.parseInt(ad[2]))
            return new JSONObject(Map.of("operation", "false"));
        s.viewedAds.add(id);
        s.balance += AD_VIEW_CREDIT;
        return new JSONObject(Map.of("operation", "true"));
    }

    private Object withdraw(Sub s, JSONObject b) {
        if (!s.user.password.equals(str(b, "password"))) return new JSONObject();
        long amount = number(str(b, "amount"));
        if (amount < 1 || amount > s.balance) throw new Fail(422, "Insufficient balance");
        if (!methods.containsKey(number(str(b, "pay_method_id"))) || str(b, "account_no").isEmpty())
            throw new Fail(422, "Unknown pay method or empty account number");
        s.balance -= amount;
        JSONObject w = new JSONObject();
        put(w, "id", String.valueOf(nextWithdraw++));
        put(w, "account_no", str(b, "account_no"));
        put(w, "amount", String.valueOf(amount));
        put(w, "state", "pending");
        s.withdrawals.add(0, w);
        return new JSONObject(Map.of("operation", "Withdraw request sent"));
    }

    private Object statistic(Sub s, char type) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        Map<LocalDate, Integer> perDay = new HashMap<>();
        for (User r : referrals(List.of(s), type))
            perDay.merge(new Date(r.joined).toInstant().atZone(zone).toLocalDate(), 1, Integer::sum);
        JSONArray a = new JSONArray();
        for (int i = 29; i >= 0; i--) {
            LocalDate d = today.minusDays(i);
            a.put(new JSONArray(List.of(String.valueOf(d.atStartOfDay(zone).toEpochSecond()),
                    String.valueOf(perDay.getOrDefault(d, 0)))));
        }
        JSONObject o = new JSONObject();
        put(o, "referral_code", s.codes["abc".indexOf(type)]);
        put(o, "statistic", a);
        return o;
    }

    private Object referralList(User u, Sub s, char type, String subUserId) {
        List<Sub> owners = List.of(s);
        if (!subUserId.isEmpty()) {
            owners = List.of();
            for (User x : users) if (String.valueOf(x.id).equals(subUserId)) owners = x.subs;
        }
        JSONArray a = new JSONArray();
        for (User r : referrals(owners, type))
            a.put(new JSONObject(Map.of("name", r.name, "username", r.username,
                    "sub_account_no", r.subs.isEmpty() ? "" : String.valueOf(r.subs.get(0).id),
                    "sub_user_id", String.valueOf(r.id))));
        return new JSONObject(Map.of("referral_list", a));
    }

    // ---- helpers ----

    private List<User> referrals(List<Sub> owners, char type) {
        List<User> out = new ArrayList<>();
        for (User x : users) if (x.referrer != null && x.referralType == type && owners.contains(x.referrer)) out.add(x);
        return out;
    }

    private void resetAds(Sub s) {
        LocalDate today = LocalDate.now();
        if (!today.equals(s.adsDay)) {
            s.adsDay = today;
            s.adsLeft = ADS_PER_DAY;
        }
    }

    private JSONObject userJson(User u) {
        JSONObject o = new JSONObject();
        put(o, "id", String.valueOf(u.id));
        put(o, "avatar", JSONObject.NULL);
        put(o, "name", u.name);
        put(o, "username", u.username);
        put(o, "email", u.email);
        put(o, "phone", u.phone);
        put(o, "date_of_birth", u.dateOfBirth == null ? JSONObject.NULL : u.dateOfBirth);
        put(o, "gender", u.gender == null ? JSONObject.NULL : u.gender);
        put(o, "status", u.status);
        put(o, "payment_status", u.paymentStatus);
        return o;
    }

    private User bearer(String auth) {
        User u = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
        if (u == null) throw new Fail(401, "Unauthenticated");
        return u;
    }

    private User userByName(String username) {
        for (User u : users) if (u.username.equals(username)) return u;
        return null;
    }

    private String newToken(User u) {
        String token = randomText(40);
        tokens.put(token, u);
        return token;
    }

    private String randomText(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    private String media(String file) { return baseUrl() + "media/" + file; }

    private String time(long millis) { return timeFormat.format(new Date(millis)); }

    private static String str(JSONObject b, String key) {
        Object v = b.opt(key);
        return v == null || v == JSONObject.NULL ? "" : String.valueOf(v);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
