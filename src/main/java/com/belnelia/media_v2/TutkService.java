/*
 * Static wrappers around a native session service keyed by uid. startService and stopService take
 * no uid. createSession opens a session for a uid within a timeout. checkSession and
 * getConnectionType query a session, and sendRequest sends method, header, body and options over
 * it. releaseSession ends it. Native results pass through unchanged, and the static block only
 * loads the shared library.
 */
package com.belnelia.media_v2;

public class TutkService {

	private static final String TAG = "jTutkService";

	public TutkService() {
	}

	public static final boolean checkSession(String uid) {
		new StringBuilder().append("checkSession(), uid=").append(uid);
		return native_checkSession(uid);
	}

	public static final boolean createSession(String uid, int timeout) {
		new StringBuilder().append("createSession(), uid=").append(uid);
		return native_createSession(uid, timeout);
	}

	public static final int getConnectionType(String uid) {
		new StringBuilder().append("getConnectionType(), uid=").append(uid);
		return native_getConnectionType(uid);
	}

	public static final void releaseSession(String uid) {
		new StringBuilder().append("releaseSession(), uid=").append(uid);
		native_releaseSession(uid);
	}

	/**
	 * Native code receives the caller's TutkHttpResponse object along with the request parts, and
	 * the boolean returned is the native result.
	 */
	public static final boolean sendRequest(String uid, String method, String header, String body, String options, TutkHttpResponse response) {
		new StringBuilder().append("sendRequest(), uid=").append(uid);
		return native_sendRequest(uid, method, header, body, options, response);
	}

	public static final void startService() {
		native_startService();
	}

	public static final void stopService() {
		native_stopService();
	}

	private static final native boolean native_checkSession(String uid);
	private static final native boolean native_createSession(String uid, int timeout);
	private static final native int native_getConnectionType(String uid);
	private static final native void native_releaseSession(String uid);
	private static final native boolean native_sendRequest(String uid, String method, String header, String body, String options, TutkHttpResponse response);
	private static final native void native_startService();
	private static final native void native_stopService();

	static {
		MediaService.loadLibrary();
	}

	/**
	 * Matches the ConnectedType classes of the proxy services, with LAN = 3 added.
	 */
	public static final class ConnectedType {
		public static final int UNKNOWN	= 0; 
		public static final int P2P		= 1; 
		public static final int RELAY	= 2;
		public static final int LAN		= 3;
	}
}
