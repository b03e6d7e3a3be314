// Stand-in for the cloud REST API that the app reaches through Retrofit
// (com.belnelia.repository.datasource.cloudrestapi: ApiAuthService, ApiTurnService, ApiUserManageService):
// the OAuth2 password-grant token, the TURN/STUN token for the P2P proxy, cloud users, cloud devices
// (register, list with the encryption/DTLS list, delete), the mobile push token and the per-device push
// status. A small working replacement on 127.0.0.1 that keeps everything in memory; point
// config.AppConfig.cloudBaseUrl at baseUrl().
package stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Paths (relative to {@link #baseUrl()}):
 * <pre>
 * POST   v1.0/oauth2/token                                   form grant_type=password, username, password, client_id
 * POST   v1.0/turn/token                                     (token)
 * POST   v1.0/user-management/user                           {wid, password}   (no token needed)
 * DELETE v1.0/user-management/user                           {wid, password}   (token)
 * POST   v1.0/user-management/user/mobile/push-token         {mobilePushToken, os} (token)
 * POST   v1.0/device-management/user/device                  {rId, deviceUser, devicePassword} (token)
 * GET    v1.0/device-management/user/devices                 (token)
 * DELETE v1.0/device-management/user/devices                 {deviceIds: [...]} (token)
 * PUT    v1.0/device-management/user/devices/mobile/push-status {deviceMobilePushStatusTrue: [...], deviceMobilePushStatusFalse: [...]} (token)
 * </pre>
 * A missing, unknown or expired bearer token gets 401 with code 401001 (the app's TokenAuthenticator then
 * logs in again with the password grant and retries). Wrong device credentials get 401 with code 401002
 * (the authenticator gives up). A device whose rId the user already registered gets 409 with the message
 * ":&lt;deviceId&gt;:already registered".
 */
public final class CloudStandIn {

    private static final class User {
        final String wid;
        String password;
        final String userId;
        String pushToken;
        String pushOs;
        final LinkedHashMap<String, Device> devices = new LinkedHashMap<>();

        User(String wid, String password, String userId) {
            this.wid = wid;
            this.password = password;
            this.userId = userId;
        }
    }

    private static final class Device {
        final String deviceId;
        final String rId;
        boolean push;

        Device(String deviceId, String rId) {
            this.deviceId = deviceId;
            this.rId = rId;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<String>> encryptionByRId = new HashMap<>();
    private final Map<String, String[]> credentialsByRId = new HashMap<>();
    private List<String> defaultEncryption = Arrays.asList("dtls", "plaintext");
    private int nextUser = 1;
    private int nextDevice = 1;
    private int passwordGrants = 0;

    private HttpServer server;
    private ExecutorService executor;

    private CloudStandIn() {
    }

    /** Starts a stand-in on 127.0.0.1:port (0 picks a free port). */
    public static CloudStandIn start(int port) throws IOException {
        CloudStandIn standIn = new CloudStandIn();
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        standIn.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        });
        standIn.server.setExecutor(standIn.executor);
        standIn.server.createContext("/", standIn::handle);
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for config.AppConfig.cloudBaseUrl (ends in "/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Every access token issued so far becomes unknown: the next call with one gets 401. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** Creates a cloud user, as POST v1.0/user-management/user would. */
    public synchronized void addUser(String wid, String password) {
        users.computeIfAbsent(wid, w -> new User(w, password, "user-" + nextUser++)).password = password;
    }

    public synchronized boolean hasUser(String wid) {
        return users.containsKey(wid);
    }

    /** Cloud device ids registered by the user, in registration order. */
    public synchronized List<String> deviceIds(String wid) {
        User user = users.get(wid);
        return user == null ? new ArrayList<>() : new ArrayList<>(user.devices.keySet());
    }

    /** The cloud device id the user registered for rId, or null. */
    public synchronized String deviceIdForRId(String wid, String rId) {
        User user = users.get(wid);
        if (user == null) return null;
        for (Device device : user.devices.values()) {
            if (device.rId.equals(rId)) return device.deviceId;
        }
        return null;
    }

    /** Whether push is on for the cloud device id (any user). */
    public synchronized boolean isPushOn(String deviceId) {
        for (User user : users.values()) {
            Device device = user.devices.get(deviceId);
            if (device != null) return device.push;
        }
        return false;
    }

    /** The mobile push token the user last sent, or null. */
    public synchronized String pushToken(String wid) {
        User user = users.get(wid);
        return user == null ? null : user.pushToken;
    }

    /** How many password grants succeeded (each log-in, including those after a 401). */
    public synchronized int passwordGrants() {
        return passwordGrants;
    }

    /** The encryption list reported for devices with this rId (default "dtls", "plaintext"). */
    public synchronized void setEncryption(String rId, String... encryption) {
        encryptionByRId.put(rId, Arrays.asList(encryption));
    }

    /** The encryption list reported for devices without their own (default "dtls", "plaintext"). */
    public synchronized void setDefaultEncryption(String... encryption) {
        defaultEncryption = Arrays.asList(encryption);
    }

    /** Device credentials the cloud checks when rId is registered; without them any are accepted. */
    public synchronized void setDeviceCredentials(String rId, String user, String password) {
        credentialsByRId.put(rId, new String[]{user, password});
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod().toUpperCase();
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+$", "");
            String body = readBody(exchange.getRequestBody());
            Reply reply;
            synchronized (this) {
                reply = route(method, path, body, exchange.getRequestHeaders().getFirst("Authorization"));
            }
            send(exchange, reply);
        } catch (RuntimeException e) {
            send(exchange, error(400, 400000, "bad request: " + e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    private static final class Reply {
        final int code;
        final JsonElement body;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    private Reply route(String method, String path, String body, String authorization) {
        // Open endpoints: the log-in and the creation of a cloud user.
        if (path.equals("v1.0/oauth2/token") && method.equals("POST")) return token(parseForm(body));
        if (path.equals("v1.0/user-management/user") && method.equals("POST")) return createUser(json(body));

        boolean known = path.equals("v1.0/turn/token") || path.startsWith("v1.0/user-management/")
                || path.startsWith("v1.0/device-management/");
        if (!known) return error(404, 404000, "not found: " + method + " /" + path);

        User user = userOf(authorization);
        if (user == null) return error(401, 401001, "access token expired or unknown");

        switch (method + " " + path) {
            case "POST v1.0/turn/token":
                return turn(user);
            case "DELETE v1.0/user-management/user":
                return deleteUser(user, json(body));
            case "POST v1.0/user-management/user/mobile/push-token":
                return pushToken(user, json(body));
            case "POST v1.0/device-management/user/device":
                return addDevice(user, json(body));
            case "GET v1.0/device-management/user/devices":
                return listDevices(user);
            case "DELETE v1.0/device-management/user/devices":
                return deleteDevices(user, json(body));
            case "PUT v1.0/device-management/user/devices/mobile/push-status":
                return pushStatus(user, json(body));
            default:
                return error(404, 404000, "not found: " + method + " /" + path);
        }
    }

    private User userOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String wid = tokens.get(authorization.substring("Bearer ".length()).trim());
        return wid == null ? null : users.get(wid);
    }

    private Reply token(Map<String, String> form) {
        if (!"password".equals(form.get("grant_type"))) {
            JsonObject o = new JsonObject();
            o.addProperty("error", "unsupported_grant_type");
            return new Reply(400, o);
        }
        User user = users.get(form.get("username"));
        if (user == null || !user.password.equals(form.get("password"))) {
            JsonObject o = new JsonObject();
            o.addProperty("error", "invalid_grant");
            o.addProperty("error_description", "bad user name or password");
            return new Reply(400, o);
        }
        passwordGrants++;
        String accessToken = UUID.randomUUID().toString();
        tokens.put(accessToken, user.wid);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", accessToken);
        o.addProperty("access_token_iothub", UUID.randomUUID().toString());
        o.addProperty("refresh_token", UUID.randomUUID().toString());
        o.addProperty("token_type", "bearer");
        // Reports an hour of life, but the token stays valid here until expireTokens or the user's
        // deletion removes it. Under OAuth2, expires_in is the access token's lifetime in seconds,
        // after which a server that keeps to it refuses the token.
        o.addProperty("expires_in", 3600);
        o.addProperty("userId", user.userId);
        o.addProperty("jti", UUID.randomUUID().toString());
        o.addProperty("scope", "read write");
        o.addProperty("sessionToken", UUID.randomUUID().toString());
        return new Reply(200, o);
    }

    private Reply createUser(JsonObject req) {
        String wid = str(req, "wid");
        String password = str(req, "password");
        if (wid == null || wid.isEmpty() || password == null || password.isEmpty()) {
            return error(400, 400001, "wid and password are required");
        }
        if (users.containsKey(wid)) return error(409, 409002, "user already exists");
        addUser(wid, password);
        return cloudUser(wid);
    }

    private Reply deleteUser(User user, JsonObject req) {
        if (!user.wid.equals(str(req, "wid")) || !user.password.equals(str(req, "password"))) {
            return error(403, 403001, "wid or password does not match");
        }
        users.remove(user.wid);
        tokens.values().removeIf(wid -> wid.equals(user.wid));
        return cloudUser(user.wid);
    }

    private Reply cloudUser(String wid) {
        JsonObject data = new JsonObject();
        data.addProperty("wid", wid);
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("code", 200);
        o.addProperty("message", "OK");
        return new Reply(200, o);
    }

    private Reply turn(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("turnAddress", "turn:127.0.0.1:3478");
        data.addProperty("stunAddress", "stun:127.0.0.1:3478");
        data.addProperty("turnUserName", user.userId);
        data.addProperty("turnCredential", UUID.randomUUID().toString());
        JsonObject o = new JsonObject();
        o.add("data", data);
        return new Reply(200, o);
    }

    private Reply pushToken(User user, JsonObject req) {
        String token = str(req, "mobilePushToken");
        if (token == null || token.isEmpty()) return error(400, 400002, "mobilePushToken is required");
        user.pushToken = token;
        user.pushOs = str(req, "os");
        return ok();
    }

    private Reply addDevice(User user, JsonObject req) {
        String rId = str(req, "rId");
        if (rId == null || rId.isEmpty()) return error(400, 400003, "rId is required");
        String[] credentials = credentialsByRId.get(rId);
        if (credentials != null && (!credentials[0].equals(str(req, "deviceUser"))
                || !credentials[1].equals(str(req, "devicePassword")))) {
            return error(401, 401002, "device authentication failed");
        }
        for (Device device : user.devices.values()) {
            if (device.rId.equals(rId)) return error(409, 409001, ":" + device.deviceId + ":already registered");
        }
        Device device = new Device(String.format("D%08d", nextDevice++), rId);
        user.devices.put(device.deviceId, device);
        JsonObject data = new JsonObject();
        data.addProperty("deviceId", device.deviceId);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return new Reply(200, o);
    }

    private Reply listDevices(User user) {
        JsonArray devices = new JsonArray();
        for (Device device : user.devices.values()) {
            JsonObject d = new JsonObject();
            d.addProperty("deviceId", device.deviceId);
            d.addProperty("firmware", "");
            d.addProperty("model", "");
            d.addProperty("maxChannels", 1);
            d.addProperty("rId", device.rId);
            d.add("encryption", gson.toJsonTree(encryptionByRId.getOrDefault(device.rId, defaultEncryption)));
            d.addProperty("deviceMobilePushStatus", device.push);
            d.addProperty("latestIssuedDeviceId", false);
            devices.add(d);
        }
        JsonObject data = new JsonObject();
        data.add("devices", devices);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return new Reply(200, o);
    }

    private Reply deleteDevices(User user, JsonObject req) {
        for (String id : strings(req, "deviceIds")) user.devices.remove(id);
        return ok();
    }

    private Reply pushStatus(User user, JsonObject req) {
        for (String id : strings(req, "deviceMobilePushStatusTrue")) {
            Device device = user.devices.get(id);
            if (device != null) device.push = true;
        }
        for (String id : strings(req, "deviceMobilePushStatusFalse")) {
            Device device = user.devices.get(id);
            if (device != null) device.push = false;
        }
        return ok();
    }

    // ---- helpers ----

    private static Reply ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "OK");
        return new Reply(200, o);
    }

    private static Reply error(int status, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return new Reply(status, o);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<String> strings(JsonObject o, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (!item.isJsonNull()) out.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
            }
        }
        return out;
    }

    private static JsonObject json(String body) {
        if (body == null || body.trim().isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        if (body == null || body.isEmpty()) return form;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString(StandardCharsets.UTF_8);
    }

    private void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] bytes = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        if (reply.code == 401) exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
        exchange.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Runs the stand-in until the process is stopped: {@code CloudStandIn [port]} (default 8090). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        CloudStandIn standIn = start(port);
        System.out.println("cloud stand-in on " + standIn.baseUrl());
        CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            standIn.stop();
            done.countDown();
        }));
        done.await();
    }
}
