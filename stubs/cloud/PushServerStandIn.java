// Stand-in for the push server that a UID (TUTK) camera's alerts go through: the app registers the
// phone's messaging token there and maps the camera's UID to the phone (app/device3/PushMapper). A small
// working replacement on 127.0.0.1 that keeps the phones and mappings in memory; point
// config.AppConfig.pushServerUrl at baseUrl().
package stubs.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET /fb/tpns?cmd=...&amp;appid&amp;os&amp;udid (the phone) and:
 * <pre>
 * cmd=client      token      the phone's messaging token
 * cmd=mapsync     map        Base64 of [{"uid":"..."}]: maps each UID listed to the phone
 * cmd=mapping     uid        maps the UID to the phone
 * cmd=rm_mapping  uid        removes the UID's mapping
 * </pre>
 * 200 "OK" on success; 400 for a missing field or unknown command.
 */
public final class PushServerStandIn {
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> phoneOfUid = new ConcurrentHashMap<>();
    private HttpServer http;

    public PushServerStandIn start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/fb/tpns", this::handle);
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The messaging token of the phone the UID is mapped to, or null. */
    public String tokenFor(String uid) {
        String phone = phoneOfUid.get(uid);
        return phone == null ? null : tokens.get(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = DeviceStandIn.query(ex.getRequestURI().getRawQuery());
        String phone = q.get("udid"), cmd = q.getOrDefault("cmd", "");
        boolean ok = phone != null;
        if (ok && cmd.equals("client") && q.containsKey("token")) {
            tokens.put(phone, q.get("token"));
        } else if (ok && cmd.equals("mapsync") && q.containsKey("map")) {
            Matcher m = Pattern.compile("\"uid\":\"([^\"]*)\"")
                    .matcher(new String(Base64.getDecoder().decode(q.get("map")), StandardCharsets.UTF_8));
            while (m.find()) phoneOfUid.put(m.group(1), phone);
        } else if (ok && cmd.equals("mapping") && q.containsKey("uid")) {
            phoneOfUid.put(q.get("uid"), phone);
        } else if (ok && cmd.equals("rm_mapping") && q.containsKey("uid")) {
            phoneOfUid.remove(q.get("uid"), phone);
        } else {
            ok = false;
        }
        DeviceStandIn.send(ex, ok ? 200 : 400, "text/plain", ok ? "OK" : "Bad request");
    }
}
