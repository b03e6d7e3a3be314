/*
 * Provides a static facade over Http2TutkClientJNI, where each method forwards its arguments
 * unchanged to the same-named method there and returns that method's int result. The int codes
 * therefore carry whatever meaning the native side gives them. The class holds no state of its
 * own, and sid and cid values are only passed through, never checked here.
 */
package com.tutk.testhttp2tutk;

public class Http2TutkClient {
	public static int 	CheckSessionVaildation		(int sid) {
													return	Http2TutkClientJNI.CheckSessionVaildation(sid);
												}
	
	public static int 	CreateSession				(String uid, int retryNum, int timeout) {
													return	Http2TutkClientJNI.CreateSession(uid, retryNum, timeout);
												}
	
	public static int 	CreateSessionCancel			() {
													return	Http2TutkClientJNI.CreateSessionCancel();
												}

	public static int 	DeinitializeHttp2TutkClient	() {
													return	Http2TutkClientJNI.DeinitializeHttp2TutkClient();
												}
	
	public static int 	GetFreeChannel				(int sid) {
													return	Http2TutkClientJNI.GetFreeChannel(sid);
												}
	
	/**
	 * The response argument is typed Object, so no compile-time check limits what holder is
	 * passed, and the callee decides how it is used.
	 */
	public static int 	GetResponse					(int sid, int cid, Object response) {
													return Http2TutkClientJNI.GetResponse(sid, cid, response);
												}

	public static int 	GetResponseHeader			(int sid, int cid, Object header) {
													return	Http2TutkClientJNI.GetResponseHeader(sid, cid, header);
												}

	public static int 	GetResponseHeaderSize		(int sid, int cid) {
													return	Http2TutkClientJNI.GetResponseHeaderSize(sid, cid);
												}
	
	public static int 	GetResponseSize				(int sid, int cid) {
													return	Http2TutkClientJNI.GetResponseSize(sid, cid);
												}

	public static int 	InitializeHttp2TutkClient	() {
													return	Http2TutkClientJNI.InitializeHttp2TutkClient();
												}
	
	public static int 	ReleaseChannel				(int sid, int cid) {
													return	Http2TutkClientJNI.ReleaseChannel(sid, cid);
												}
	
	/**
	 * Unlike the other wrappers this returns nothing, so the caller gets no status from releasing
	 * a session.
	 */
	public static void 	ReleaseSession				(int sid) {
													Http2TutkClientJNI.ReleaseSession(sid);
												}
	
	public static int 	SendRequest					(int sid, int cid, int reqtype) {
													return	Http2TutkClientJNI.SendRequest(sid, cid, reqtype);
												}
	
	public static int 	SetConnectInfo				(int sid, int cid, String param, String uid, String username, String password) {
													return	Http2TutkClientJNI.SetConnectInfo(sid, cid, param, uid, username, password);
												}
}
