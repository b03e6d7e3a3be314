/*
 * Bridges Java proxy classes to a native RTSP client library through JNI. Each native method takes
 * the raw address of a native object as a long, usually followed by the Java proxy that wraps it.
 * With these it builds and frees native objects, reads and writes their fields, and calls their
 * methods. The static SwigDirector_* methods carry calls the other way: native code uses them to
 * deliver connection, frame and pause events to Java callback subclasses. Integer reason codes
 * become NBDisconnectedReason values, and frame addresses become non-owning frame wrappers. The
 * static initializer runs swig_module_init when the class loads, so a native library providing
 * these symbols must be loaded first; otherwise initialization fails with UnsatisfiedLinkError.
 */
package com.priveria.shc.rtsp;

/**
 * Every member is static and the class keeps no state. Passing the proxy next to its address keeps
 * that Java object reachable for as long as the native call runs.
 */
public class RtspConnectionJNI {
  /**
   * The __SWIG_0 constructor takes no arguments and __SWIG_1 copies from an existing native
   * object's address. Both return the new object's address, which delete_NBCameraInfo frees.
   */
  public final static native long new_NBCameraInfo__SWIG_0();
  public final static native long new_NBCameraInfo__SWIG_1(long jarg1, NBCameraInfo jarg1_);
  public final static native void delete_NBCameraInfo(long jarg1);
  /**
   * String fields cross the boundary as Java Strings in both directions; each getter returns a
   * String built from the native value.
   */
  public final static native void NBCameraInfo_rtspUrl_set(long jarg1, NBCameraInfo jarg1_, String jarg2);
  public final static native String NBCameraInfo_rtspUrl_get(long jarg1, NBCameraInfo jarg1_);
  public final static native void NBCameraInfo_rtspId_set(long jarg1, NBCameraInfo jarg1_, String jarg2);
  public final static native String NBCameraInfo_rtspId_get(long jarg1, NBCameraInfo jarg1_);
  public final static native void NBCameraInfo_rtspPassword_set(long jarg1, NBCameraInfo jarg1_, String jarg2);
  public final static native String NBCameraInfo_rtspPassword_get(long jarg1, NBCameraInfo jarg1_);
  public final static native void NBCameraInfo_rtspMultiPassword_set(long jarg1, NBCameraInfo jarg1_, String jarg2);
  public final static native String NBCameraInfo_rtspMultiPassword_get(long jarg1, NBCameraInfo jarg1_);
  public final static native void NBCameraInfo_tutkUid_set(long jarg1, NBCameraInfo jarg1_, String jarg2);
  public final static native String NBCameraInfo_tutkUid_get(long jarg1, NBCameraInfo jarg1_);
  /**
   * The transport type and tunnel port are plain ints here, so no enum checking is done on the
   * Java side of this call.
   */
  public final static native void NBCameraInfo_transportType_set(long jarg1, NBCameraInfo jarg1_, int jarg2);
  public final static native int NBCameraInfo_transportType_get(long jarg1, NBCameraInfo jarg1_);
  public final static native void NBCameraInfo_tunnelOverHTTPPort_set(long jarg1, NBCameraInfo jarg1_, int jarg2);
  public final static native int NBCameraInfo_tunnelOverHTTPPort_get(long jarg1, NBCameraInfo jarg1_);
  /**
   * isTutk is a native query with no matching setter, so its answer is worked out by native code
   * rather than read from a Java-settable field.
   */
  public final static native boolean NBCameraInfo_isTutk(long jarg1, NBCameraInfo jarg1_);
  /**
   * NBFrame has a destructor and a copy constructor, and its default constructor comes after the
   * field accessors.
   */
  public final static native void delete_NBFrame(long jarg1);
  /**
   * Unsigned or wide native counters such as size, timestamps and sequence numbers are carried in
   * Java longs.
   */
  public final static native void NBFrame_size_set(long jarg1, NBFrame jarg1_, long jarg2);
  public final static native long NBFrame_size_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_retained_set(long jarg1, NBFrame jarg1_, boolean jarg2);
  public final static native boolean NBFrame_retained_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_timestamp_set(long jarg1, NBFrame jarg1_, long jarg2);
  public final static native long NBFrame_timestamp_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_timestampFrequency_set(long jarg1, NBFrame jarg1_, long jarg2);
  public final static native long NBFrame_timestampFrequency_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_sequenceNo_set(long jarg1, NBFrame jarg1_, long jarg2);
  public final static native long NBFrame_sequenceNo_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_codecType_set(long jarg1, NBFrame jarg1_, int jarg2);
  public final static native int NBFrame_codecType_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_payloadType_set(long jarg1, NBFrame jarg1_, long jarg2);
  public final static native long NBFrame_payloadType_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_samplingRate_set(long jarg1, NBFrame jarg1_, long jarg2);
  public final static native long NBFrame_samplingRate_get(long jarg1, NBFrame jarg1_);
  public final static native void NBFrame_ntpTimestamp_set(long jarg1, NBFrame jarg1_, long jarg2);
  public final static native long NBFrame_ntpTimestamp_get(long jarg1, NBFrame jarg1_);
  /**
   * The frame payload crosses as a Java byte array in both directions.
   */
  public final static native void NBFrame_data_set(long jarg1, NBFrame jarg1_, byte[] jarg2);
  public final static native byte[] NBFrame_data_get(long jarg1, NBFrame jarg1_);
  public final static native long new_NBFrame__SWIG_0();
  public final static native long new_NBFrame__SWIG_1(long jarg1, NBFrame jarg1_);
  /**
   * SWIGUpcast turns an NBVideoFrame address into the address of its base frame object. Base-class
   * calls on a video frame must use this result rather than the derived address, since the two are
   * not guaranteed to be equal.
   */
  public final static native long NBVideoFrame_SWIGUpcast(long jarg1);
  public final static native void delete_NBVideoFrame(long jarg1);
  public final static native void NBVideoFrame_type_set(long jarg1, NBVideoFrame jarg1_, int jarg2);
  public final static native int NBVideoFrame_type_get(long jarg1, NBVideoFrame jarg1_);
  public final static native void NBVideoFrame_width_set(long jarg1, NBVideoFrame jarg1_, int jarg2);
  public final static native int NBVideoFrame_width_get(long jarg1, NBVideoFrame jarg1_);
  public final static native void NBVideoFrame_height_set(long jarg1, NBVideoFrame jarg1_, int jarg2);
  public final static native int NBVideoFrame_height_get(long jarg1, NBVideoFrame jarg1_);
  public final static native long new_NBVideoFrame__SWIG_0();
  public final static native long new_NBVideoFrame__SWIG_1(long jarg1, NBVideoFrame jarg1_);
  public final static native long NBAudioFrame_SWIGUpcast(long jarg1);
  public final static native void delete_NBAudioFrame(long jarg1);
  /**
   * Audio channel count and bit depth are passed as Java shorts.
   */
  public final static native void NBAudioFrame_channel_set(long jarg1, NBAudioFrame jarg1_, short jarg2);
  public final static native short NBAudioFrame_channel_get(long jarg1, NBAudioFrame jarg1_);
  public final static native void NBAudioFrame_bits_set(long jarg1, NBAudioFrame jarg1_, short jarg2);
  public final static native short NBAudioFrame_bits_get(long jarg1, NBAudioFrame jarg1_);
  public final static native long new_NBAudioFrame__SWIG_0();
  public final static native long new_NBAudioFrame__SWIG_1(long jarg1, NBAudioFrame jarg1_);
  /**
   * Upcasts a callback address to its base type so the callback can be handed to functions written
   * for that base.
   */
  public final static native long NBRtspConnectionCallback_SWIGUpcast(long jarg1);
  public final static native long new_NBRtspConnectionCallback();
  public final static native void delete_NBRtspConnectionCallback(long jarg1);
  /**
   * change_ownership switches, according to the boolean, how native code holds on to the Java
   * callback object. director_connect binds a Java instance to its native counterpart so that
   * native virtual calls reach Java overrides; both of its boolean flags are handed straight to
   * native code.
   */
  public final static native void NBRtspConnectionCallback_change_ownership(NBRtspConnectionCallback jarg1, long jarg2, boolean jarg3);
  public final static native void NBRtspConnectionCallback_director_connect(NBRtspConnectionCallback jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native void NBRtspConnectionCallback_onReceiveAudioFrame(long jarg1, NBRtspConnectionCallback jarg1_, long jarg2, NBAudioFrame jarg2_);
  /**
   * Each event method has two entry points. The plain form dispatches virtually and can land in a
   * Java override. The SwigExplicit form runs the native base implementation directly, which lets
   * a Java base method call native default behaviour without dispatching back into itself forever.
   */
  public final static native void NBRtspConnectionCallback_onReceiveAudioFrameSwigExplicitNBRtspConnectionCallback(long jarg1, NBRtspConnectionCallback jarg1_, long jarg2, NBAudioFrame jarg2_);
  public final static native void NBRtspConnectionCallback_onReceiveVideoFrame(long jarg1, NBRtspConnectionCallback jarg1_, long jarg2, NBVideoFrame jarg2_);
  public final static native void NBRtspConnectionCallback_onReceiveVideoFrameSwigExplicitNBRtspConnectionCallback(long jarg1, NBRtspConnectionCallback jarg1_, long jarg2, NBVideoFrame jarg2_);
  public final static native void NBRtspConnectionCallback_onPaused(long jarg1, NBRtspConnectionCallback jarg1_, boolean jarg2);
  public final static native void NBRtspConnectionCallback_onPausedSwigExplicitNBRtspConnectionCallback(long jarg1, NBRtspConnectionCallback jarg1_, boolean jarg2);
  public final static native long new_NBBaseRtspConnectionCallback();
  public final static native void delete_NBBaseRtspConnectionCallback(long jarg1);
  public final static native void NBBaseRtspConnectionCallback_change_ownership(NBBaseRtspConnectionCallback jarg1, long jarg2, boolean jarg3);
  public final static native void NBBaseRtspConnectionCallback_director_connect(NBBaseRtspConnectionCallback jarg1, long jarg2, boolean jarg3, boolean jarg4);
  /**
   * Only the base callback declares onConnectionReady and onDisconnected natively; the other
   * callback types receive them through the director methods at the end of the class.
   */
  public final static native void NBBaseRtspConnectionCallback_onConnectionReady(long jarg1, NBBaseRtspConnectionCallback jarg1_);
  public final static native void NBBaseRtspConnectionCallback_onConnectionReadySwigExplicitNBBaseRtspConnectionCallback(long jarg1, NBBaseRtspConnectionCallback jarg1_);
  public final static native void NBBaseRtspConnectionCallback_onDisconnected(long jarg1, NBBaseRtspConnectionCallback jarg1_, int jarg2);
  public final static native void NBBaseRtspConnectionCallback_onDisconnectedSwigExplicitNBBaseRtspConnectionCallback(long jarg1, NBBaseRtspConnectionCallback jarg1_, int jarg2);
  public final static native long NBRtspConnection_SWIGUpcast(long jarg1);
  /**
   * The connection takes a camera description and a media callback. The overload with a trailing
   * int passes one extra option, and the shorter one leaves that choice to native code.
   */
  public final static native long new_NBRtspConnection__SWIG_0(long jarg1, NBCameraInfo jarg1_, long jarg2, NBRtspConnectionCallback jarg2_, int jarg3);
  public final static native long new_NBRtspConnection__SWIG_1(long jarg1, NBCameraInfo jarg1_, long jarg2, NBRtspConnectionCallback jarg2_);
  public final static native void delete_NBRtspConnection(long jarg1);
  /**
   * NBRtspConnection has director hooks too, so Java subclasses can override its native virtual
   * methods.
   */
  public final static native void NBRtspConnection_change_ownership(NBRtspConnection jarg1, long jarg2, boolean jarg3);
  public final static native void NBRtspConnection_director_connect(NBRtspConnection jarg1, long jarg2, boolean jarg3, boolean jarg4);
  /**
   * There are four playWithTimeline overloads. They differ in whether an int comes before the
   * boolean and whether a trailing float follows it.
   */
  public final static native void NBRtspConnection_playWithTimeline__SWIG_0(long jarg1, NBRtspConnection jarg1_, String jarg2, String jarg3, boolean jarg4, float jarg5);
  public final static native void NBRtspConnection_playWithTimeline__SWIG_1(long jarg1, NBRtspConnection jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native void NBRtspConnection_playWithTimeline__SWIG_2(long jarg1, NBRtspConnection jarg1_, String jarg2, String jarg3, int jarg4, boolean jarg5, float jarg6);
  public final static native void NBRtspConnection_playWithTimeline__SWIG_3(long jarg1, NBRtspConnection jarg1_, String jarg2, String jarg3, int jarg4, boolean jarg5);
  public final static native void NBRtspConnection_pause(long jarg1, NBRtspConnection jarg1_);
  /**
   * resume can be called with no strings, one string or two strings; which overload runs depends
   * only on how many arguments are given.
   */
  public final static native void NBRtspConnection_resume__SWIG_0(long jarg1, NBRtspConnection jarg1_);
  public final static native void NBRtspConnection_resume__SWIG_1(long jarg1, NBRtspConnection jarg1_, String jarg2);
  public final static native void NBRtspConnection_resume__SWIG_2(long jarg1, NBRtspConnection jarg1_, String jarg2, String jarg3);
  public final static native boolean NBRtspConnection_isPaused(long jarg1, NBRtspConnection jarg1_);
  public final static native void NBRtspConnection_playLive(long jarg1, NBRtspConnection jarg1_, boolean jarg2);
  /**
   * This variant takes the speed first and then one string. The setPlaybackSpeed overloads below
   * also take speed first, followed by one or two strings.
   */
  public final static native void NBRtspConnection_setPlaybackSpeedWithRtspUrl(long jarg1, NBRtspConnection jarg1_, float jarg2, String jarg3);
  public final static native void NBRtspConnection_seekToTime__SWIG_0(long jarg1, NBRtspConnection jarg1_, String jarg2);
  public final static native void NBRtspConnection_seekToTime__SWIG_1(long jarg1, NBRtspConnection jarg1_, String jarg2, String jarg3);
  public final static native void NBRtspConnection_setPlaybackSpeed__SWIG_0(long jarg1, NBRtspConnection jarg1_, float jarg2, String jarg3);
  public final static native void NBRtspConnection_setPlaybackSpeed__SWIG_1(long jarg1, NBRtspConnection jarg1_, float jarg2, String jarg3, String jarg4);
  /**
   * The talk connection upcasts to its base connection type, which gives it access to release,
   * stop and the other shared base calls.
   */
  public final static native long NBTalkRtspConnection_SWIGUpcast(long jarg1);
  public final static native long new_NBTalkRtspConnection__SWIG_0(long jarg1, NBCameraInfo jarg1_, long jarg2, NBTalkRtspConnectionCallback jarg2_, int jarg3);
  public final static native long new_NBTalkRtspConnection__SWIG_1(long jarg1, NBCameraInfo jarg1_, long jarg2, NBTalkRtspConnectionCallback jarg2_);
  public final static native void delete_NBTalkRtspConnection(long jarg1);
  public final static native void NBTalkRtspConnection_change_ownership(NBTalkRtspConnection jarg1, long jarg2, boolean jarg3);
  public final static native void NBTalkRtspConnection_director_connect(NBTalkRtspConnection jarg1, long jarg2, boolean jarg3, boolean jarg4);
  /**
   * The talk operations return booleans reporting the native result, unlike the void playback
   * controls above.
   */
  public final static native boolean NBTalkRtspConnection_startTalk__SWIG_0(long jarg1, NBTalkRtspConnection jarg1_);
  public final static native boolean NBTalkRtspConnection_startTalk__SWIG_1(long jarg1, NBTalkRtspConnection jarg1_, String jarg2, int jarg3);
  /**
   * Outgoing audio is passed as a byte array together with an int.
   */
  public final static native boolean NBTalkRtspConnection_sendAudioData(long jarg1, NBTalkRtspConnection jarg1_, byte[] jarg2, int jarg3);
  public final static native boolean NBTalkRtspConnection_stopTalk(long jarg1, NBTalkRtspConnection jarg1_);
  public final static native long NBTalkRtspConnectionCallback_SWIGUpcast(long jarg1);
  public final static native long new_NBTalkRtspConnectionCallback();
  public final static native void delete_NBTalkRtspConnectionCallback(long jarg1);
  public final static native void NBTalkRtspConnectionCallback_change_ownership(NBTalkRtspConnectionCallback jarg1, long jarg2, boolean jarg3);
  public final static native void NBTalkRtspConnectionCallback_director_connect(NBTalkRtspConnectionCallback jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native void NBTalkRtspConnectionCallback_onConnectionComplete(long jarg1, NBTalkRtspConnectionCallback jarg1_);
  public final static native void NBTalkRtspConnectionCallback_onConnectionCompleteSwigExplicitNBTalkRtspConnectionCallback(long jarg1, NBTalkRtspConnectionCallback jarg1_);
  /**
   * The shared base connection exposes tunnel-type lookup, release, stop, log level and camera
   * type, all available to both connection kinds through their upcasts.
   */
  public final static native void NBBaseRtspConnection_change_ownership(NBBaseRtspConnection jarg1, long jarg2, boolean jarg3);
  public final static native void NBBaseRtspConnection_director_connect(NBBaseRtspConnection jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native void delete_NBBaseRtspConnection(long jarg1);
  public final static native int NBBaseRtspConnection_getTutkConnectionType(long jarg1, NBBaseRtspConnection jarg1_);
  public final static native void NBBaseRtspConnection_release(long jarg1, NBBaseRtspConnection jarg1_);
  public final static native void NBBaseRtspConnection_stop(long jarg1, NBBaseRtspConnection jarg1_);
  public final static native void NBBaseRtspConnection_setLogLevel(long jarg1, NBBaseRtspConnection jarg1_, int jarg2);
  public final static native void NBBaseRtspConnection_setCameraType(long jarg1, NBBaseRtspConnection jarg1_, int jarg2);
  /**
   * There are four base constructors. __SWIG_2 and __SWIG_3 take a talk callback, while __SWIG_0
   * and __SWIG_1 take a media callback, and each pair differs only by the trailing int.
   */
  public final static native long new_NBBaseRtspConnection__SWIG_2(long jarg1, NBCameraInfo jarg1_, long jarg2, NBTalkRtspConnectionCallback jarg2_, int jarg3);
  public final static native long new_NBBaseRtspConnection__SWIG_3(long jarg1, NBCameraInfo jarg1_, long jarg2, NBTalkRtspConnectionCallback jarg2_);
  public final static native long new_NBBaseRtspConnection__SWIG_0(long jarg1, NBCameraInfo jarg1_, long jarg2, NBRtspConnectionCallback jarg2_, int jarg3);
  public final static native long new_NBBaseRtspConnection__SWIG_1(long jarg1, NBCameraInfo jarg1_, long jarg2, NBRtspConnectionCallback jarg2_);

  /**
   * Native code calls this when a connection-ready event fires on a callback bound by
   * director_connect; self is that bound Java object.
   */
  public static void SwigDirector_NBRtspConnectionCallback_onConnectionReady(NBRtspConnectionCallback self) {
    self.onConnectionReady();
  }

  public static void SwigDirector_NBRtspConnectionCallback_onDisconnected(NBRtspConnectionCallback self, int errorCode) {
    // The native error code is turned into an NBDisconnectedReason constant through swigToEnum
    // before the Java handler sees it.
    self.onDisconnected(NBDisconnectedReason.swigToEnum(errorCode));
  }

  public static void SwigDirector_NBRtspConnectionCallback_onReceiveAudioFrame(NBRtspConnectionCallback self, long frame) {
    // A zero address arrives as null, so handlers must accept a null frame. Otherwise the wrapper
    // is built with false as its ownership flag, so under the proxy convention dropping it does
    // not free the native frame.
    self.onReceiveAudioFrame((frame == 0) ? null : new NBAudioFrame(frame, false));
  }

  public static void SwigDirector_NBRtspConnectionCallback_onReceiveVideoFrame(NBRtspConnectionCallback self, long frame) {
    // Video frames follow the same rule as audio frames: zero becomes null, and any other address
    // is wrapped without taking ownership.
    self.onReceiveVideoFrame((frame == 0) ? null : new NBVideoFrame(frame, false));
  }

  /**
   * isByUser is passed through unchanged, letting the handler tell a user-requested pause from any
   * other pause.
   */
  public static void SwigDirector_NBRtspConnectionCallback_onPaused(NBRtspConnectionCallback self, boolean isByUser) {
    self.onPaused(isByUser);
  }

  /**
   * Base callbacks get the same ready and disconnect dispatch as the media callback, including the
   * same reason-code conversion.
   */
  public static void SwigDirector_NBBaseRtspConnectionCallback_onConnectionReady(NBBaseRtspConnectionCallback self) {
    self.onConnectionReady();
  }

  public static void SwigDirector_NBBaseRtspConnectionCallback_onDisconnected(NBBaseRtspConnectionCallback self, int errorCode) {
    self.onDisconnected(NBDisconnectedReason.swigToEnum(errorCode));
  }

  /**
   * Talk callbacks receive onConnectionComplete in addition to the ready and disconnect events
   * defined for the other callback types.
   */
  public static void SwigDirector_NBTalkRtspConnectionCallback_onConnectionComplete(NBTalkRtspConnectionCallback self) {
    self.onConnectionComplete();
  }

  public static void SwigDirector_NBTalkRtspConnectionCallback_onConnectionReady(NBTalkRtspConnectionCallback self) {
    self.onConnectionReady();
  }

  public static void SwigDirector_NBTalkRtspConnectionCallback_onDisconnected(NBTalkRtspConnectionCallback self, int errorCode) {
    self.onDisconnected(NBDisconnectedReason.swigToEnum(errorCode));
  }

  /**
   * Runs in native code once per class load, setting up what native code needs in order to find
   * and call the SwigDirector_* methods above.
   */
  private final static native void swig_module_init();
  static {
    // This runs inside the static initializer, so it finishes before any other member of the class
    // is first used, and a failure here makes the class unusable.
    swig_module_init();
  }
}
