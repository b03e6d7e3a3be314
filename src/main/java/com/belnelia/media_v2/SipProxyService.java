/*
 * Static wrappers around native SIP proxy code. Every call except releaseAll and setLog names its
 * proxy by a string id. setup passes an id and a SIP address. sipProxyOpen takes SIP account,
 * device and relay details plus P2P-first and SSL flags, and returns an int. sipProxyStartServer
 * passes a control port and a media port. sipProxyIsAlive, getConnectedType and getDeivceInfo
 * query an id. sipProxyClose and release act on one id, while releaseAll takes none. The static
 * block only loads the shared library.
 */
package com.belnelia.media_v2;

public class SipProxyService {

	private static final String TAG = "jSipProxyService";

	public SipProxyService() {
	}

	public static final int getConnectedType(String id) {
		new StringBuilder().append("getConnectedType(), p2pId=").append(id);
		return native_getConnectedType(id);
	}

	public static final String getDeivceInfo(String id) {
		new StringBuilder().append("getDeivceInfo(), p2pId=").append(id);
		return native_getDeviceInfo(id);
	}

	public static final void release(String id) {
		new StringBuilder().append("release(), p2pId=").append(id);
		native_release(id);
	}

	public static final void releaseAll() {
		native_releaseAll();
	}

	public static final void setLog(boolean enable) {
		new StringBuilder().append("setLog, enable=").append(enable);
		native_setLog(enable);
	}
 
	/**
	 * The sipAddress argument reaches native code as its sipIP parameter.
	 */
	public static final void setup(String id, String sipAddress) {
		new StringBuilder().append("setup(), p2pId=").append(id).append(", deviceId=").append(sipAddress);
		native_setup(id, sipAddress);
	}

	public static final void sipProxyClose(String id) {
		new StringBuilder().append("sipProxyClose(), p2pId=").append(id);
		native_sipProxyClose(id);
	}

	public static final boolean sipProxyIsAlive(String id) {
		return native_sipProxyIsAlive(id);
	}

	/**
	 * Forwards all twelve arguments in the same order and returns the native int unchanged, as
	 * every method here does with its native result.
	 */
	public static final int sipProxyOpen(String id, String sipHostname, String sipUsername, String sipPassword, String sipPrefix, 
			String sipMacAddress, String deviceId, String user, String password, String relayHostname, boolean useP2PFirst, boolean sipSSL) {
		new StringBuilder().append("sipProxyOpen(), p2pId=").append(id);
		return native_sipProxyOpen(id, sipHostname, sipUsername, sipPassword, sipPrefix, sipMacAddress, deviceId, user, password, relayHostname, useP2PFirst, sipSSL);
	}

	public static final boolean sipProxyStartServer(String id, int deviceControlPort, int mediaListenPort) {
		new StringBuilder().append("sipProxyStartServer(), p2pId=").append(id).append(", localPort=").append(deviceControlPort).append(", devicePort=").append(mediaListenPort);
		return native_sipProxyStartServer(id, deviceControlPort, mediaListenPort);
	}

	private static final native int native_getConnectedType(String p2pId);
	private static final native String native_getDeviceInfo(String p2pId);
	private static final native void native_release(String p2pId);
	private static final native void native_releaseAll();
	private static final native void native_setLog(boolean enable);
	private static final native void native_setup(String p2pId, String sipIP);
	private static final native void native_sipProxyClose(String p2pId);
	private static final native boolean native_sipProxyIsAlive(String p2pId);
	private static final native int native_sipProxyOpen(String p2pId, String sipHostname, String sipUsername, String sipPassword, String sipPrefix, 
			String sipMacAddress, String deviceId, String user, String password, String relayHostname, boolean useP2PFirst, boolean sipSSL);
	private static final native boolean native_sipProxyStartServer(String p2pId, int deviceControlPort, int mediaListenPort);

	static {
		MediaService.loadLibrary();
	}

	/**
	 * Same values as S1EasyConnService.ConnectedType; TutkService.ConnectedType adds LAN.
	 */
	public static final class ConnectedType {
		public static final int UNKNOWN	= 0; 
		public static final int P2P		= 1;
		public static final int RELAY	= 2;
	}


	/**
	 * Unlike S1EasyConnService.OpenResult, failures here are 1 and 2 rather than 9001 upward.
	 */
	public static final class OpenResult {
		public static final int SUCCESS = 0;
		public static final int FAIL_MAX_USER = 1;
		public static final int FAIL_UNKNOWN = 2;
	}
}
