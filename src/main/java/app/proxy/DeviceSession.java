/*
 * Represents one device connection. A Builder fills its inherited connection fields, and the
 * constructor registers the session with DeviceRegistry. probeDevice and probeConnectionInfo
 * detect the device through device-info, connection-info or DVR sysinfo requests; their callbacks
 * install a MediaOperations handler in deviceModel and fall back across connection types. Several
 * methods delegate to that handler and need it set. openStream, buildStreamUri and toRtspUrl build
 * and rewrite live-stream URLs, and the value of maxRetries, set during probing, changes their
 * output.
 */
package app.proxy;

import android.content.Context;

import com.belnelia.common.WiseError;
import com.belnelia.common.log.LOG;
import com.belnelia.common.util.StringUtils;
import com.belnelia.media_v2.MediaService;
import com.belnelia.parser.cgi.model.CgiSystemSysInfo;
import com.belnelia.parser.garbevan.model.media.GarbevanMediaStreamUri;

import device.ConnectionType;
import device.DeviceConnection;
import device.DeviceType;
import device.PlaybackMode;

import info.DeviceDetail;

import app.endpoint.ApiEndpoint;
import app.endpoint.RequestChain;
import app.endpoint.ServerRedirector;

import app.net.ResponseHandler;

import app.garbevan.profile.MediaOperations;
import app.garbevan.profile.NvrPlaybackDevice;
import app.garbevan.profile.RtspPlaybackDevice;
import app.garbevan.profile.GarbevanLegacyManager;
import app.garbevan.profile.GarbevanPlaybackDevice;
import app.garbevan.profile.GarbevanPlaybackManager;
import app.garbevan.profile.GarbevanStreamManager;

import registry.DeviceRegistry;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceSession extends DeviceConnection {
	/**
	 * Maps channel number to channel id, so together with channels2 it gives lookup by number.
	 * addChannel and removeChannel keep the two maps in step.
	 */
	public HashMap<Integer, Long> channelKeys = new HashMap<>();
	public HashMap<Long, PlaybackSession> channels2 = new HashMap<>();

	/**
	 * Both counters are reset to 0 by releaseDevice.
	 */
	int retryCount2 = 0;
	int errorCount = 0;

	/**
	 * Holds the preset or detected handler. The probe methods skip detection while it is non-null,
	 * and the delegating methods throw if it is null.
	 */
	public MediaOperations deviceModel;
	public List<String> macAddresses;
	ArrayList<Object> pendingRequests = new ArrayList<>();
	private ArrayList<PlaybackSession> cachedChannels = new ArrayList<>();

	/**
	 * Builder values land in inherited fields under other names: protocolType becomes maxRetries,
	 * rtspPort becomes sslPort, serialNumber becomes uid, authToken becomes uidUrl, enabled
	 * becomes ddnsEnabled, tlsEnabled becomes hasDdns, encrypted becomes hasPassword and
	 * showPreview becomes loggedIn.
	 */
	private DeviceSession(Builder builder) {
		this.deviceId = builder.sessionId;
		this.context = builder.context;
		this.name = builder.userId;
		this.model = builder.modelName;
		this.host = builder.host;
		this.httpPort = builder.hostPort;
		this.ddnsRedirect = builder.serverUrl;
		this.redirectPort = builder.serverPort;
		this.deviceName = builder.deviceName;
		this.uid = builder.serialNumber;
		this.uidUrl = builder.authToken;
		this.username = builder.username;
		this.portOverride = builder.portOverride;
		this.sslPort = builder.rtspPort;
		this.channelNumber = builder.channelNumber;
		this.securePort = builder.securePort;
		this.channelCount = builder.channelCount;
		this.password = builder.password;
		this.macAddress = builder.macAddress;
		this.ddnsEnabled = builder.enabled;
		this.deviceType = builder.deviceType;
		this.maxRetries = builder.protocolType;
		this.connectionType = builder.connectionType;
		this.macAddresses = builder.addresses;
		this.deviceModel = builder.handler;
		this.legacyModel = builder.legacyModel;
		this.playbackEnabled = builder.playbackEnabled;
		this.verbose = builder.verbose;
		this.autoReconnect = builder.autoReconnect;
		this.hasDdns = builder.tlsEnabled;
		this.hasPassword = builder.encrypted;
		this.serverList = builder.alternateAddresses;
		this.loggedIn = builder.showPreview;
		// Registration happens in the constructor, so every build() call registers a session,
		// including one that is later discarded.
		DeviceRegistry.getInstance().register(this);
	}

	/**
	 * The defaults give an IP session on port 80 with protocol type 3, device type UNKNOWN, empty
	 * strings, and -1 for unset ports and counts. The tri-state tlsEnabled and encrypted stay null
	 * until set.
	 */
	public static class Builder {
		/**
		 * A random long with its sign flipped. The result can still be of either sign.
		 */
		private Long sessionId = new Random().nextLong() * -1L;
		private String userId = "";
		private boolean playbackEnabled;
		private String modelName = "";
		private String host = null;
		private Boolean tlsEnabled;
		private Boolean encrypted;
		private int hostPort = 80;
		private String serverUrl = null;
		private int serverPort = 80;
		private boolean legacyModel;
		private int portOverride = -1;
		private String deviceName = "";
		private MediaOperations handler;
		private int rtspPort = -1;
		private ArrayList<String> alternateAddresses;
		private String serialNumber = "";
		private int securePort = -1;
		private int channelNumber = -1;
		private int channelCount = -1;
		private String password = "";
		private String macAddress = "";
		private boolean enabled = true;
		private DeviceType deviceType = DeviceType.UNKNOWN;
		private int protocolType = 3;
		private ConnectionType connectionType = ConnectionType.IP;
		private List addresses = new ArrayList<>();
		private Context context;
		private boolean verbose = false;
		private boolean autoReconnect = true;
		private String username = "";
		private String authToken = "";
		private boolean showPreview = false;

		public Builder(String username, String password) {
			this.username = username;
			this.password = password;
		}

		public DeviceSession build() {
			return new DeviceSession(this);
		}

		/**
		 * Null and unrecognised names give IP, and two spellings map to UID. Matching is
		 * case-sensitive, so "p2p" gives IP.
		 */
		public Builder setProtocol(String protocol) {
			if (protocol != null) {
				if ("P2P".equals(protocol)) {
					connectionType = ConnectionType.P2P;
				} else if ("DDNS".equals(protocol)) {
					connectionType = ConnectionType.DDNS;
				} else if ("UID".equals(protocol) || "TUTK".equals(protocol)) {
					connectionType = ConnectionType.UID;
				} else
					connectionType = ConnectionType.IP;
			} else
				connectionType = ConnectionType.IP;
			return this;
		}

		public Builder setConnectionType(ConnectionType connectionType) {
			this.connectionType = connectionType;
			return this;
		}

		public Builder setServerUrl(String serverUrl) {
			if (serverUrl == null)
				return this;
			if (!serverUrl.equals("") && !serverUrl.equals(":")) {
				if (!ServerRedirector.isSupportedAddress(serverUrl)) {
					try {
						if (!serverUrl.contains("http")) {
							serverUrl = "http://" + serverUrl;
						}
						URI uri = new URI(serverUrl);
						serverUrl = uri.getScheme() + "://" + uri.getHost();
						if (uri.getPort() != -1)
							serverPort = uri.getPort();
					} catch (URISyntaxException ex) {
						// fall back to the unparsed address
					}
				}
				this.serverUrl = serverUrl;
			}
			return this;
		}

		public Builder setServerPort(int serverPort) {
			this.serverPort = serverPort;
			return this;
		}

		public Builder setRtspPort(int rtspPort) {
			this.rtspPort = rtspPort;
			return this;
		}

		public Builder setSessionId(Long sessionId) {
			this.sessionId = sessionId;
			return this;
		}

		public Builder setModelName(String modelName) {
			this.modelName = modelName;
			// legacyModel is true when the lower-cased name contains one of three series strings.
			// A null name throws.
			this.legacyModel = this.modelName.toLowerCase().contains("srd-1685") || this.modelName.toLowerCase().contains("srd-894") || this.modelName.toLowerCase().contains("srd-494");
			return this;
		}

		public Builder setUserId(String userId) {
			this.userId = userId;
			return this;
		}

		public Builder setDeviceType(DeviceType deviceType) {
			this.deviceType = deviceType;
			return this;
		}

		public Builder setDeviceTypeName(String typeName) {
			// valueOf throws IllegalArgumentException for names that do not match exactly. Each
			// handler is built with the context the builder holds at this point, so setContext
			// must come first. Types without a branch, such as UNKNOWN, leave any earlier handler
			// in place. A handler set here becomes deviceModel, so probeDevice queries it without
			// detection.
			deviceType = DeviceType.valueOf(typeName);

			if (typeName.equalsIgnoreCase(DeviceType.DVR.name()))
				this.handler = new RtspPlaybackDevice(context);
			else if (typeName.equalsIgnoreCase(DeviceType.NVR.name()))
				this.handler = new GarbevanStreamManager(context);
			else if (typeName.equalsIgnoreCase(DeviceType.SSM.name()))
				this.handler = new GarbevanLegacyManager(context);
			else if (typeName.equalsIgnoreCase(DeviceType.NWC.name()))
				this.handler = new GarbevanPlaybackManager(context);
			else if (typeName.equalsIgnoreCase(DeviceType.MDC.name()))
				this.handler = new GarbevanPlaybackDevice(context);
			else if (typeName.equalsIgnoreCase(DeviceType.ENCODER.name()))
				this.handler = new NvrPlaybackDevice(context);

			return this;
		}

		public Builder setAddress(String deviceName) {
			if (deviceName == null)
				return this;
			if (!deviceName.equals(""))
				this.deviceName = deviceName;

			return this;
		}

		public Builder setSecondaryPort(int channelNumber) {
			this.channelNumber = channelNumber;
			return this;
		}

		public Builder setSecurePort(int securePort) {
			this.securePort = securePort;
			return this;
		}

		/**
		 * A null host keeps the earlier host and port. The port ends up in httpPort.
		 */
		public Builder setProxy(String host, int hostPort) {
			if (host == null)
				return this;
			this.host = host;
			this.hostPort = hostPort;
			return this;
		}

		public Builder setEncrypted(int encrypted) {
			// 1 gives true, 0 gives false, and any other value gives null. setTlsEnabled uses the
			// same mapping.
			this.encrypted = (encrypted == 1) ? Boolean.TRUE : (encrypted == 0) ? Boolean.FALSE : null;
			return this;
		}

		public Builder setAutoReconnect(int autoReconnect) {
			// Only 1 counts as true. setPlaybackEnabled, setShowPreview and setReadOnly use the
			// same rule, and setReadOnly stores its result in verbose.
			this.autoReconnect = autoReconnect == 1;
			return this;
		}

		public Builder setTlsEnabled(int tlsEnabled) {
			this.tlsEnabled = (tlsEnabled == 1) ? Boolean.TRUE : (tlsEnabled == 0) ? Boolean.FALSE : null;
			return this;
		}

		public Builder setEnabled(boolean enabled) {
			this.enabled = enabled;
			return this;
		}

		public Builder setPlaybackEnabled(int playbackEnabled) {
			this.playbackEnabled = playbackEnabled == 1;
			return this;
		}

		public Builder setShowPreview(int showPreview) {
			this.showPreview = showPreview == 1;
			return this;
		}

		public Builder setReadOnly(int readOnly) {
			this.verbose = readOnly == 1;
			return this;
		}

		public Builder setAddresses(List addresses) {
			this.addresses = addresses;
			return this;
		}

		public Builder setSerialNumber(String serialNumber) {
			if (serialNumber == null)
				return this;
			// Null and empty values keep the default empty string. setAddress and setAuthToken
			// behave the same way.
			if (!serialNumber.equals(""))
				this.serialNumber = serialNumber;
			return this;
		}

		public Builder setAlternateAddresses(String addresses) {
			if (addresses == null)
				return this;
			// Splits on commas without trimming, so "a, b" gives "a" and " b".
			if (!addresses.isEmpty())
				this.alternateAddresses = new ArrayList<>(Arrays.asList(addresses.split(",")));
			return this;
		}

		public Builder setPortOverride(int portOverride) {
			this.portOverride = portOverride;
			return this;
		}

		public Builder setProtocolType(String protocolType1) {
			// For example, "RTSP/TCP" and "2" give 2, "HTTP" gives 3, "4" gives 4, and anything
			// else gives 3. A null value throws.
			if (protocolType1.contains("TCP") || protocolType1.equals("2"))
				this.protocolType = 2;
			else if (protocolType1.contains("HTTP"))
				this.protocolType = 3;
			else if (protocolType1.equals("4"))
				this.protocolType = 4;
			else
				this.protocolType = 3;
			return this;
		}

		public Builder setChannelCount(int channelCount) {
			this.channelCount = channelCount;
			return this;
		}

		public Builder setContext(Context context) {
			this.context = context;
			return this;
		}

		public Builder setAuthToken(String authToken) {
			if(authToken == null)
				return this;
			if(!authToken.equals(""))
				this.authToken = authToken;
			return this;
		}
	}

	/**
	 * Detection entry point, which resets useHttps first. With a handler already set, it queries
	 * at once. A DVR is checked through the DVR sysinfo request and then gets RtspPlaybackDevice.
	 * Every other type sends device info through DeviceInfoRetryCallback, which gets regcheck as
	 * its flag.
	 */
	public final void probeDevice(boolean regcheck, ResponseHandler<DeviceDetail> callback) {
		this.useHttps = false;

		if (deviceModel != null) {
			deviceModel.queryDevice(this, callback);
		} else if (deviceType.equals(DeviceType.DVR)) {
			DeviceSession session = this;
			RequestChain requestChain = new RequestChain();
			// A failed sysinfo request goes to the caller with no further fallback.
			requestChain.sendRequest(this, ApiEndpoint.cgiDvrSysinfo, new ResponseHandler<CgiSystemSysInfo>() {
				@Override
				public void onItem(CgiSystemSysInfo item) {
					deviceModel = new RtspPlaybackDevice(context);
					deviceModel.queryDevice(session, callback);
				}

				@Override
				public void onError(WiseError error) {
					callback.onError(error);
				}
			});
		} else {
			RequestChain requestChain = new RequestChain();
			requestChain.sendRequest(this, ApiEndpoint.deviceinfo, new DeviceInfoRetryCallback(this, this, callback, regcheck));
		}
	}

	/**
	 * Same as probeDevice, except that non-DVR devices use the connection-info request and
	 * ConnectionInfoRetryCallback. That callback's fallbacks lead back into probeDevice.
	 */
	public final void probeConnectionInfo(boolean regcheck, ResponseHandler<DeviceDetail> callback) {
		this.useHttps = false;

		if (deviceModel != null) {
			deviceModel.queryDevice(this, callback);
		} else if (deviceType.equals(DeviceType.DVR)) {
			DeviceSession session = this;
			RequestChain requestChain = new RequestChain();
			requestChain.sendRequest(this, ApiEndpoint.cgiDvrSysinfo, new ResponseHandler<CgiSystemSysInfo>() {
				@Override
				public void onItem(CgiSystemSysInfo item) {
					deviceModel = new RtspPlaybackDevice(context);
					deviceModel.queryDevice(session, callback);
				}

				@Override
				public void onError(WiseError error) {
					callback.onError(error);
				}
			});
		} else {
			RequestChain requestChain = new RequestChain();
			requestChain.sendRequest(this, ApiEndpoint.connectionInfo, new ConnectionInfoRetryCallback(this, this, callback, regcheck));
		}
	}

	/**
	 * A single device-info attempt, sent to the given device and handled by DeviceInfoCallback.
	 * Both the IP retry and the retry after the proxy starts use it.
	 */
	final void fetchDeviceInfo(DeviceSession device, ResponseHandler<DeviceDetail> callback) {
		RequestChain requestChain = new RequestChain();
		requestChain.sendRequest(device, ApiEndpoint.deviceinfo, new DeviceInfoCallback(this, device, callback));
	}

	final void fetchConnectionInfo(boolean regcheck, DeviceSession device, ResponseHandler<DeviceDetail> callback) {
		RequestChain requestChain = new RequestChain();
		// The request is sent for this session, while the reply handling targets device. From the
		// retry callbacks, both are the same object.
		requestChain.sendRequest(this, ApiEndpoint.connectionInfo, new ConnectionInfoCallback(this, device, callback, regcheck));
	}

	final void openStream(DeviceSession device, ResponseHandler<Void> callback) {
		// Probes channel 0 with directConnect false, so the request asks for RTSPOverHTTP=False.
		// The returned URI goes through toRtspUrl and is opened with encoded video on and decoding
		// off.
		String url = buildStreamUri(0, false);
		RequestChain requestChain = new RequestChain();
		requestChain.sendToPath(device, url, ApiEndpoint.streamuri, new ResponseHandler<GarbevanMediaStreamUri>() {
			@Override
			public void onItem(GarbevanMediaStreamUri mediaStreamUri) {
				String rtspUrl = toRtspUrl(mediaStreamUri.URI);
				MediaService mediaService = new MediaService();
				mediaService.setup(2, 0, rtspUrl, device.username, device.password, true, false, false, false);
				mediaService.setEncodedVideoOnOff(true);
				mediaService.setDecodedVideoOnOff(false);
				mediaService.setOnEventListener((i) -> onLiveResult(mediaService, callback, i));
				mediaService.liveOpen(false);
			}

			// Every event closes and releases the player. Event 0 sets maxRetries to 2 and any
			// other event sets 3. callback.onFinish runs in both cases, so the caller always continues.
			private void onLiveResult(MediaService media, ResponseHandler<Void> callback, int i) {
				if (i == 0) {
					media.close();
					media.release();
					maxRetries = 2;
				} else {
					media.close();
					media.release();
					maxRetries = 3;
				}
				callback.onFinish();
			}
		});
	}

	public long getLastTime() {
		// getLastTime, isSupported and the other delegating methods need deviceModel to be set.
		return deviceModel.getDeviceTime(this);
	}

	public boolean isSupported() {
		return deviceModel.isLoggedIn();
	}

	public String getStreamUri(int channel) {
		// For real stream requests, ddnsEnabled decides directConnect; openStream's probe always
		// passes false.
		return buildStreamUri(channel, ddnsEnabled);
	}

	/**
	 * Builds the stream-uri request path. With directConnect, RTSPOverHTTP is False only when uid
	 * is non-empty and maxRetries is 2, and True otherwise; without directConnect it is always
	 * False. For example, channel 1, directConnect true, a uid and maxRetries 3 give
	 * ...&Channel=1...&RTSPOverHTTP=True&ClientType=Mobile.
	 */
	public String buildStreamUri(int channel, boolean directConnect) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(ApiEndpoint.streamuri.getPath());
		stringBuilder.append("&Channel=");
		stringBuilder.append(channel);
		stringBuilder.append("&MediaType=");
		stringBuilder.append(PlaybackMode.Live);
		stringBuilder.append("&Mode=Full");
		stringBuilder.append("&StreamType=RTPUnicast");
		stringBuilder.append("&TransportProtocol=TCP");
		stringBuilder.append("&RTSPOverHTTP=");

		if (directConnect && !uid.equals("") && maxRetries == 2)
			stringBuilder.append("False");
		else if (directConnect && useHttps)
			stringBuilder.append("True");
		else if (directConnect)
			stringBuilder.append("True");
		else
			stringBuilder.append("False");

		stringBuilder.append("&ClientType=Mobile");

		LOG.e("make StreamUrL", stringBuilder.toString());

		return stringBuilder.toString();
	}

	public String toRtspUrl(String rtspUrl) {
		if (StringUtils.isEmpty(rtspUrl))
			return "";
		StringBuffer sb = new StringBuffer();
		sb.append("rtsp://");
		sb.append(rtspUrl.split("://")[1]);

		if (connectionType.equals(ConnectionType.P2P)) {
			return "rtsp://" + "localhost:" + rtspPort + "/LiveChannel" + rtspUrl.split("LiveChannel")[1];
		} else {
			if (!ddnsEnabled) {
				Matcher m = Pattern.compile("(:[0-9]+)").matcher(sb);
				if (m.find()) {
					String str = m.group();
					if (str != null) {
						if (connectionType.equals(ConnectionType.DDNS)) {
							if (sslPort != -1)
								return sb.toString().replace(str, ":" + sslPort);
						} else if (connectionType.equals(ConnectionType.IP) && portOverride != -1) {
							return sb.toString().replace(str, ":" + portOverride);
						}
					}
				}
			} else {
				// With ddnsEnabled, maxRetries 2 keeps the device's port. Otherwise HTTPS uses
				// remotePort, and plain HTTP uses httpPort for IP or redirectPort for DDNS.
				if (connectionType.equals(ConnectionType.IP)) {
					Matcher m = Pattern.compile("(:[0-9]+)").matcher(sb);
					if (m.find()) {
						String str = m.group();
						if (str != null) {
							if (maxRetries == 2) {
								return sb.toString();
							} else {
								return (useHttps) ? (sb.toString().replace(str, ":" + remotePort)) : (sb.toString().replace(str, ":" + httpPort));
							}
						}
					}
				} else if (connectionType.equals(ConnectionType.DDNS) && !ServerRedirector.isSupportedAddress(ddnsRedirect)) {
					Matcher m = Pattern.compile("(:[0-9]+)").matcher(sb);
					if (m.find()) {
						String str = m.group();
						if (str != null) {
							if (maxRetries == 2) {
								return sb.toString();
							} else {
								return (useHttps) ? (sb.toString().replace(str, ":" + remotePort)) : (sb.toString().replace(str, ":" + redirectPort));
							}
						}
					}
				}
			}
		}

		// Every other case, such as UID targets, DDNS through a supported redirect address, or a
		// URI without a port, keeps the original port after the scheme swap.
		return sb.toString();
	}

	public void login(String username, String password, String cookie, boolean regcheck, ResponseHandler<String> callback) {
		// Passes all arguments to the handler's setOsdText, and authenticate likewise passes its
		// arguments to setUserPassword.
		deviceModel.setOsdText(this, username, password, cookie, regcheck, callback);
	}

	public void authenticate(String cookie, String passwordHash, ResponseHandler<String> callback) {
		deviceModel.setUserPassword(this, cookie, passwordHash, callback);
	}

	public void setStreamMode(boolean connectOnStart) {
		// Stores 1 or 0 here, while releaseDevice sets -1.
		this.streamMode = (connectOnStart) ? 1 : 0;
	}

	public void addChannel(PlaybackSession channel) {
		// A channel whose id is already stored is ignored, so the stored channel is not replaced.
		if (channels2.containsKey(channel.channelId))
			return;

		channel.setDevice(this);
		channels2.put(channel.channelId, channel);
		channelKeys.put(channel.channelNumber, channel.channelId);
	}

	public void removeChannel(PlaybackSession channel) {
		// Presence is checked by number, while the entries removed are keyed by the passed
		// channel's id and number.
		if (!channelKeys.containsKey(channel.channelNumber))
			return;

		channels2.remove(channel.channelId);
		channelKeys.remove(channel.channelNumber);
	}

	public ArrayList<PlaybackSession> getChannels() {
		// Returns a new list on each call, in HashMap iteration order, which is not fixed.
		ArrayList<PlaybackSession> channels1 = new ArrayList<>();
		for (Map.Entry<Long, PlaybackSession> entry : channels2.entrySet()) {
			channels1.add(entry.getValue());
		}
		return channels1;
	}

	public PlaybackSession getChannelByKey(Long channelKey) {
		if (channels2.containsKey(channelKey))
			return channels2.get(channelKey);
		return null;
	}

	public PlaybackSession getChannelByNumber(int channelNumber) {
		// A two-step lookup: number to id through channelKeys, then id to session.
		if (channelKeys.containsKey(channelNumber))
			return channels2.get(channelKeys.get(channelNumber));
		return null;
	}

	/**
	 * Resets each channel's playback state and the session's stream state. With clean, it also
	 * detaches the channel handlers' callbacks and resets the profiles, domain, remotePort (80)
	 * and scheme ("http"). channels2 keeps its entries, and only the inherited channels collection
	 * is cleared. setEnabled(clean) is then called on deviceModel, which must be set.
	 */
	public void releaseDevice(boolean clean) {
		LOG.d("Device Release");
		for (PlaybackSession channel : channels2.values()) {
			if(clean){
				channel.videoHandler.callback = null;
				channel.audioHandler.callback = null;
			}
			channel.pendingCommands.clear();
			channel.lastPosition = -1;
			channel.speedOptions.clear();
			channel.loaded = false;
			channel.stopped = false;
		}

		streamMode = -1;
		channels.clear();
		channelId = -1;

		retryCount2 = 0;
		errorCount = 0;

		if (clean) {
			videoProfile = null;
			ptzProfile = null;
			audioOutProfile = null;
			alarmProfile = null;

			domain = "";
			remotePort = 80;
			scheme = "http";
		}

		useHttps = false;

		deviceModel.setEnabled(clean);
	}

	public boolean hasMacAddress(String macAddress) {
		// Stored addresses have their colons removed and are compared, ignoring case, with the
		// argument as given, so stored "0A:1B" matches "0a1b" but not "0a:1b". A null list throws.
		if (this.macAddresses.size() == 0)
			return false;

		for (String mac : macAddresses) {
			if (mac.replaceAll(":", "").equalsIgnoreCase(macAddress))
				return true;
		}

		return false;
	}

	public Date parseTimestamp(String timeString) {
		// Both time parsers delegate to the handler, so the accepted formats depend on the
		// detected device.
		return deviceModel.parseTimestamp(timeString);
	}

	public Date parseDeviceTime(String timeString) {
		return deviceModel.parseDeviceTime(timeString);
	}
}
