/*
 * Holds what is known about one device's network connection and turns it into the base URL the app
 * talks to. resolveUrl picks a route from connectionType, the DDNS domain, a redirect server or a
 * direct host, and hands the result to a ConnectionCallback. Some routes first probe the device's
 * status over HTTP, so the callback may fire later. Resolving rewrites shared fields such as
 * connectionType, domain, scheme, remotePort and garbevanPort, so later calls see the results of
 * earlier ones.
 */
package device;

import android.content.Context;

import app.endpoint.ServerRedirector;
import app.http.HttpClient;

import com.belnelia.common.WiseError;
import com.belnelia.common.log.LOG;
import com.belnelia.common.util.StringUtils;

import net.zalvilix.Response;
import net.zalvilix.SimpleRequest;

import java.util.ArrayList;
import java.util.Objects;

public class DeviceConnection {

    public Context context;
    public boolean legacyModel = false;
    public Long deviceId = -1L;
    public String name = "";
    public String model = "";
    public String serialNumber = "";
    public boolean reachable = false;
    public String host = null;
    public int httpPort = 80;
    /**
     * Prefix for DDNS and status URLs; a successful probe or redirect lookup resets it to http.
     */
    public String scheme = "http";
    /**
     * DDNS domain; it is replaced by the redirect server's answer and cleared once a P2P URL has
     * been handed out.
     */
    public String domain = "";
    public int remotePort = 80;
    /**
     * Port learned from the status probe, -1 until known; an SSM's DDNS URL is built from it only
     * once it is set.
     */
    public int garbevanPort = -1;
    public boolean portForwarding = false;
    public String ddnsRedirect = null;
    public int redirectPort = 80;
    public int sslPort = -1;
    public int natPort = -1;
    public String uid = "";
    public Boolean enabledFlag = false;
    public String alias = "";
    /**
     * Local proxy ports for P2P; -1 in localHttpPort makes resolveUrl use https on localHttpsPort
     * instead.
     */
    public int localHttpPort = -1;
    public int localHttpsPort = -1;
    public int rtspPort = -1;
    public int onvifPort = -1;
    public int httpsPort = -1;
    public int ftpPort = -1;
    public String uidUrl = null;
    public boolean autoReconnect = true;
    public boolean disabled = false;
    public boolean verifySsl = true;
    public String username = "";
    public String password = "";
    public String token = "";
    public boolean loggedIn = false;
    public DeviceType deviceType = DeviceType.UNKNOWN;
    public int maxRetries = 3;
    public ConnectionType connectionType = ConnectionType.DDNS;
    public int channelCount = 1;
    public int channelStart = 0;
    public boolean ddnsEnabled = true;
    public boolean useHttps = false;
    public boolean useP2p = false;
    public int p2pPort = -1;
    public int retryCount = 0;
    public String videoProfile = null;
    public String ptzProfile = null;
    public String audioInProfile = null;
    public String audioOutProfile = null;
    public String alarmProfile = null;
    public ArrayList<Integer> channels = new ArrayList<>();
    public int channelId = -1;
    public Boolean hasDdns = null;
    public Boolean hasPassword = null;
    public ArrayList<String> serverList = null;
    public String deviceName = "";
    public int portOverride = -1;
    public int channelNumber = -1;
    public int securePort = -1;
    public String macAddress = "";
    public boolean playbackEnabled = false;
    public boolean verbose = false;
    public boolean p2pMaximum = false;
    public int streamMode = -1;
    public boolean useGmt = false;
    public boolean multiPassword = false;

    /**
     * Matches str against the constant names ignoring case, so "nvr" gives NVR, while null or an
     * unmatched name gives UNKNOWN. It only returns the type and leaves deviceType untouched.
     */
    public DeviceType parseDeviceType(String str) {
        DeviceType parsedType = DeviceType.UNKNOWN;

        for (DeviceType type : DeviceType.values()) {
            if (type.name().equalsIgnoreCase(str)) {
                parsedType = type;
                break;
            }
        }

        return parsedType;
    }

    /**
     * Reports a base URL through onUrl, or a login failure through onError when a status probe is
     * refused; branches that probe report only once the HTTP reply is handled.
     */
    public void resolveUrl(boolean ignoreDdns, ConnectionCallback connectionCallback) {
        int port;
        StringBuilder builder;
        String apiUrl = "";

        // UID connections pass uidUrl through unchanged, even while it is still null.
        if (connectionType.equals(ConnectionType.UID)) {
            apiUrl = uidUrl;
            connectionCallback.onUrl(apiUrl);
            return;
        } else if (connectionType.equals(ConnectionType.DDNS) || ignoreDdns) {
            // A DDNS domain normally pairs with scheme and remotePort. An SSM is excluded here and
            // uses the next case only once garbevanPort is known. Otherwise it falls through to the
            // redirect.
            if (!StringUtils.isEmpty(domain) && !ignoreDdns && !deviceType.equals(DeviceType.SSM)) {
                builder = new StringBuilder();
                builder.append(scheme);
                builder.append("://");
                builder.append(domain);
                builder.append(":");
                port = remotePort;
            } else if (!StringUtils.isEmpty(domain) && !ignoreDdns && deviceType.equals(DeviceType.SSM) && garbevanPort != -1) {
                builder = new StringBuilder();
                builder.append("http://");
                builder.append(domain);
                builder.append(":");
                port = garbevanPort;
            } else if (!StringUtils.isEmpty(ddnsRedirect)) {
                if (!ServerRedirector.isSupportedAddress(ddnsRedirect)) {
                    apiUrl = ddnsRedirect + ":" + redirectPort;
                    if (!apiUrl.contains("http://") && !apiUrl.contains("https://")) {
                        builder = new StringBuilder();
                        builder.append("http://");
                        builder.append(ddnsRedirect);
                        builder.append(":");
                        port = redirectPort;
                    } else {
                        connectionCallback.onUrl(apiUrl);
                        return;
                    }
                } else {
                    LOG.d("media_v2::NEW DDNS REDIRECTION SETTING");
                    ServerRedirector resolver = new ServerRedirector(ddnsRedirect);
                    // Any nonzero result is treated as failure and sends the raw ddnsRedirect back
                    // without a port.
                    int result = resolver.redirect();

                    if (result != 0) {
                        apiUrl = ddnsRedirect;
                        connectionCallback.onUrl(apiUrl);
                        return;
                    }

                    LOG.d("PORT ", resolver.getIp(), resolver.getWebPort(), resolver.getStreamPort());

                    this.scheme = "http";
                    this.domain = resolver.getIp();
                    this.remotePort = resolver.getWebPort();
                    this.uid = resolver.getDescription();

                    // SSM and UNKNOWN devices are probed first to learn their real port and type.
                    if (deviceType.equals(DeviceType.SSM) || deviceType.equals(DeviceType.UNKNOWN)) {
                        probeStatus(connectionCallback, domain, remotePort);
                        return;
                    } else {
                        builder = new StringBuilder();
                        builder.append(scheme);
                        builder.append("://");
                        builder.append(domain);
                        builder.append(":");
                        port = remotePort;
                    }
                }
            } else {
                // With no domain and no redirect, the connection is switched to IP for good, so
                // later calls skip this branch unless ignoreDdns is set.
                connectionType = ConnectionType.IP;

                apiUrl = host + ":" + httpPort;

                if (!apiUrl.contains("http://") && !apiUrl.contains("https://")) {
                    builder = new StringBuilder();
                    builder.append(scheme);
                    builder.append("://");
                    builder.append(host);
                    builder.append(":");
                    port = httpPort;
                } else {
                    connectionCallback.onUrl(apiUrl);
                    return;
                }
            }
        } else if (connectionType.equals(ConnectionType.P2P)) {
            // The P2P proxy listens on localhost; http is used whenever localHttpPort is set.
            if (localHttpPort != -1) {
                builder = new StringBuilder();
                builder.append("http://localhost:");
                port = localHttpPort;
            } else {
                builder = new StringBuilder();
                builder.append("https://localhost:");
                port = localHttpsPort;
            }

            connectionCallback.onUrl(builder.append(port).toString());

            // Cleared only after the callback has run, so the callback still sees the old domain.
            domain = "";

            return;
        } else if (useHttps) {
            builder = new StringBuilder();
            builder.append("https://");
            builder.append(host);
            builder.append(":");
            port = remotePort;
        } else {
            builder = new StringBuilder();
            builder.append("http://");
            builder.append(host);
            builder.append(":");
            port = httpPort;
        }

        apiUrl = builder.append(port).toString();
        connectionCallback.onUrl(apiUrl);
    }

    public boolean isDdnsConnection() {
        return connectionType.equals(ConnectionType.DDNS);
    }

    /**
     * True for devices reached over the internet, by DDNS or through the P2P proxy.
     */
    public boolean isRemote() {
        return connectionType.equals(ConnectionType.DDNS) || connectionType.equals(ConnectionType.P2P);
    }

    public boolean isDvr() {
        return deviceType == DeviceType.DVR;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when deviceId matches, null ids included, whatever the other fields hold.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        return Objects.equals(deviceId, ((DeviceConnection) obj).deviceId);
    }

    public boolean isEncoder() {
        return deviceType == DeviceType.ENCODER;
    }

    public boolean isMdc() {
        return deviceType == DeviceType.MDC;
    }

    public boolean isNvr() {
        return deviceType == DeviceType.NVR;
    }

    public boolean isNwc() {
        return deviceType == DeviceType.NWC;
    }

    public void setModel(String model) {
        this.model = model;
        // Case-insensitive substring test, so a model such as SRD-1685D is marked legacy; a null
        // model throws NullPointerException.
        legacyModel = model.toLowerCase().contains("srd-1685") || model.toLowerCase().contains("srd-894") || model.toLowerCase().contains("srd-494");
    }

    /**
     * Uses domain and remotePort for DDNS and P2P connections, and host and httpPort for all
     * others.
     */
    public void requestStatus(ConnectionCallback connectionCallback) {
        String domain = this.host;
        int port = this.httpPort;

        if (connectionType.equals(ConnectionType.DDNS) || connectionType.equals(ConnectionType.P2P)) {
            domain = this.domain;
            port = this.remotePort;
        }

        probeStatus(connectionCallback, domain, port);
    }

    private void probeStatus(ConnectionCallback connectionCallback, String domain, int port) {
        SimpleRequest request = new SimpleRequest(scheme + "://" + domain + ":" + port, "/V1/report/status");
        request.setCredentials(deviceId, username, password);
        request.setContentType("application/json");

        String finalDomain = domain;
        int finalPort = port;
        // The reply is handled with the same domain and port the request was built from.
        HttpClient.getInstance().execute(request, response -> handleProbeResponse(connectionCallback, finalDomain, finalPort, response));
    }

    private void handleProbeResponse(ConnectionCallback connectionCallback, String domain, int port, Response response) {
        // A 401 is a login failure and goes to onError, not to onUrl.
        if (response.getStatusCode() == 401) {
            connectionCallback.onError(WiseError.NETWORK_UNAUTHORIZED);
            return;
        } else if (response.getStatusCode() == 490) {
            // The response status code 490 informs that the current login attempts reached beyond the limit
            connectionCallback.onError(WiseError.NETWORK_LOGIN_ATTEMPT_EXCEED);
            return;
        } else if (response.getStatusCode() != 200) {
            // Any other non-200 reply still yields a URL from the probed domain and port with the
            // current scheme.
            connectionCallback.onUrl(scheme + "://" + domain + ":" + port);
            return;
        }

        try {
            // Example: probing port 80 with a header of 8080 sets garbevanPort to 8080, marks the
            // device SSM and reports http with :8080; without the header garbevanPort becomes 80
            // and the type stays as it was.
            String portStr = response.getRawResponse().getHeader("Sunapihttpport");
            garbevanPort = portStr != null ? Integer.parseInt(portStr) : port;

            if (portStr != null) {
                // A device reporting this header is treated as an SSM
                deviceType = DeviceType.SSM;
            }

            scheme = "http";
            connectionCallback.onUrl("http://" + domain + ":" + garbevanPort);
        } catch (NumberFormatException e) {
            LOG.e(e);
            connectionCallback.onUrl(scheme + "://" + domain + ":" + garbevanPort);
        }
    }

    public interface ConnectionCallback {
        void onUrl(String address);

        void onError(WiseError error);
    }
}
