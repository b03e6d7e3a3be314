/*
 * Static wrappers around a native connection proxy. proxyOpen opens it for the given addresses and
 * device id with a timeout and returns an int code. getConnectedType reports how it is connected,
 * and proxyClose closes it. The static block only loads the shared library and, unlike
 * MediaService, calls no native_init.
 */
package com.belnelia.media_v2;

public class S1EasyConnService {

	private static final String TAG = "jS1EasyConnService";

	public S1EasyConnService() {
	}

	public static final int getConnectedType() {
		return native_easyConnGetConnectionType();
	}

	public static final void proxyClose() {
		native_easyConnClose();
	}

	public static final int proxyOpen(String sipAddress, String macAddress, String deivceId, int timeout) {
		new StringBuilder().append("proxyOpen(), sipAddress=").append(sipAddress);
		return native_easyConnOpen(sipAddress, macAddress, deivceId, timeout);
	}

	private static final native void native_easyConnClose();
	private static final native int native_easyConnGetConnectionType();
	private static final native int native_easyConnOpen(String sipAddress, String macAddress, String deivceId, int timeout);

	static {
		MediaService.loadLibrary();
	}

	public static final class ConnectedType {
		public static final int UNKNOWN	= 0; 
		public static final int P2P		= 1;
		public static final int RELAY	= 2;
	}


	/**
	 * Result codes: 0 for success, and 9001 to 9006 for the failure kinds.
	 */
	public static final class OpenResult {
		public static final int SUCCESS = 0;
		public static final int FAIL_INVALID_MAC	= 9001;
		public static final int FAIL_INVALID_PORT	= 9002;
		public static final int FAIL_INVALID_IP		= 9003;
		public static final int FAIL_OPEN_HANDLE	= 9004;
		public static final int FAIL_OPEN_CONNECTION = 9005;
		public static final int FAIL_ACCEPTOR_START  = 9006;
	}
}
