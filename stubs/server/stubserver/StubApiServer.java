// Stand-in for the app's REST server (not part of this project): a small HTTP server on this
// machine with in-memory state, serving every endpoint the API interfaces declare. Tests and the
// start command run it on 127.0.0.1 and point the app at it through the app's own server setting.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubApiServer {
    /** The signed-in user of each live access token. */
    public final Map<String, String> accessTokens = Collections.synchronizedMap(new HashMap<>());
    /** The user each refresh token may renew. */
    public final Map<String, String> refreshTokens = Collections.synchronizedMap(new HashMap<>());
    /** Users by username, as /v1/user/me/ and /v1/user/{username}/ give them. */
    public final Map<String, JsonObject> users = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Usernames each user has blocked, in order. */
    public final Map<String, List<String>> blocked = Collections.synchronizedMap(new HashMap<>());
    public final Map<String, JsonObject> posts = Collections.synchronizedMap(new HashMap<>());
    public final Map<String, JsonObject> openHouses = Collections.synchronizedMap(new HashMap<>());
    /** Usernames that may not join open house sessions. */
    public final List<String> openHouseDenied = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> devices = Collections.synchronizedList(new ArrayList<>());
    public final JsonObject constants = new JsonObject();
    /** Every request as "METHOD path", and the Authorization header of each. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final List<String> authorizations = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> headers = Collections.synchronizedList(new ArrayList<>());
    /** When set, the next request gets this status with an error body. */
    public volatile int failNextWith;

    final Gson gson = new Gson();
    HttpServer server;

    /** Starts on 127.0.0.1 at a free port; returns the base URL, ending in "/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, error(String.valueOf(e)));
            }
        });
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A user with a fresh token pair; returns {access_token, refresh_token, expires_in}. */
    public JsonObject signIn(String username, String firstName, String lastName) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", "uid-" + username);
        user.addProperty("username", username);
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", lastName);
        user.addProperty("email", username + "@mail.test");
        user.addProperty("is_educator", true);
        user.addProperty("message_credits", 0);
        user.addProperty("direct_messaging", false);
        users.put(username, user);
        return issue(username);
    }

    public JsonObject issue(String username) {
        JsonObject token = new JsonObject();
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, username);
        refreshTokens.put(refresh, username);
        token.addProperty("access_token", access);
        token.addProperty("refresh_token", refresh);
        token.addProperty("expires_in", 36000);
        return token;
    }

    /** The access token stops working, as when it expires. */
    public void expire(String accessToken) {
        accessTokens.remove(accessToken);
    }

    void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(method + " " + path);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        authorizations.add(authorization);
        Map<String, String> requestHeaders = new HashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> requestHeaders.put(name.toLowerCase(), values.get(0)));
        headers.add(requestHeaders);
        if (failNextWith != 0) {
            int status = failNextWith;
            failNextWith = 0;
            send(exchange, status, error("Request failed with " + status));
            return;
        }

        if (method.equals("POST") && path.equals("/v1/oauth2/token/")) {
            Map<String, String> fields = form(body);
            String username = refreshTokens.remove(String.valueOf(fields.get("refresh_token")));
            if (!"refresh_token".equals(fields.get("grant_type")) || username == null) {
                send(exchange, 400, error("invalid_grant: Invalid refresh token"));
            } else {
                send(exchange, 200, issue(username));
            }
            return;
        }

        String username = authorization != null && authorization.startsWith("Bearer ")
                ? accessTokens.get(authorization.substring(7)) : null;
        if (username == null) {
            send(exchange, 401, error("Authentication credentials were not provided or are invalid."));
            return;
        }

        Matcher m;
        if (method.equals("GET") && path.equals("/v1/user/me/")) {
            send(exchange, 200, users.get(username));
        } else if (method.equals("GET") && path.equals("/v1/user/me/intercom_token/")) {
            JsonObject digest = new JsonObject();
            digest.addProperty("digest", Integer.toHexString(("intercom" + username).hashCode()));
            send(exchange, 200, digest);
        } else if (method.equals("GET") && path.equals("/v1/user/me/blocked/")) {
            List<String> list = new ArrayList<>(blocked.getOrDefault(username, Collections.emptyList()));
            int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
            int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
            JsonArray results = new JsonArray();
            for (int i = offset; i < Math.min(list.size(), offset + limit); i++) {
                JsonObject row = new JsonObject();
                row.add("block", users.get(list.get(i)));
                results.add(row);
            }
            JsonObject page = new JsonObject();
            page.addProperty("count", list.size());
            page.addProperty("next", offset + limit < list.size()
                    ? url() + "v1/user/me/blocked/?limit=" + limit + "&offset=" + (offset + limit) : null);
            page.add("results", results);
            send(exchange, 200, page);
        } else if (method.equals("POST") && path.equals("/v1/user/me/unblock/")) {
            String other = JsonParser.parseString(body).getAsJsonObject().get("username").getAsString();
            List<String> list = blocked.getOrDefault(username, new ArrayList<>());
            if (!list.remove(other)) {
                send(exchange, 400, error(other + " is not blocked"));
                return;
            }
            JsonObject ok = new JsonObject();
            ok.addProperty("message", other + " unblocked");
            send(exchange, 200, ok);
        } else if (method.equals("GET") && path.equals("/v1/constants/")) {
            send(exchange, 200, constants);
        } else if (method.equals("POST") && path.equals("/v1/user/device/")) {
            JsonObject device = JsonParser.parseString(body).getAsJsonObject();
            device.addProperty("user", username);
            devices.add(device);
            send(exchange, 201, device);
        } else if (method.equals("GET") && (m = Pattern.compile("/v1/post/([^/]+)/").matcher(path)).matches()) {
            JsonObject post = posts.get(m.group(1));
            send(exchange, post == null ? 404 : 200, post == null ? error("Not found.") : post);
        } else if (method.equals("GET") && (m = Pattern.compile("/v1/user/([^/]+)/").matcher(path)).matches()) {
            JsonObject user = users.get(m.group(1));
            send(exchange, user == null ? 404 : 200, user == null ? error("Not found.") : user);
        } else if (method.equals("GET") && (m = Pattern.compile("/api/v1/open_house/actions/([^/]+)/info/").matcher(path)).matches()) {
            JsonObject session = openHouses.get(m.group(1));
            if (openHouseDenied.contains(username)) {
                JsonObject denied = error("You are not authorised to join this session");
                denied.addProperty("error_code", "E19017");
                send(exchange, 403, denied);
            } else {
                send(exchange, session == null ? 404 : 200, session == null ? error("Not found.") : session);
            }
        } else {
            send(exchange, 404, error("Not found."));
        }
    }

    /** An error body: MyErrorHandler shows the "message" of a 4xx. */
    static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
