/*
 * Java handle to a native RTSP playback connection: every operation forwards the stored native
 * pointer, plus this object, to a JNI function. A public constructor creates the native object
 * from the camera info and callback. It then links this Java object to that native object so
 * native code can call into Java overrides. Ownership is tracked in the inherited swigCMemOwn:
 * delete frees the native object only while it is owned, and delete also runs from finalize.
 * Playback is driven by playLive, playWithTimeline, pause, resume, seekToTime and the speed
 * setters.
 */
package com.priveria.shc.rtsp;

public class NBRtspConnection extends NBBaseRtspConnection {
  /**
   * Address of the native object, or 0 once deleted. It is transient, so it is never serialized.
   */
  private transient long swigCPtr;

  protected NBRtspConnection(long cPtr, boolean cMemoryOwn) {
    // The base class receives the pointer converted to its own native type, while this class keeps
    // the original pointer.
    super(RtspConnectionJNI.NBRtspConnection_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  public NBRtspConnection(com.priveria.shc.rtsp.NBCameraInfo cameraInfo, com.priveria.shc.rtsp.NBRtspConnectionCallback callback) {
    this(RtspConnectionJNI.new_NBRtspConnection__SWIG_1(NBCameraInfo.getCPtr(cameraInfo), cameraInfo, NBRtspConnectionCallback.getCPtr(callback), callback), true);
    // This call must come after this(...) returns, because only then are swigCPtr and swigCMemOwn
    // set.
    RtspConnectionJNI.NBRtspConnection_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public NBRtspConnection(com.priveria.shc.rtsp.NBCameraInfo cameraInfo, com.priveria.shc.rtsp.NBRtspConnectionCallback callback, int reserveCount) {
    // reserveCount is passed to the native constructor unchanged.
    this(RtspConnectionJNI.new_NBRtspConnection__SWIG_0(NBCameraInfo.getCPtr(cameraInfo), cameraInfo, NBRtspConnectionCallback.getCPtr(callback), callback, reserveCount), true);
    RtspConnectionJNI.NBRtspConnection_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first makes delete drop the pointer without freeing the native object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Native code becomes responsible for freeing the object, so delete will then only clear the
    // pointer.
    RtspConnectionJNI.NBRtspConnection_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    RtspConnectionJNI.NBRtspConnection_change_ownership(this, swigCPtr, true);
  }

  protected static long getCPtr(NBRtspConnection obj) {
    // A null wrapper reaches native code as pointer 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Zeroing the pointer makes repeat calls, such as an explicit delete followed by finalize,
    // skip the native free. The base class delete is still called every time.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RtspConnectionJNI.delete_NBRtspConnection(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public boolean isPaused() {
    // Passing this alongside the pointer keeps the wrapper reachable during the call, so it cannot
    // be finalized, and its native object freed, while native code runs. After delete, these
    // methods pass pointer 0.
    return RtspConnectionJNI.NBRtspConnection_isPaused(swigCPtr, this);
  }

  public void pause() {
    RtspConnectionJNI.NBRtspConnection_pause(swigCPtr, this);
  }

  public void playLive(boolean bWithAudio) {
    RtspConnectionJNI.NBRtspConnection_playLive(swigCPtr, this, bWithAudio);
  }

  public void playWithTimeline(String strId, String strTimeline, int nSpeed, boolean bFastPlay) {
    // The four overloads differ only in whether nSpeed and fExpectedSpeed are supplied. Each
    // overload maps to its own native entry point.
    RtspConnectionJNI.NBRtspConnection_playWithTimeline__SWIG_3(swigCPtr, this, strId, strTimeline, nSpeed, bFastPlay);
  }

  public void playWithTimeline(String strId, String strTimeline, int nSpeed, boolean bFastPlay, float fExpectedSpeed) {
    RtspConnectionJNI.NBRtspConnection_playWithTimeline__SWIG_2(swigCPtr, this, strId, strTimeline, nSpeed, bFastPlay, fExpectedSpeed);
  }

  public void playWithTimeline(String strId, String strTimeline, boolean bFastPlay) {
    RtspConnectionJNI.NBRtspConnection_playWithTimeline__SWIG_1(swigCPtr, this, strId, strTimeline, bFastPlay);
  }

  public void playWithTimeline(String strId, String strTimeline, boolean bFastPlay, float fExpectedSpeed) {
    RtspConnectionJNI.NBRtspConnection_playWithTimeline__SWIG_0(swigCPtr, this, strId, strTimeline, bFastPlay, fExpectedSpeed);
  }

  public void resume() {
    RtspConnectionJNI.NBRtspConnection_resume__SWIG_0(swigCPtr, this);
  }

  public void resume(String controlUrl) {
    // The overload chosen decides which native variant runs, with controlUrl and range forwarded
    // as given.
    RtspConnectionJNI.NBRtspConnection_resume__SWIG_1(swigCPtr, this, controlUrl);
  }

  public void resume(String controlUrl, String range) {
    RtspConnectionJNI.NBRtspConnection_resume__SWIG_2(swigCPtr, this, controlUrl, range);
  }

  public void seekToTime(String strTime) {
    RtspConnectionJNI.NBRtspConnection_seekToTime__SWIG_0(swigCPtr, this, strTime);
  }

  public void seekToTime(String strTime, String rtspUrl) {
    RtspConnectionJNI.NBRtspConnection_seekToTime__SWIG_1(swigCPtr, this, strTime, rtspUrl);
  }

  public void setPlaybackSpeed(float speed, String range) {
    // The variant taking nvtPlaylist forwards that extra string, and setPlaybackSpeedWithRtspUrl
    // sends a URL instead of a range.
    RtspConnectionJNI.NBRtspConnection_setPlaybackSpeed__SWIG_0(swigCPtr, this, speed, range);
  }

  public void setPlaybackSpeed(float speed, String range, String nvtPlaylist) {
    RtspConnectionJNI.NBRtspConnection_setPlaybackSpeed__SWIG_1(swigCPtr, this, speed, range, nvtPlaylist);
  }

  public void setPlaybackSpeedWithRtspUrl(float speed, String rtspUrl) {
    RtspConnectionJNI.NBRtspConnection_setPlaybackSpeedWithRtspUrl(swigCPtr, this, speed, rtspUrl);
  }

}
