// Stand-in for a network camera on the LAN, as the app reaches it: its HTTP API (stw-cgi
// system/network/attributes answers, every request behind digest authentication), the DDNS
// redirection server that maps a DDNS id to the camera's address (TCP, port 7016), and the
// camera's answer to the LAN discovery request (UDP, NWC ports 7701 -> 7711), and an RTSP port
// for recorded streams (TCP, which accepts the connection the media library makes and serves nothing). A small working
// replacement on 127.0.0.1: point config.AppConfig.redirectServerHost and
// ea.DiscoveryClient.targetAddress at 127.0.0.1. Its identity (model, MAC, channels, account)
// is fixed when it is made.
package stubs.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP paths (GET; a missing or wrong digest gets 401 with a fresh challenge, an unknown path 404):
 * <pre>
 * /stw-cgi/system.cgi?msubmenu=connectioninfo&action=view   JSON DeviceInfo, Date, Interface, PortConf, Users, UserGroups
 * /stw-cgi/system.cgi?msubmenu=deviceinfo&action=view       JSON Model, FirmwareVersion, DeviceType, ConnectedMACAddress, DeviceName
 * /stw-cgi/system.cgi?msubmenu=date&action=view             JSON LocalTime, UTCTime, POSIXTimeZone, DSTEnable
 * /stw-cgi/network.cgi?msubmenu=interface&action=view       JSON NetworkInterfaces [InterfaceName, MACAddress, IPv4Address]
 * /stw-cgi/media.cgi?msubmenu=streamuri&action=view          JSON URI (an RTSP address on 127.0.0.1:554, where nothing listens,
 *                                                            on the web port with RTSPOverHTTP=True,
 *                                                            .../LiveChannel/n/... for a P2P camera;
 *                                                            with MediaType=Search, on the RTSP port that accepts;
 *                                                            with mjpeg set, profile 1's ends "?codec=mjpeg" for the media stand-in)
 * /stw-cgi/security.cgi?msubmenu=users&action=view          JSON Users [the account, admin with playback access]
 * /stw-cgi/recording.cgi?msubmenu=timeline&action=view&FromDate=yyyy-MM-dd..&ChannelIDList=n   JSON TimeLineSearchResults
 *                                                            of that day: Normal all day, MotionDetection 10:00-10:01; on
 *                                                            dstEndDay the clocks go back at 02:00 DST: 01:00-01:59 twice,
 *                                                            with MotionDetection 01:30-01:31 on each side
 * /stw-cgi/recording.cgi?msubmenu=calendarsearch&action=view&Month=yyyy-MM&ChannelIDList=n   JSON CalenderSearchResults:
 *                                                            a day a character, 1 for the recordedDays (every day while unset)
 * /stw-cgi/system.cgi?msubmenu=storageinfo&action=view      JSON Storages: one SD card
 * /stw-cgi/attributes.cgi/attributes/Recording/Support/      XML PlaybackSpeed -4x,1x,2x,4x,0.5x
 * /stw-cgi/attributes.cgi/attributes/{Image,PTZSupport,Media}/Support/n   XML that channel's subtree, as a recorder answers it
 *                                                            (PTZSupport: continuous pan, tilt, zoom)
 * /stw-cgi/attributes.cgi/attributes/System/Limit/          XML MaxChannel, ChannelExpansionLimit
 * /stw-cgi/attributes.cgi/attributes[/IO]                   XML attributes (IO alone for /IO): a PTZ camera (continuous
 *                                                            pan, tilt, zoom) with an alarm output, no speaker, no fisheye lens
 * /stw-cgi/ptzconfig.cgi?msubmenu=preset&action=view&Channel=n   JSON PTZPresets: 1 "Gate", 2 "Yard"
 * /V1/report/status                                          404: the recorder (SSM) probe; this is a camera
 * /stw-cgi/ptzcontrol.cgi?msubmenu=continuous|stop|preset|areazoom&action=control..   JSON Response Success; recorded in controls
 * /stw-cgi/image.cgi?msubmenu=focus&action=control&Mode=SimpleFocus&Channel=n   JSON Response Success; recorded in controls
 * /stw-cgi/eventstatus.cgi?msubmenu=eventstatus&action=check  text AlarmInput.1 and AlarmOutput.1 (off)
 * /stw-cgi/io.cgi?msubmenu=alarmoutput&action=control&AlarmOutput.n.State=On|Off   JSON Response Success; recorded in controls
 * </pre>
 * Digest (RFC 7616): realm and a base64 nonce this stand-in issued, qop offered as "auth,auth-int" and
 * answered as "auth", MD5 or SHA-256; the
 * response is checked against the method and the uri the client names, with nc and cnonce as sent.
 */
public final class DeviceStandIn {
    private static final String REALM = "iPOLiS";
    private static final int REDIRECT_PORT = 7016;
    private static final int NWC_SEARCH_PORT = 7701;
    private static final int NWC_REPLY_PORT = 7711;

    public final String model;
    public final String mac;
    public final int channels;
    private final String user;
    private final String password;

    private final Set<String> nonces = ConcurrentHashMap.newKeySet();
    private final Map<String, String> ddnsIds = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ServerSocket redirect;
    private DatagramSocket discovery;
    private String p2pId;
    private ServerSocket rtsp;
    /** Set, the redirection names a web port where nothing answers: the camera is reached only through its P2P relay. */
    public volatile boolean behindNat;
    /** Set, the full profile (1) is MJPEG, as a camera's MJPEG profile: its stream address names the codec for the media stand-in. */
    public volatile boolean mjpeg;
    /** A day (yyyy-MM-dd) whose recordings cross the end of daylight saving time. */
    public volatile String dstEndDay;
    /** The days (yyyy-MM-dd) the recording calendar marks; unset, every day. */
    public volatile Set<String> recordedDays;
    /** The PTZ and alarm output control requests received, path and query, in order. */
    public final List<String> controls = new CopyOnWriteArrayList<>();

    public DeviceStandIn(String model, String mac, int channels, String user, String password) {
        this.model = model;
        this.mac = mac;
        this.channels = channels;
        this.user = user;
        this.password = password;
    }

    public DeviceStandIn start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        rtsp = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        thread(this::serveRtsp);
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** As startRedirect(ddnsId), the reply also naming the camera's P2P id (DESCRIPTION), as for a cloud (P2P) camera. */
    public DeviceStandIn startRedirect(String ddnsId, String p2pId) throws IOException {
        this.p2pId = p2pId;
        return startRedirect(ddnsId);
    }

    /** Starts the redirection server on 127.0.0.1:7016, which maps ddnsId to this camera. */
    public DeviceStandIn startRedirect(String ddnsId) throws IOException {
        ddnsIds.put(ddnsId, "127.0.0.1");
        redirect = new ServerSocket();
        redirect.setReuseAddress(true);
        redirect.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), REDIRECT_PORT));
        thread(this::serveRedirect);
        return this;
    }

    /** Answers discovery requests sent to 127.0.0.1:7701. */
    public DeviceStandIn startDiscovery() throws IOException {
        discovery = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), NWC_SEARCH_PORT));
        thread(this::serveDiscovery);
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        try {
            if (redirect != null) redirect.close();
        } catch (IOException ignored) {
        }
        if (discovery != null) discovery.close();
        try {
            if (rtsp != null) rtsp.close();
        } catch (IOException ignored) {
        }
    }

    private static void thread(Runnable body) {
        Thread t = new Thread(body);
        t.setDaemon(true);
        t.start();
    }

    // ---- HTTP API ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!authorized(ex)) {
                byte[] random16 = new byte[16];
                random.nextBytes(random16);
                // A base64 nonce, with its "==" padding, and a list of qop options, as cameras send them.
                String nonce = Base64.getEncoder().encodeToString(random16);
                nonces.add(nonce);
                ex.getResponseHeaders().add("WWW-Authenticate",
                        "Digest realm=\"" + REALM + "\", nonce=\"" + nonce + "\", qop=\"auth,auth-int\", algorithm=\"MD5\"");
                send(ex, 401, "text/plain", "401 Unauthorized");
                return;
            }
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String submenu = query.getOrDefault("msubmenu", "");
            if (path.equals("/stw-cgi/system.cgi") && submenu.equals("connectioninfo")) {
                send(ex, 200, "application/json", connectionInfo());
            } else if (path.equals("/stw-cgi/system.cgi") && submenu.equals("deviceinfo")) {
                send(ex, 200, "application/json", new Gson().toJson(deviceInfo()));
            } else if (path.equals("/stw-cgi/system.cgi") && submenu.equals("date")) {
                send(ex, 200, "application/json", new Gson().toJson(date()));
            } else if (path.equals("/stw-cgi/network.cgi") && submenu.equals("interface")) {
                JsonObject nic = new JsonObject();
                nic.addProperty("InterfaceName", "Network1");
                nic.addProperty("MACAddress", mac);
                nic.addProperty("IPv4Address", "127.0.0.1");
                JsonArray list = new JsonArray();
                list.add(nic);
                JsonObject body = new JsonObject();
                body.add("NetworkInterfaces", list);
                send(ex, 200, "application/json", body.toString());
            } else if (path.equals("/stw-cgi/media.cgi") && submenu.equals("streamuri")) {
                JsonObject uri = new JsonObject();
                uri.addProperty("URI", "Search".equals(query.get("MediaType"))
                        ? "rtsp://127.0.0.1:" + rtsp.getLocalPort() + "/recording/play.smp"
                        : p2pId != null // a P2P camera names live streams as its relay's media server does
                        ? "rtsp://127.0.0.1:554/LiveChannel/" + query.getOrDefault("Channel", "0") + "/media.smp/profile=" + query.getOrDefault("Profile", "2")
                        // RTSP over HTTP is tunnelled through the web port, as a camera names it
                        : "rtsp://127.0.0.1:" + ("True".equals(query.get("RTSPOverHTTP")) ? port() : 554)
                        + "/profile" + query.getOrDefault("Profile", "2") + "/media.smp"
                        + (mjpeg && "1".equals(query.get("Profile")) ? "?codec=mjpeg" : ""));
                send(ex, 200, "application/json", uri.toString());
            } else if (path.equals("/stw-cgi/media.cgi") && submenu.equals("videoprofile")) {
                // Two profiles a channel: 1 full size (MJPEG with mjpeg set, else H.264), 3 for mobiles.
                JsonArray list = new JsonArray();
                for (int i = 0; i < channels; i++) {
                    list.add(new Gson().fromJson("{\"Channel\":" + i + ",\"Profiles\":["
                            + "{\"Profile\":1,\"Name\":\"FULL\",\"Resolution\":\"1920x1080\",\"EncodingType\":\"" + (mjpeg ? "MJPEG" : "H264") + "\",\"FrameRate\":30,\"Bitrate\":6144},"
                            + "{\"Profile\":3,\"Name\":\"MOBILE\",\"Resolution\":\"640x360\",\"EncodingType\":\"H264\",\"FrameRate\":10,\"Bitrate\":1024}]}", JsonObject.class));
                }
                JsonObject body = new JsonObject();
                body.add("VideoProfiles", list);
                send(ex, 200, "application/json", body.toString());
            } else if (path.equals("/stw-cgi/attributes.cgi/attributes/System/Limit/")) {
                send(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><group name=\"System\"><category name=\"Limit\">"
                        + "<attribute name=\"MaxChannel\" type=\"int\" value=\"" + channels + "\"/>"
                        + "<attribute name=\"ChannelExpansionLimit\" type=\"int\" value=\"0\"/></category></group>");
            } else if (path.equals("/stw-cgi/attributes.cgi/attributes") || path.equals("/stw-cgi/attributes.cgi/attributes/IO")) {
                StringBuilder ptz = new StringBuilder();
                for (int i = 0; i < channels; i++) {
                    ptz.append("<channel number=\"").append(i).append("\">").append(on("Continuous.Pan"))
                            .append(on("Continuous.Tilt")).append(on("Continuous.Zoom")).append("</channel>");
                }
                String io = "<group name=\"IO\"><category name=\"Support\">" + on("AlarmOutput") + "</category></group>";
                send(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + (path.endsWith("/IO") ? io
                        : "<capabilities><attributes><group name=\"Image\"/>" + io + "<group name=\"PTZSupport\"><category name=\"Support\">"
                        + ptz + "</category></group></attributes></capabilities>"));
            } else if (path.matches("/stw-cgi/attributes.cgi/attributes/(Image|PTZSupport|Media)/Support/\\d+")) {
                String[] parts = path.split("/");
                send(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><group name=\"" + parts[4] + "\"><category name=\"Support\"><channel number=\""
                        + parts[6] + "\">" + (parts[4].equals("PTZSupport") ? on("Continuous.Pan") + on("Continuous.Tilt") + on("Continuous.Zoom") : "") + "</channel></category></group>");
            } else if (path.equals("/stw-cgi/attributes.cgi/attributes/Recording/Support/")) {
                send(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><group name=\"Recording\"><category name=\"Support\">"
                        + "<attribute name=\"PlaybackSpeed\" type=\"enum\" value=\"-4x,1x,2x,4x,0.5x\"/></category></group>");
            } else if (path.equals("/stw-cgi/ptzconfig.cgi") && submenu.equals("preset")) {
                send(ex, 200, "application/json", "{\"PTZPresets\":[{\"Channel\":" + query.get("Channel")
                        + ",\"Presets\":[{\"Preset\":1,\"Name\":\"Gate\"},{\"Preset\":2,\"Name\":\"Yard\"}]}]}");
            } else if (path.equals("/stw-cgi/security.cgi") && submenu.equals("users")) {
                send(ex, 200, "application/json", "{\"Users\":[{\"Index\":0,\"UserID\":\"" + user
                        + "\",\"Enable\":true,\"UserLevel\":\"Admin\",\"AdminAccess\":true,\"PlayBackAccess\":true}]}");
            } else if (path.equals("/stw-cgi/recording.cgi") && submenu.equals("timeline")) {
                String day = query.getOrDefault("FromDate", "").substring(0, 10);
                if (day.equals(dstEndDay)) {
                    send(ex, 200, "application/json", "{\"TimeLineSearchResults\":[{\"Channel\":" + query.get("ChannelIDList") + ",\"Results\":["
                            + result(0, day + " 00:00:00 DST", day + " 01:59:59 DST", "Normal") + "," + result(1, day + " 01:00:00", day + " 23:59:59", "Normal") + ","
                            + result(2, day + " 01:30:00 DST", day + " 01:31:00 DST", "MotionDetection") + ","
                            + result(3, day + " 01:30:00", day + " 01:31:00", "MotionDetection") + "]}]}");
                    return;
                }
                send(ex, 200, "application/json", "{\"TimeLineSearchResults\":[{\"Channel\":" + query.get("ChannelIDList") + ",\"Results\":["
                        + result(0, day + " 00:00:00", day + " 23:59:59", "Normal") + ","
                        + result(1, day + " 10:00:00", day + " 10:01:00", "MotionDetection") + "]}]}");
            } else if (path.equals("/stw-cgi/recording.cgi") && submenu.equals("calendarsearch")) {
                java.time.YearMonth month = java.time.YearMonth.parse(query.get("Month"));
                StringBuilder days = new StringBuilder();
                for (int d = 1; d <= month.lengthOfMonth(); d++) {
                    days.append(recordedDays == null || recordedDays.contains(month.atDay(d).toString()) ? '1' : '0');
                }
                send(ex, 200, "application/json", "{\"CalenderSearchResults\":[{\"Channel\":" + query.get("ChannelIDList") + ",\"Result\":\"" + days + "\"}]}");
            } else if (path.equals("/stw-cgi/system.cgi") && submenu.equals("storageinfo")) {
                send(ex, 200, "application/json", "{\"Storages\":[{\"Storage\":0,\"Type\":\"SD\",\"Enable\":true,\"Status\":\"Normal\"}]}");
            } else if ((path.equals("/stw-cgi/ptzcontrol.cgi") || path.equals("/stw-cgi/io.cgi") && submenu.equals("alarmoutput")
                    || path.equals("/stw-cgi/image.cgi") && submenu.equals("focus"))
                    && "control".equals(query.get("action"))) {
                controls.add(ex.getRequestURI().toString());
                send(ex, 200, "application/json", "{\"Response\":\"Success\"}");
            } else if (path.equals("/stw-cgi/eventstatus.cgi") && submenu.equals("eventstatus")) {
                send(ex, 200, "text/plain", "AlarmInput.1=False\r\nAlarmOutput.1=False\r\n");
            } else {
                send(ex, 404, "text/plain", "404 Not Found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static String result(int index, String start, String end, String type) {
        return "{\"Result\":" + index + ",\"StartTime\":\"" + start + "\",\"EndTime\":\"" + end + "\",\"Type\":\"" + type + "\"}";
    }

    private static String on(String name) {
        return "<attribute name=\"" + name + "\" type=\"bool\" value=\"True\"/>";
    }

    private String deviceType() {
        return channels > 1 ? "MDC" : "NWC";
    }

    private JsonObject deviceInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("Model", model);
        info.addProperty("FirmwareVersion", "1.00.00");
        info.addProperty("DeviceType", deviceType());
        info.addProperty("ConnectedMACAddress", mac);
        info.addProperty("DeviceName", model);
        return info;
    }

    private JsonObject date() {
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        JsonObject date = new JsonObject();
        date.addProperty("LocalTime", format.format(now));
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        date.addProperty("UTCTime", format.format(now));
        date.addProperty("SyncType", "Manual");
        date.addProperty("DSTEnable", false);
        date.addProperty("POSIXTimeZone", "UTC0");
        return date;
    }

    private String connectionInfo() {
        JsonObject body = new JsonObject();
        JsonObject info = deviceInfo();
        info.remove("ConnectedMACAddress");
        info.addProperty("CGIVersion", "2.5");
        body.add("DeviceInfo", info);
        body.add("Date", date());
        JsonObject macs = new JsonObject();
        macs.addProperty("eth0", mac);
        JsonObject nic = new JsonObject();
        nic.add("MACAddress", macs);
        body.add("Interface", nic);
        JsonObject ports = new JsonObject();
        ports.addProperty("HTTPPort", port());
        ports.addProperty("HTTPSPort", 443);
        ports.addProperty("RTSPPort", 554);
        body.add("PortConf", ports);
        JsonObject users = new JsonObject();
        users.addProperty("UserID", user);
        users.addProperty("GroupID", "Administrator");
        users.addProperty("UserLevel", "Admin");
        body.add("Users", users);
        JsonObject group = new JsonObject();
        group.addProperty("UserGroupID", "Administrator");
        JsonArray all = new JsonArray();
        for (int i = 0; i < channels; i++) all.add(String.valueOf(i));
        group.add("LiveChannel", all);
        group.add("SearchChannel", all);
        group.add("BackupChannel", all);
        group.addProperty("PTZAccess", true);
        group.addProperty("AlarmOutputAccess", true);
        body.add("UserGroups", group);
        return body.toString();
    }

    private boolean authorized(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Digest ")) {
            return false;
        }
        Map<String, String> p = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(header.substring(7));
        while (m.find()) {
            p.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        String algorithm = "SHA-256".equals(p.get("algorithm")) ? "SHA-256" : "MD5";
        if (!user.equals(p.get("username")) || !REALM.equals(p.get("realm")) || !nonces.contains(p.get("nonce"))
                || !"auth".equals(p.get("qop")) || !ex.getRequestURI().toString().equals(p.get("uri")) || p.get("response") == null) {
            return false;
        }
        String ha1 = hash(user + ":" + REALM + ":" + password, algorithm);
        String ha2 = hash(ex.getRequestMethod() + ":" + p.get("uri"), algorithm);
        String expected = hash(ha1 + ":" + p.get("nonce") + ":" + p.get("nc") + ":" + p.get("cnonce") + ":auth:" + ha2, algorithm);
        return expected.equalsIgnoreCase(p.get("response"));
    }

    static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    private static String hash(String text, String algorithm) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) hex.append(String.format("%02x", x));
        return hex.toString();
    }

    // ---- RTSP port: accepts and closes; the media library's stand-in only connects ----

    private void serveRtsp() {
        while (!rtsp.isClosed()) {
            try (Socket client = rtsp.accept()) {
                client.shutdownOutput();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    // ---- DDNS redirection server: "DIRGETSVRINFO BMSP/0.3", "ID: <id>", blank line ----

    private void serveRedirect() {
        while (!redirect.isClosed()) {
            try (Socket client = redirect.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "EUC-KR"));
                PrintWriter out = new PrintWriter(client.getOutputStream(), true);
                String id = null;
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    if (line.startsWith("ID: ")) id = line.substring(4).trim();
                }
                String ip = id == null ? null : ddnsIds.get(id);
                if (ip == null) {
                    out.print("BMSP/0.3 No ID Exist\r\n\r\n");
                } else {
                    out.print("BMSP/0.3 200 OK\r\nIP: " + ip + "\r\nWEB_PORT: " + (behindNat ? closedPort() : port()) + "\r\nSTREAM_PORT: 554\r\n"
                            + (p2pId == null ? "" : "DESCRIPTION: " + p2pId + "\r\n") + "\r\n");
                }
                out.flush();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private static int closedPort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    // ---- LAN discovery: a 334-byte NWC reply to each request ----

    private void serveDiscovery() {
        byte[] buf = new byte[512];
        while (!discovery.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buf, buf.length);
                discovery.receive(request);
                byte[] reply = new byte[334];
                reply[0] = 12;                       // model name also in the extended field
                put(reply, 19, 18, mac);
                put(reply, 37, 16, "127.0.0.1");
                put(reply, 53, 16, "255.0.0.0");
                put(reply, 69, 16, "127.0.0.1");
                putInt(reply, 108, 1, channels);
                put(reply, 109, 10, model);
                putInt(reply, 120, 2, port());       // HTTP port
                putInt(reply, 122, 2, 4520);         // device port
                putInt(reply, 126, 2, 554);          // RTSP port
                put(reply, 133, 128, "http://");
                put(reply, 293, 32, model);
                putInt(reply, 325, 1, 1);
                discovery.send(new DatagramPacket(reply, reply.length, request.getAddress(), NWC_REPLY_PORT));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private static void put(byte[] to, int at, int max, String text) {
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(b, 0, to, at, Math.min(b.length, max));
    }

    private static void putInt(byte[] to, int at, int length, int value) {
        for (int i = 0; i < length; i++) to[at + i] = (byte) (value >> (8 * i));
    }
}
