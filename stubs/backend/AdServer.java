// Part of the backend stand-in: the app's ad server (app.adreport.api.ApiClient). Each call is a POST whose JSON
// body {"param": ...} holds hex(AES(JSON)) with the protocol's shared key (the app's adsource.cache.AesCodec);
// the reply is {"resCode": 0, "data": hex(AES(JSON))}, or a non-zero resCode. It keeps the base infos and ad
// reports it is sent, and answers a slot's ad-source request from its table of slots and GroMore code ids.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AdServer {
    private static final byte[] KEY = "PLACEHOLDER_KEY!".getBytes(StandardCharsets.UTF_8);
    private final Gson gson = new Gson();
    /** Slot (location code) -> its GroMore code id. */
    public final Map<String, String> codeIds = new HashMap<>(Map.ofEntries(
            Map.entry("splash_hot", "102108241"), Map.entry("splash_cold", "102108144"),
            Map.entry("native_compose_card", "102108145"), Map.entry("native_whitdrawal_up", "102108242"),
            Map.entry("native_whitdrawal_down", "102108244"), Map.entry("native_withdrawal_dialog", "102166603"),
            Map.entry("native_delayed_list", "102166509"), Map.entry("rewarded_normal", "102108243"),
            Map.entry("rewarded_high", "102108146"), Map.entry("interstitial_normal", "102108245"),
            Map.entry("interstitial_half_normal", "102108143")));
    public final List<JsonObject> baseInfos = new ArrayList<>();
    public final List<JsonObject> reports = new ArrayList<>();

    void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject request = JsonParser.parseString(crypt(Cipher.DECRYPT_MODE, body.get("param").getAsString()))
                    .getAsJsonObject();
            Object data;
            synchronized (this) {
                data = answer(exchange.getRequestURI().getPath(), request);
            }
            reply.addProperty("resCode", data == null ? 404 : 0);
            if (data != null) reply.addProperty("data", crypt(Cipher.ENCRYPT_MODE, gson.toJson(data)));
        } catch (RuntimeException e) {
            reply.addProperty("resCode", 400);
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, JsonObject request) {
        switch (path) {
            case "/acs/baseInfo": baseInfos.add(request); return new JsonObject();
            case "/acs/report": reports.add(request); return new JsonObject();
            case "/acs/adSource": return adSource(request.get("adLocationCode").getAsString());
            default: return null;
        }
    }

    /** The slot's config: its one GroMore source and the target its reports name; null for an unknown slot. */
    private JsonObject adSource(String location) {
        String codeId = codeIds.get(location);
        if (codeId == null) return null;
        JsonObject info = new JsonObject();
        info.addProperty("id", String.valueOf(Math.abs(location.hashCode())));
        info.addProperty("platformType", "GroMore");
        info.addProperty("codeId", codeId);
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject target = new JsonObject();
        target.addProperty("requestId", UUID.randomUUID().toString());
        target.addProperty("locationCode", codeId);
        target.addProperty("locationType", "INNER");
        JsonObject source = new JsonObject();
        source.add("sourceInfoList", infos);
        source.add("target", target);
        return source;
    }

    /** AES/ECB/PKCS5 with lowercase hex, as the app's AesCodec. */
    static String crypt(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                StringBuilder hex = new StringBuilder();
                for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
                return hex.toString();
            }
            byte[] bytes = new byte[text.length() / 2];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad envelope", e);
        }
    }
}
