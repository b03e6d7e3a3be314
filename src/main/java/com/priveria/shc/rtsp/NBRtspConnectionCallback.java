/*
 * Java side of the playback callback: the native connection reports pause state and received audio
 * and video frames through onPaused, onReceiveAudioFrame and onReceiveVideoFrame. The no-argument
 * constructor creates the native callback object and links this Java object to it. This lets
 * subclasses that override these methods be called from native code. Ownership and deletion follow
 * the same pointer-and-flag rules as the connection wrapper.
 */
package com.priveria.shc.rtsp;

public class NBRtspConnectionCallback extends NBBaseRtspConnectionCallback {
  private transient long swigCPtr;

  public NBRtspConnectionCallback() {
    this(RtspConnectionJNI.new_NBRtspConnectionCallback(), true);
    RtspConnectionJNI.NBRtspConnectionCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  protected NBRtspConnectionCallback(long cPtr, boolean cMemoryOwn) {
    super(RtspConnectionJNI.NBRtspConnectionCallback_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    // This runs when the native side detaches. Ownership is dropped so that delete does not free
    // the native object.
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    RtspConnectionJNI.NBRtspConnectionCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    RtspConnectionJNI.NBRtspConnectionCallback_change_ownership(this, swigCPtr, true);
  }

  protected static long getCPtr(NBRtspConnectionCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RtspConnectionJNI.delete_NBRtspConnectionCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void onPaused(boolean isPaused) {
    // The class check picks the native route. For a plain instance, the native virtual method
    // runs. For a subclass, reached through super.onPaused, the explicit base implementation is
    // called, so the call does not dispatch back into the Java override and recurse.
    if (getClass() == NBRtspConnectionCallback.class) RtspConnectionJNI.NBRtspConnectionCallback_onPaused(swigCPtr, this, isPaused); else RtspConnectionJNI.NBRtspConnectionCallback_onPausedSwigExplicitNBRtspConnectionCallback(swigCPtr, this, isPaused);
  }

  public void onReceiveAudioFrame(NBAudioFrame nbAudioFrame) {
    // The frame is handed over as its native pointer plus its wrapper, which stays reachable for
    // the duration of the call.
    if (getClass() == NBRtspConnectionCallback.class) RtspConnectionJNI.NBRtspConnectionCallback_onReceiveAudioFrame(swigCPtr, this, NBAudioFrame.getCPtr(nbAudioFrame), nbAudioFrame); else RtspConnectionJNI.NBRtspConnectionCallback_onReceiveAudioFrameSwigExplicitNBRtspConnectionCallback(swigCPtr, this, NBAudioFrame.getCPtr(nbAudioFrame), nbAudioFrame);
  }

  public void onReceiveVideoFrame(NBVideoFrame nbVideoFrame) {
    if (getClass() == NBRtspConnectionCallback.class) RtspConnectionJNI.NBRtspConnectionCallback_onReceiveVideoFrame(swigCPtr, this, NBVideoFrame.getCPtr(nbVideoFrame), nbVideoFrame); else RtspConnectionJNI.NBRtspConnectionCallback_onReceiveVideoFrameSwigExplicitNBRtspConnectionCallback(swigCPtr, this, NBVideoFrame.getCPtr(nbVideoFrame), nbVideoFrame);
  }

}
