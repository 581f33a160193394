/*
 * Stand-in for the game's server (test code, not part of the app; compiled from stubs/server as a
 * test source root). The real server can't be had, so this plain one runs on this machine, on the
 * JDK's own HTTP server, and answers every address of app.config.ApiUrls with the method the app
 * uses for it, in the app's own protocol:
 *   request  POST body {"t","data","sign"} (ParamsHelper.encryptParams): data is decrypted and the
 *            sign checked with Crypt, the scheme of native-lib; a URL-encoded form body and a GET
 *            query string (the two reward-claim addresses) are read as they come.
 *   response {"data": encrypt(inner)}, inner {"code":"0","msg":"","success":true,"data":...} in the
 *            shape of the bean the caller's callback names; a refusal has success false and the
 *            code the client handles, worked out from GameState.
 *   /h5/*.html are plain HTML pages, /img/* one small PNG; /sns/oauth2/access_token is WeChat's
 *   code exchange in WeChat's plain JSON (the app's setting "wechat.server" points here by default).
 * It listens on loopback at the port of the setting ApiUrls reads (system property "idiom.server",
 * default http://localhost:18080). Tests: GameServer.start() (that port) or start(0) (a free one),
 * state(), stop(). The start command can run main().
 */
package gameserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GameServer {
    public static final String SETTING = "idiom.server";
    public static final String DEFAULT_URL = "http://localhost:18080";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Route> routes = new HashMap<>();
    private final GameState state = new GameState();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    private GameServer(String host, int port) throws IOException {
        Accounts.register(this);
        Crossword.register(this);
        Home.register(this);
        Guess.register(this);
        Judge.register(this);
        Missions.register(this);
        Money.register(this);
        Logs.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on the port of the "idiom.server" setting, the address ApiUrls.BASE_URL points at. */
    public static GameServer start() throws IOException {
        URI uri = URI.create(System.getProperty(SETTING, DEFAULT_URL));
        return new GameServer(uri.getHost(), uri.getPort() == -1 ? 80 : uri.getPort());
    }

    /** Starts on loopback at port (0: a free one, see port() and url()). */
    public static GameServer start(int port) throws IOException {
        return new GameServer("localhost", port);
    }

    public static void main(String[] args) throws IOException {
        GameServer server = start();
        System.out.println("game server stand-in at " + server.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port();
    }

    public GameState state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** What a handler sees of one request. */
    static final class Call {
        final Map<String, String> params;
        final GameState state;
        final GameState.User user;
        /** The request carries a token that names no account: the client must log in again. */
        final boolean tokenLost;
        final String path;

        Call(String path, Map<String, String> params, GameState state) {
            this.path = path;
            this.params = params;
            this.state = state;
            this.user = state.find(params.get("token"));
            this.tokenLost = user == null && !str("token").isEmpty();
            if (user != null) {
                user.today();
                user.regenPower();
            }
        }

        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The user, or a refusal: "-401" for a token that names no account, else init has not run. */
        GameState.User user() {
            if (tokenLost) {
                throw new Fail("-401", "登录已失效，请重新登录");
            }
            if (user == null) {
                throw new Fail("-1", "用户未初始化");
            }
            return user;
        }
    }

    interface Handler {
        Object handle(Call call);
    }

    /** A refusal: success false with the code (and data) the client reads. */
    static final class Fail extends RuntimeException {
        final String code;
        final Object data;

        Fail(String code, String msg) {
            this(code, msg, null);
        }

        Fail(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    private static final class Route {
        final String method;
        final Handler handler;

        Route(String method, Handler handler) {
            this.method = method;
            this.handler = handler;
        }
    }

    void post(String path, Handler handler) {
        routes.put(path, new Route("POST", handler));
    }

    void get(String path, Handler handler) {
        routes.put(path, new Route("GET", handler));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/h5/") && path.endsWith(".html")) {
                String html = Data.page(path.substring(4, path.length() - 5));
                reply(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? "" : html);
                return;
            }
            if (path.equals(Accounts.WECHAT_TOKEN_PATH)) {
                Map<String, String> query = new LinkedHashMap<>();
                form(ex.getRequestURI().getRawQuery(), query);
                reply(ex, 200, "application/json; charset=utf-8", GSON.toJson(Accounts.wechatToken(query.get("code"))));
                return;
            }
            if (path.startsWith("/img/")) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                byte[] png = Base64.getDecoder().decode(Data.PNG);
                ex.sendResponseHeaders(200, png.length);
                ex.getResponseBody().write(png);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                reply(ex, 404, "text/plain", "no such address");
                return;
            }
            if (!route.method.equals(method)) {
                reply(ex, 405, "text/plain", "use " + route.method);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equals(method) && !body(read(ex.getRequestBody()), params)) {
                reply(ex, 400, "text/plain", "bad sign or data");
                return;
            }
            String inner;
            synchronized (state) {
                Call call = new Call(path, params, state);
                try {
                    inner = GSON.toJson(map("code", "0", "msg", "", "success", true, "data", route.handler.handle(call)));
                } catch (Fail f) {
                    inner = GSON.toJson(map("code", f.code, "msg", f.getMessage(), "success", false, "data", f.data));
                }
            }
            String out = GSON.toJson(Collections.singletonMap("data", Crypt.encrypt(inner)));
            reply(ex, 200, "application/json; charset=utf-8", out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** Reads an encrypted JSON body or a form body into params; false when the sign fails. */
    private static boolean body(String body, Map<String, String> params) {
        String text = body.trim();
        if (!text.startsWith("{")) {
            form(text, params);
            return true;
        }
        JsonObject wrapper = JsonParser.parseString(text).getAsJsonObject();
        if (!wrapper.has("data")) {
            // ParamsHelper sends "{}" when it could not build the parameters
            return true;
        }
        String data = wrapper.get("data").getAsString();
        String t = wrapper.has("t") ? wrapper.get("t").getAsString() : "";
        String sign = wrapper.has("sign") ? wrapper.get("sign").getAsString() : "";
        String plain = Crypt.decrypt(data);
        if (!Crypt.sign(data, t).equals(sign) || plain == null) {
            return false;
        }
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(plain).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return true;
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                params.put(key, value);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
    }

    /** The user as UserInfoObj. */
    static Map<String, Object> user(GameState.User u) {
        int withdrawn = 0;
        for (Map<String, Object> w : u.withdrawals) {
            withdrawn += (Integer) w.get("fen");
        }
        int cashFen = (int) ((long) u.coins * 100 / Data.RMB_COINE);
        StringBuilder rights = new StringBuilder("[");
        for (Map.Entry<Integer, Integer> r : u.rights.entrySet()) {
            rights.append(rights.length() > 1 ? "," : "").append("{\"businessType\":").append(r.getKey())
                    .append(",\"status\":").append(r.getValue()).append("}");
        }
        return map("userId", String.valueOf(u.id), "token", u.token, "nickName", u.nickName, "avatar", u.avatar,
                "balance", u.coins, "dayBalance", u.dayCoins(), "sumBalance", u.sumCoins, "level", u.level,
                "tips", u.tips, "power", u.power, "petLevel", u.petLevel, "phone", u.phone,
                "wechatBind", u.openId != null, "hasWithdraw", u.hasWithdraw, "tipsRewardStatus", tipsStatus(u),
                "powerRewardStatus", powerStatus(u), "alipayBind", false, "rmbCoine", Data.RMB_COINE,
                "maxPower", GameState.MAX_POWER, "defaultPower", GameState.MAX_POWER,
                "powerCountDown", u.powerCountDown(), "status", u.status, "newReward", u.newReward,
                "newRewardNum", u.newRewardNum, "inviteCode", u.inviteCode,
                "withdrawableCashStr", yuan(u.hasWithdraw ? Data.AMOUNTS[1][0] : Data.AMOUNTS[0][0]),
                "picDisturb", u.picDisturb, "picTips", u.picTips, "picLevel", u.picLevel, "invitee", u.invitee,
                "rightList", rights.append("]").toString(), "picCode", Guess.picCode(u), "withdrawCash", withdrawn,
                "withdrawableCash", cashFen, "cashStr", yuan(cashFen));
    }

    /** "-135" once the day's tip rewards are used up, else "0". */
    static String tipsStatus(GameState.User u) {
        return u.tipsRewardsToday >= GameState.DAILY_TIPS_REWARDS ? "-135" : "0";
    }

    /** "-132" once the day's power rewards are used up, else "0". */
    static String powerStatus(GameState.User u) {
        return u.powerRewardsToday >= GameState.DAILY_POWER_REWARDS ? "-132" : "0";
    }

    static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    /** The amount an ad video of config adsId pays, or def when the config names none. */
    static int adReward(Call call, int def) {
        int id = call.num("adsId", 0);
        if (id < 1 || id > 2 * Data.AD_SCENES.size()) {
            return def;
        }
        int amount = (Integer) Data.adConfig((id + 1) / 2, 2 - id % 2).get("rewardAmount");
        return amount > 0 ? amount : def;
    }
}
