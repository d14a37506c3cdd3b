// Stand-in for the streaming service's backend (not reachable here): version file, games, users,
// game sessions and metrics done for real; the sign-in server is a plain stand-in (no login page,
// one configured user). Usage: Backend <port> <currentVersion> <username> <tokenLifetimeSeconds>
package stubs.backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.*;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    record Start(String gameId) {}
    record Push(String gameId, Map<String, Integer> values) {}

    static final ObjectMapper JSON = new ObjectMapper();
    static final Base64.Encoder B64 = Base64.getUrlEncoder().withoutPadding();
    final SecureRandom random = new SecureRandom();
    final byte[] key = new byte[32];
    final String version, username, userId = UUID.randomUUID().toString();
    final long lifetime;
    final Map<String, String> games = new LinkedHashMap<>(), codes = new HashMap<>(), accessTokens = new HashMap<>();
    final Set<String> refreshTokens = new HashSet<>();
    final Map<String, Integer> totals = new TreeMap<>();
    String openGame;
    int grants;
    final HttpServer server;

    public Backend(int port, String currentVersion, String username, long tokenLifetimeSeconds) throws IOException {
        version = currentVersion;
        this.username = username;
        lifetime = tokenLifetimeSeconds;
        random.nextBytes(key);
        for (String t : List.of("Minecraft", "Chess")) games.put(UUID.randomUUID().toString(), t);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] a) throws Exception {
        new Backend(Integer.parseInt(a[0]), a[1], a[2], Long.parseLong(a[3])).start();
    }

    public void start() {
        server.start();
        out("Backend listening on http://localhost:" + server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int grants() {
        return grants;
    }

    public synchronized Map<String, Integer> totals() {
        return new TreeMap<>(totals);
    }

    static void out(String line) {
        System.out.println(line);
        System.out.flush();
    }

    String random() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return B64.encodeToString(b);
    }

    static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) for (String p : s.split("&")) {
            String[] kv = p.split("=", 2);
            m.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return m;
    }

    static void send(HttpExchange x, int code, Object body) throws IOException {
        byte[] b = body == null ? null : body instanceof String s ? s.getBytes(UTF_8) : JSON.writeValueAsBytes(body);
        if (b != null) x.getResponseHeaders().set("Content-Type", body instanceof String ? "text/plain" : "application/json");
        x.sendResponseHeaders(code, b == null ? -1 : b.length);
        if (b != null) x.getResponseBody().write(b);
        x.close();
    }

    synchronized void handle(HttpExchange x) throws IOException {
        try {
            route(x, x.getRequestMethod() + " " + x.getRequestURI().getPath());
        } catch (Exception e) {
            send(x, 400, Map.of("error", "invalid_request"));
        }
    }

    void route(HttpExchange x, String r) throws Exception {
        if (r.equals("GET /current-version")) { send(x, 200, version); return; }
        if (r.equals("GET /games")) {
            send(x, 200, games.entrySet().stream().map(e -> Map.of("id", e.getKey(), "title", e.getValue())).toList());
            return;
        }
        // Unlike an OpenID Connect provider, this accepts any client_id without checking or
        // recording it, and it does not require the openid scope.
        if (r.equals("GET /oidc/auth")) {
            Map<String, String> q = params(x.getRequestURI().getRawQuery());
            String uri = q.get("redirect_uri"), state = q.get("state");
            if (!"code".equals(q.get("response_type")) || q.get("client_id") == null || uri == null || state == null) { send(x, 400, null); return; }
            String code = random();
            codes.put(code, uri);
            x.getResponseHeaders().set("Location", uri + "?code=" + code + "&state=" + URLEncoder.encode(state, UTF_8));
            send(x, 302, null);
            return;
        }
        // The token endpoint ignores client_id and never returns an id_token, which an OpenID
        // Connect provider includes when the openid scope was requested.
        if (r.equals("POST /oidc/token")) {
            Map<String, String> f = params(new String(x.getRequestBody().readAllBytes(), UTF_8));
            String g = f.get("grant_type"), c = f.get("code");
            boolean ok = "authorization_code".equals(g) ? c != null && Objects.equals(codes.remove(c), f.get("redirect_uri"))
                    : "refresh_token".equals(g) && refreshTokens.remove(f.get("refresh_token"));
            if (!ok) { send(x, 400, Map.of("error", "invalid_grant")); return; }
            long now = System.currentTimeMillis() / 1000;
            String body = B64.encodeToString(JSON.writeValueAsBytes(Map.of("sub", userId, "preferred_username", username, "iat", now, "exp", now + lifetime)));
            String jwt = B64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(UTF_8)) + "." + body;
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            jwt += "." + B64.encodeToString(mac.doFinal(jwt.getBytes(UTF_8)));
            String refresh = random();
            accessTokens.put(jwt, username);
            refreshTokens.add(refresh);
            grants++;
            send(x, 200, Map.of("access_token", jwt, "refresh_token", refresh, "expires_in", lifetime, "token_type", "Bearer"));
            return;
        }
        if (!Set.of("GET /users/me", "POST /users/me/game-session", "DELETE /users/me/game-session", "POST /metrics/webhook/me").contains(r)) { send(x, 404, null); return; }
        String auth = x.getRequestHeaders().getFirst("Authorization");
        // An access token is accepted by exact lookup alone, so it keeps working after its exp
        // time, whereas a standard bearer-token check rejects expired tokens.
        if (auth == null || !auth.startsWith("Bearer ") || !accessTokens.containsKey(auth.substring(7))) { send(x, 401, null); return; }
        switch (r) {
            case "GET /users/me" -> send(x, 200, Map.of("id", userId, "username", username));
            case "POST /users/me/game-session" -> {
                String g = JSON.readValue(x.getRequestBody(), Start.class).gameId();
                if (!games.containsKey(g)) send(x, 400, null);
                else if (openGame != null) send(x, 409, null);
                else { openGame = g; send(x, 201, null); }
            }
            case "DELETE /users/me/game-session" -> { openGame = null; send(x, 204, null); }
            default -> {
                Push p = JSON.readValue(x.getRequestBody(), Push.class);
                if (openGame == null || !openGame.equals(p.gameId())) { send(x, 400, null); return; }
                p.values().forEach((k, v) -> totals.merge(k, v, Integer::sum));
                out("push " + username + " " + p.values());
                out("totals " + username + " " + totals);
                send(x, 200, null);
            }
        }
    }
}
