// Stand-in for the app's backend: a small HTTP server on loopback (JDK com.sun.net.httpserver) that answers the
// mPaaS RpcService stand-in's calls, and the ad server's posts under /acs/ (app.adreport.api.ApiClient). A call is a POST whose "Operation-Type" header names the operation and whose
// body is the JSON array of the method's arguments; the reply is {"resultStatus":1000,"result":...}, or another
// status with a "memo" when the call is refused. Users, cash, answers, luck draws, withdrawals, merge cards and
// reports live in memory; the video feed and its questions come from feed.json beside this file.
// The ad server's posts carry {"param": hex(AES(JSON))} and get {"resCode":0,"data":hex(AES(JSON))}: ad source
// config per slot (from feed.json's adSources), device base info and ad event reports, kept in memory.
// Start: java ... backend.Backend [port [feed.json]] (port 8700, the gateway setting in res/values/w3.xml).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Backend {
    public static final int DEFAULT_PORT = 8700;
    static final double RIGHT_ANSWER_CASH = 0.3, MAX_CASH = 886, WITHDRAW_MIN = 0.3;
    /** What a draw can win, as the client places it: the nine-grid's cells 0.3, 0.5, 0.7 and 0.8, the wheel's 0.3. */
    static final double[] NINE_PRIZES = {0.3, 0.5, 0.7, 0.8}, WHEEL_PRIZES = {0.3};
    static final int WITHDRAWALS_PER_DAY = 3, LUCK_DRAWS_PER_DAY = 10, PAGE_SIZE = 20, FEED_PAGE = 6;

    static class Withdrawal {
        long id, currentTime, expireTime;
        int userId, type, stage;
        double cash, withdrawCash;
    }

    /** status as the cash page reads it: 1 can be withdrawn (1.00 or more), 5 can be merged, 4 waiting, 6 expired. */
    static class Card {
        long id, expiryTime; // expiryTime: seconds left when listed
        transient long expiresAt;
        int status, isMerge, residueMergeNum = 3;
        double cash;
        String endAllMoney, cashDetail;
        transient long owner;
        transient boolean listed; // handed on in a delayed list (rewardUserWithdraw)
    }

    static class User {
        long id;
        String deviceId, openId;
        double cash;
        int num, dayReadNum, luckDraws, residueWithdrawNum = WITHDRAWALS_PER_DAY, state, count;
        LocalDate day = LocalDate.now(), lastWithdrawDay, lastStampDay;
        final List<Withdrawal> withdrawals = new ArrayList<>();
        final Set<Long> withdrawn = new HashSet<>();
        final List<Card> cards = new ArrayList<>();
        final Set<String> paidAds = new HashSet<>();
    }

    private final Gson gson = new Gson();
    private final List<JsonObject> feed = new ArrayList<>();
    public final JsonObject adSources;
    public final List<JsonObject> baseInfos = new ArrayList<>(), adReports = new ArrayList<>();
    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, Long> devices = new HashMap<>(), openIds = new HashMap<>();
    private final List<Withdrawal> paid = new ArrayList<>();
    private final Random random = new Random();
    private final List<String> events = new ArrayList<>(), feedback = new ArrayList<>();
    private final List<JsonArray> stateReports = new ArrayList<>(), adShows = new ArrayList<>();
    public final List<JsonArray> plays = new ArrayList<>();
    private long nextId = 1;
    private HttpServer server;

    public Backend(Path feedFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(feedFile)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("items")) feed.add(e.getAsJsonObject());
        adSources = data.getAsJsonObject("adSources");
    }

    /** The feed file beside this source, from the project root. */
    public Backend() throws IOException {
        this(Paths.get("stubs/backend/feed.json"));
    }

    /** Starts on 127.0.0.1 (port 0: any free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = args.length > 1 ? new Backend(Paths.get(args[1])) : new Backend();
        int port = backend.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/");
    }

    /** A refused call: its status and memo go back to the client. */
    static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String memo) {
            super(memo);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        if (exchange.getRequestURI().getPath().startsWith("/acs/")) {
            reply = acs(exchange.getRequestURI().getPath().substring(5), new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8));
        } else try {
            String op = exchange.getRequestHeaders().getFirst("Operation-Type");
            JsonArray args = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonArray();
            Object result;
            synchronized (this) {
                result = answer(String.valueOf(op), args);
            }
            reply.addProperty("resultStatus", 1000);
            reply.add("result", gson.toJsonTree(result));
        } catch (Refused e) {
            reply.addProperty("resultStatus", e.status);
            reply.addProperty("memo", e.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("resultStatus", 400);
            reply.addProperty("memo", "bad request: " + e);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The ad server: adSource (a slot's config), baseInfo (device info) and report (an ad event). */
    private synchronized JsonObject acs(String call, String body) {
        JsonObject reply = new JsonObject();
        JsonObject request;
        try {
            request = JsonParser.parseString(aes(Cipher.DECRYPT_MODE,
                    JsonParser.parseString(body).getAsJsonObject().get("param").getAsString())).getAsJsonObject();
        } catch (RuntimeException e) {
            reply.addProperty("resCode", 2);
            return reply;
        }
        String data = "";
        if (call.equals("adSource")) {
            String location = request.has("adLocationCode") ? request.get("adLocationCode").getAsString() : "";
            JsonObject slot = adSources.getAsJsonObject(location);
            if (slot == null) {
                reply.addProperty("resCode", 1);
                return reply;
            }
            JsonObject info = new JsonObject(), target = new JsonObject(), source = new JsonObject();
            info.addProperty("id", slot.get("codeId").getAsString());
            info.addProperty("platformType", "GroMore");
            info.addProperty("sourceType", slot.get("sourceType").getAsString());
            info.addProperty("codeId", slot.get("codeId").getAsString());
            target.addProperty("requestId", String.valueOf(nextId++));
            target.addProperty("locationId", slot.get("locationId").getAsString());
            target.addProperty("locationCode", location);
            target.addProperty("locationType", slot.get("sourceType").getAsString());
            JsonArray infos = new JsonArray();
            infos.add(info);
            source.add("sourceInfoList", infos);
            source.add("target", target);
            data = aes(Cipher.ENCRYPT_MODE, source.toString());
        } else if (call.equals("baseInfo")) {
            baseInfos.add(request);
        } else if (call.equals("report")) {
            adReports.add(request);
        } else {
            reply.addProperty("resCode", 404);
            return reply;
        }
        reply.addProperty("resCode", 0);
        reply.addProperty("data", data);
        return reply;
    }

    /** AES/ECB with the key of the app's AesCodec (its placeholder), over lower-case hex. */
    private static String aes(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec("PLACEHOLDER_KEY!".getBytes(StandardCharsets.UTF_8), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                StringBuilder hex = new StringBuilder();
                for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
                return hex.toString();
            }
            byte[] bytes = new byte[text.length() / 2];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    Object answer(String op, JsonArray a) {
        switch (op) {
            case "user.init": return initUser(a.get(0).getAsJsonObject());
            case "user.info": return userInfo(user(a, 0));
            case "user.logOffState": // the revoke, the one call a cancelled user may make
                if (!users.containsKey(a.get(0).getAsLong())) throw new Refused(404, "no such user");
                users.get(a.get(0).getAsLong()).state = a.get(1).getAsInt();
                return ok();
            case "user.cancel": user(a, 0).state = a.get(1).getAsInt(); return ok();
            case "answer.after": return afterAnswer(user(a, 0), a.get(2).getAsBoolean());
            case "answer.stamp": return stamp(user(a, 0));
            case "luck.nine": return luckDraw(user(a, 0), NINE_PRIZES);
            case "luck.circle": return luckDraw(user(a, 0), WHEEL_PRIZES);
            case "luck.day": return dayLucks(user(a, 0));
            case "content.list": return contentPage(a.get(0).getAsInt());
            case "content.barrage": return barrage();
            case "content.record": user(a, 0); plays.add(a); return ok();
            case "withdraw.list": return user(a, 0).withdrawals;
            case "withdraw.paid": return paidTo(user(a, 0));
            case "withdraw.request": return requestWithdrawal(user(a, 0), a.get(1).getAsInt());
            case "withdraw.apply": return withdraw(user(a, 0), a.get(1).getAsLong());
            case "withdraw.report":
                long reported = a.get(1).getAsLong();
                User owner = user(a, 0);
                if (!owner.withdrawn.contains(reported) && owner.withdrawals.stream().noneMatch(w -> w.id == reported))
                    throw new Refused(400, "not a withdrawal of this user");
                return ok();
            case "withdraw.stay": return stay(user(a, 0));
            case "withdraw.cash": return withdrawCash(user(a, 0), a.get(1).getAsInt());
            case "merge.list": return mergeList(user(a, 0), a.get(1).getAsInt(), a.get(2).getAsInt());
            case "merge.card": return markCard(user(a, 0), a.get(1).getAsLong(), a.get(2).getAsInt());
            case "merge.claim": return claimCard(a.get(0).getAsLong());
            case "merge.cards": return mergeCards(a.get(1).getAsLong(), gson.fromJson(a.get(2), long[].class));
            case "report.state": stateReports.add(a); return ok();
            case "report.event": events.add(a.get(0).getAsString()); return ok();
            case "report.adShow": case "report.adPlay": adShows.add(a); return ok();
            case "report.count":
                if (a.get(1).getAsInt() <= 0) throw new Refused(400, "count did not grow");
                user(a, 0).count += a.get(1).getAsInt();
                return ok();
            case "ecpm.normal": return ecpm(user(a, 0), a, false);
            case "ecpm.box": return ecpm(user(a, 0), a, true);
            case "risk.deviceToken": return risk(a.get(0).isJsonNull() ? "" : a.get(0).getAsString());
            case "user.bindWx": return bindWx(user(a, 0), a.get(1).isJsonNull() ? "" : a.get(1).getAsString());
            case "feedback.submit":
                user(a, 0);
                if (a.get(1).isJsonNull() || a.get(1).getAsString().trim().isEmpty()) throw new Refused(400, "empty feedback");
                feedback.add(a.get(1).getAsString());
                return ok();
            default: throw new Refused(404, "unknown operation " + op);
        }
    }

    private static JsonObject ok() {
        return new JsonObject();
    }

    private User user(JsonArray a, int index) {
        User u;
        try {
            u = users.get(a.get(index).getAsLong());
        } catch (RuntimeException notANumber) { // the open id of a bound WeChat account
            u = a.get(index).isJsonPrimitive() ? users.get(openIds.get(a.get(index).getAsString())) : null;
        }
        if (u == null) throw new Refused(404, "no such user");
        if (u.state == 3) throw new Refused(403, "account cancelled");
        if (!u.day.equals(LocalDate.now())) {
            u.day = LocalDate.now();
            u.dayReadNum = 0;
            u.luckDraws = 0;
            u.residueWithdrawNum = WITHDRAWALS_PER_DAY;
        }
        return u;
    }

    private static double round(double cash) {
        return Math.round(cash * 100) / 100.0;
    }

    private JsonObject initUser(JsonObject req) {
        String device = req.has("deviceId") ? req.get("deviceId").getAsString() : "";
        Long id = devices.get(device);
        if (id == null || device.isEmpty()) {
            User u = new User();
            u.id = id = nextId++;
            u.deviceId = device;
            users.put(id, u);
            if (!device.isEmpty()) devices.put(device, id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", id);
        return o;
    }

    /**
     * Binds the WeChat account behind a sign-in code. With no WeChat server here to swap the code for the account's
     * open id, the code stands for the account: one code, one open id.
     */
    private String bindWx(User u, String code) {
        if (code.trim().isEmpty()) throw new Refused(400, "no sign-in code");
        u.openId = "wx-" + code;
        openIds.put(u.openId, u.id);
        return u.openId;
    }

    private JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("balance", u.cash);
        o.addProperty("residueWithdrawNum", u.residueWithdrawNum);
        o.addProperty("mergeCardNum", u.cards.size());
        o.addProperty("isWithdraw", u.cash >= WITHDRAW_MIN ? 1 : 0);
        o.addProperty("isWithdrawDay", LocalDate.now().equals(u.lastWithdrawDay) ? 1 : 0);
        o.add("dayLucks", gson.toJsonTree(dayLucks(u)));
        return o;
    }

    /** The day's luck milestones, 100 and 200 right answers today, each reached or not. */
    private List<Map<String, Integer>> dayLucks(User u) {
        List<Map<String, Integer>> list = new ArrayList<>();
        for (int n = 100; n <= 200; n += 100) list.add(Map.of("num", n, "isLuck", u.dayReadNum >= n ? 1 : 0));
        return list;
    }

    /** A right answer pays RIGHT_ANSWER_CASH (up to MAX_CASH) and counts; every fifth gives a merge card. */
    private JsonObject afterAnswer(User u, boolean isRight) {
        double reward = 0;
        if (isRight) {
            reward = round(Math.min(RIGHT_ANSWER_CASH, MAX_CASH - u.cash));
            u.cash = round(u.cash + reward);
            u.num++;
            u.dayReadNum++;
            if (u.num % 5 == 0) newCard(u, round(0.1 * (1 + u.num / 5 % 5)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("cash", u.cash);
        o.addProperty("rewardCash", reward);
        o.addProperty("num", u.num);
        o.addProperty("dayReadNum", u.dayReadNum);
        o.addProperty("level", 1 + u.num / 10);
        o.addProperty("maxNum", (1 + u.num / 10) * 10);
        o.addProperty("isWithdrawDay", LocalDate.now().equals(u.lastWithdrawDay) ? 1 : 0);
        o.add("dayLucks", gson.toJsonTree(dayLucks(u)));
        if (isRight) o.add("rewardUserWithdraw", gson.toJsonTree(readyCards(u)));
        return o;
    }

    /**
     * The delayed list (rewardUserWithdraw) of a right answer's and a luck draw's reply: the user's merge cards that
     * have become withdrawable (1.00 or more, not expired) and that no reply listed yet, each as a type-2 withdrawal
     * of the card's id, cash and expiry (withdraw.apply takes a card's id).
     */
    private List<Withdrawal> readyCards(User u) {
        List<Withdrawal> list = new ArrayList<>();
        for (Card c : u.cards) {
            if (c.listed || c.cash < 1.0 || c.expiresAt < System.currentTimeMillis()) continue;
            c.listed = true;
            Withdrawal w = new Withdrawal();
            w.id = c.id;
            w.userId = (int) u.id;
            w.cash = w.withdrawCash = c.cash;
            w.type = 2;
            w.currentTime = System.currentTimeMillis();
            w.expireTime = c.expiresAt;
            list.add(w);
        }
        return list;
    }

    /** The daily stamp pays once a day. */
    private JsonObject stamp(User u) {
        double reward = LocalDate.now().equals(u.lastStampDay) ? 0 : 1.0;
        u.lastStampDay = LocalDate.now();
        u.cash = round(u.cash + reward);
        JsonObject o = new JsonObject();
        o.addProperty("cash", u.cash);
        o.addProperty("rewardCash", reward);
        return o;
    }

    private Withdrawal newWithdrawal(User u, double cash, int type) {
        Withdrawal w = new Withdrawal();
        w.id = nextId++;
        w.userId = (int) u.id;
        w.cash = w.withdrawCash = cash;
        w.type = type;
        w.currentTime = System.currentTimeMillis();
        w.expireTime = w.currentTime + 24 * 3600_000L;
        u.withdrawals.add(w);
        return w;
    }

    private void newCard(User u, double cash) {
        Card c = new Card();
        c.id = nextId++;
        c.owner = u.id;
        c.cash = cash;
        c.endAllMoney = String.format("%.2f", cash);
        c.expiresAt = System.currentTimeMillis() + 24 * 3600_000L;
        u.cards.add(c);
    }

    /**
     * A luck draw wins a withdrawal (type 1) of one of [prizes], picked at random and kept for the user. The reply
     * (type 2) lists the user's open withdrawals with the won one first, where the client looks for it.
     */
    private JsonObject luckDraw(User u, double[] prizes) {
        JsonObject o = new JsonObject();
        o.addProperty("currentTime", System.currentTimeMillis());
        if (u.luckDraws >= LUCK_DRAWS_PER_DAY) {
            o.addProperty("code", "201");
            o.addProperty("message", "no luck draws left today");
            return o;
        }
        u.luckDraws++;
        Withdrawal w = newWithdrawal(u, prizes[random.nextInt(prizes.length)], 1);
        List<Withdrawal> open = new ArrayList<>(u.withdrawals);
        open.remove(w);
        open.add(0, w);
        JsonObject r = new JsonObject();
        r.addProperty("cash", u.cash);
        r.addProperty("rewardCash", w.cash);
        r.addProperty("withDrawCash", w.withdrawCash);
        r.addProperty("rewardId", w.id);
        r.addProperty("type", 2);
        r.addProperty("expire", w.expireTime);
        r.addProperty("mergeCardNum", u.cards.size());
        r.add("userWithdraw", gson.toJsonTree(open));
        r.add("rewardUserWithdraw", gson.toJsonTree(readyCards(u)));
        o.addProperty("code", "200");
        o.add("result", r);
        return o;
    }

    /** The feed is endless: page n continues where page n-1 stopped, wrapping around the data file. */
    private List<JsonObject> contentPage(int page) {
        List<JsonObject> items = new ArrayList<>();
        for (int i = 0; i < FEED_PAGE; i++) {
            int index = (Math.max(page, 1) - 1) * FEED_PAGE + i;
            JsonObject item = feed.get(index % feed.size()).deepCopy();
            item.addProperty("token", page + "-" + i); // feed.json marks the right answer "|1": the app reads it
            items.add(item);
        }
        return items;
    }

    /** The latest withdrawals paid, newest first. */
    private List<JsonObject> barrage() {
        List<JsonObject> list = new ArrayList<>();
        for (int i = paid.size() - 1; i >= 0 && list.size() < 10; i--) {
            JsonObject o = new JsonObject();
            o.addProperty("userName", "user" + paid.get(i).userId);
            o.addProperty("detail", "withdrew");
            o.addProperty("cash", paid.get(i).withdrawCash);
            list.add(o);
        }
        return list;
    }

    /** [id] is an open withdrawal, or a card that can be withdrawn (claimed first, see claimCard). */
    private JsonObject withdraw(User u, long id) {
        if (u.withdrawals.stream().noneMatch(x -> x.id == id) && u.cards.stream().anyMatch(c -> c.id == id)) {
            claimCard(id);
            return withdraw(u, u.withdrawals.get(u.withdrawals.size() - 1).id);
        }
        Withdrawal w = u.withdrawals.stream().filter(x -> x.id == id).findFirst()
                .orElseThrow(() -> new Refused(404, "no such withdrawal"));
        if (u.residueWithdrawNum <= 0) throw new Refused(403, "no withdrawals left today");
        u.withdrawals.remove(w);
        u.withdrawn.add(w.id);
        u.residueWithdrawNum--;
        u.lastWithdrawDay = LocalDate.now();
        paid.add(w);
        JsonObject o = new JsonObject();
        o.addProperty("id", w.id);
        o.addProperty("withdrawalCash", w.withdrawCash);
        return o;
    }

    /** Pays [amount] out of the balance: 401 when the balance is short, null when no withdrawals are left today. */
    private JsonObject withdrawCash(User u, int amount) {
        if (amount <= 0 || u.cash < amount) throw new Refused(401, "balance too low");
        if (u.residueWithdrawNum <= 0) return null;
        u.cash = round(u.cash - amount);
        u.residueWithdrawNum--;
        u.lastWithdrawDay = LocalDate.now();
        Withdrawal w = newWithdrawal(u, amount, 1);
        u.withdrawals.remove(w);
        u.withdrawn.add(w.id);
        paid.add(w);
        JsonObject o = new JsonObject();
        o.addProperty("id", w.id);
        o.addProperty("cash", w.withdrawCash);
        o.addProperty("balance", u.cash);
        return o;
    }

    private List<Withdrawal> paidTo(User u) {
        List<Withdrawal> list = new ArrayList<>();
        for (Withdrawal w : paid) if (w.userId == u.id) list.add(w);
        return list;
    }

    /** Moves [amount] of the balance into a new open withdrawal: 401 when the balance is short. */
    private List<Withdrawal> requestWithdrawal(User u, int amount) {
        if (amount <= 0 || u.cash < amount) throw new Refused(401, "balance too low");
        u.cash = round(u.cash - amount);
        newWithdrawal(u, amount, 1);
        return u.withdrawals;
    }

    private JsonObject stay(User u) {
        double withdraw = 0, delay = 0;
        for (Withdrawal w : u.withdrawals) withdraw += w.withdrawCash;
        for (Card c : u.cards) delay += c.cash;
        JsonObject o = new JsonObject();
        o.addProperty("withdrawCash", round(withdraw));
        o.addProperty("delayCash", round(delay));
        return o;
    }

    /** The card status each of the cash page's tabs lists: 0 全部 (all), 1 提现中, 2 可复投, 3 待提现, 4 the failed tab. */
    static final int[] TAB_STATUS = {0, 1, 5, 4, 6};

    private List<Card> mergeList(User u, int type, int page) {
        long now = System.currentTimeMillis();
        List<Card> list = new ArrayList<>();
        for (Card c : u.cards) {
            boolean expired = c.expiresAt < now;
            c.expiryTime = Math.max(0, (c.expiresAt - now) / 1000);
            c.status = expired ? 6 : c.cash >= 1.0 ? 1 : c.residueMergeNum > 0 ? 5 : 4;
            if (type == 0 || type > 0 && type < TAB_STATUS.length && c.status == TAB_STATUS[type]) list.add(c);
        }
        int from = Math.min(list.size(), (Math.max(page, 1) - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private List<Card> markCard(User u, long cardId, int isMerge) {
        Card c = u.cards.stream().filter(x -> x.id == cardId).findFirst()
                .orElseThrow(() -> new Refused(404, "no such card"));
        c.isMerge = isMerge;
        List<Card> materials = new ArrayList<>(u.cards);
        materials.remove(c);
        return materials;
    }

    /** A merge card of 1.00 or more becomes an open withdrawal of its cash. */
    private JsonObject claimCard(long cardId) {
        for (User u : users.values()) for (Card c : u.cards) if (c.id == cardId) {
            if (c.cash < 1.0 || c.expiresAt < System.currentTimeMillis()) throw new Refused(403, "card cannot be withdrawn");
            u.cards.remove(c);
            newWithdrawal(u, c.cash, 1);
            return ok();
        }
        throw new Refused(404, "no such card");
    }

    /** Adds the other cards' cash to the target card (0: the first) and removes them; all must be one user's. */
    private JsonObject mergeCards(long targetId, long[] ids) {
        if (ids.length < 2) throw new Refused(400, "merging needs two cards");
        List<Card> cards = new ArrayList<>();
        for (long id : ids) {
            Card c = null;
            for (User u : users.values()) for (Card x : u.cards) if (x.id == id) c = x;
            if (c == null) throw new Refused(404, "no such card " + id);
            if (!cards.isEmpty() && c.owner != cards.get(0).owner) throw new Refused(403, "cards of different users");
            cards.add(c);
        }
        Card target = cards.stream().filter(c -> c.id == targetId).findFirst().orElse(cards.get(0));
        if (target.residueMergeNum <= 0) throw new Refused(403, "card cannot be merged again");
        User owner = users.get(target.owner);
        for (Card c : cards) {
            if (c == target) continue;
            target.cash = round(target.cash + c.cash);
            owner.cards.remove(c);
        }
        target.residueMergeNum--;
        target.isMerge = 0;
        target.endAllMoney = String.format("%.2f", target.cash);
        return ok();
    }

    /**
     * eCPM report: args userId, oldSpaceId, topOnSpaceId, ecpm, adId, adSpaceName, adSpaceId, adStatus, adType.
     * Status 3 pays nothing; an (adId, status) already paid is not paid twice. A box report also gives the reward
     * as a withdrawal.
     */
    private JsonObject ecpm(User u, JsonArray a, boolean box) {
        double ecpm = Math.max(0, a.get(3).getAsDouble());
        String adId = a.get(4).isJsonNull() ? "" : a.get(4).getAsString();
        int status = a.get(7).getAsInt();
        double reward = 0;
        if (status != 3 && u.paidAds.add((box ? "box/" : "normal/") + adId + "/" + status)) {
            reward = round(Math.min(0.1 + ecpm / 2000, MAX_CASH - u.cash));
            u.cash = round(u.cash + reward);
        }
        JsonObject o = new JsonObject();
        o.addProperty("cash", u.cash);
        o.addProperty("rewordCash", reward);
        o.addProperty("isWithdraw", u.cash >= WITHDRAW_MIN ? 1 : 0);
        o.addProperty("isWithdrawDay", LocalDate.now().equals(u.lastWithdrawDay) ? 1 : 0);
        o.addProperty("isExplain", 0);
        if (box && reward > 0) o.add("rewardUserWithdraw", gson.toJsonTree(List.of(newWithdrawal(u, reward, 2))));
        return o;
    }

    private final Map<String, Integer> tokens = new HashMap<>();

    /** 1: a device token seen for the first times; 2: none or malformed; 5: one token sent over and over. */
    private JsonObject risk(String token) {
        JsonObject o = new JsonObject();
        int seen = tokens.merge(token, 1, Integer::sum);
        o.addProperty("result", token.length() < 16 ? 2 : seen > 20 ? 5 : 1);
        return o;
    }
}
