/*
 * Wraps a native HTTP client. setup passes the host, port, credentials, SSL flag and stored
 * connect timeout to native code, and httpGetRequest issues GET requests through it. Results are
 * not returned from these calls: native code calls onResponseFromNative, which hands them to the
 * registered OnResponseListener. The static block loads the shared library and runs native_init
 * once, when the class is loaded.
 */
package com.belnelia.media_v2;

public class HttpService {

	private static final String TAG = "jHttpService";

	/**
	 * Only setup reads this value, so setConnectTimeout must be called before setup to take
	 * effect. The default is 10 seconds.
	 */
	private int mConnectTimeoutSec = 10;
	
	private long mNativeContext = 0;
	private OnResponseListener mOnResponseListener;
	
	public HttpService() {
	}
	
	/**
	 * Only native code calls this, hence the warning suppression. With no listener set, the
	 * response is discarded.
	 */
	@SuppressWarnings("unused")
	private void onResponseFromNative(boolean success, int errorCode, int statusCode, 
									boolean redirect, String location, String cookie, String body, String message) {
		if (mOnResponseListener != null) {
			mOnResponseListener.onResponse(success, errorCode, statusCode, redirect, location, cookie, body, message);
		}
	}
	
	public void close() {
		native_close();
	}
	
	public void httpGetRequest(String path, int timeoutSec) {
		native_http_get_request(path, true, timeoutSec);
	}
	
	/**
	 * cache is inverted into the native noCache flag, so cache true sends noCache false. The
	 * two-argument overload always sends noCache true.
	 */
	public void httpGetRequest(String path, boolean cache, int timeoutSec) {
		native_http_get_request(path, !cache, timeoutSec);
	}
	
	public void release() {
		native_release();
	};
	
	public void setConnectTimeout(int timeoutSec) {
		mConnectTimeoutSec = timeoutSec;
	}
	
	public void setNvrMacAddress(String macAddress) {
		native_http_set_extra_field("NVR-Identify-ID", macAddress);
	}
	
	public void setOnResponseListener(OnResponseListener listener) {
		mOnResponseListener = listener;
	}
	
	public void setup(String host, int port, String username, String password, boolean isSSL) {
		native_setup(host, port, username, password, isSSL, mConnectTimeoutSec);
	}
	
	private final native void native_close();
	private final native void native_http_get_request(String path, boolean noCache, int timeoutSec);
	private final native void native_http_set_extra_field(String name, String value);
	private final native void native_release();
	private final native void native_setup(String host, int port, String username, String password, boolean isSSL, int timeoutSec);
	private static final native void native_init();

	static {
		MediaService.loadLibrary();
		native_init();
	}
	
	public static final class ErrorCode {
		public static final int SUCCESS							= 0;
		public static final int NETWORK_ERROR					= 1;
		public static final int MOVED_PERMANENTLY				= 2;	// HTTP 301
		public static final int UNAUTHORIZED					= 3;	// HTTP 401
		public static final int FORBIDDEN						= 4;	// HTTP 403
		public static final int ACCOUNT_BLOCKED					= 5;
		public static final int SYSTEM_MENU_USED				= 6;
		public static final int MUTUAL_AUTHENTICATION_ERROR		= 7;
		public static final int NO_RESPONSE						= 8;
	}
	
	public interface OnResponseListener {
		public void onResponse(boolean response, int errorCode, int error, 
				boolean akamai, String user, String hash, String url, String message);
	}
}
