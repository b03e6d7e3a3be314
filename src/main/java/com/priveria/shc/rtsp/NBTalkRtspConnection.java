/*
 * Java handle to a native talk connection built from camera info: startTalk opens the talk
 * session, sendAudioData pushes audio bytes, and stopTalk ends the session. Each returns the
 * native result as a boolean. Construction, linking of the Java object, ownership transfer and
 * deletion work as in the playback connection, with the talk callback passed by its native
 * pointer.
 */
package com.priveria.shc.rtsp;

public class NBTalkRtspConnection extends NBBaseRtspConnection {
  private transient long swigCPtr;

  protected NBTalkRtspConnection(long cPtr, boolean cMemoryOwn) {
    super(RtspConnectionJNI.NBTalkRtspConnection_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  public NBTalkRtspConnection(com.priveria.shc.rtsp.NBCameraInfo cameraInfo, com.priveria.shc.rtsp.NBTalkRtspConnectionCallback callback) {
    this(RtspConnectionJNI.new_NBTalkRtspConnection__SWIG_1(NBCameraInfo.getCPtr(cameraInfo), cameraInfo, NBTalkRtspConnectionCallback.getCPtr(callback), callback), true);
    // This links the Java object to the native one only after this(...) has stored the pointer and
    // ownership flag.
    RtspConnectionJNI.NBTalkRtspConnection_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public NBTalkRtspConnection(com.priveria.shc.rtsp.NBCameraInfo cameraInfo, com.priveria.shc.rtsp.NBTalkRtspConnectionCallback callback, int reserveCount) {
    this(RtspConnectionJNI.new_NBTalkRtspConnection__SWIG_0(NBCameraInfo.getCPtr(cameraInfo), cameraInfo, NBTalkRtspConnectionCallback.getCPtr(callback), callback, reserveCount), true);
    RtspConnectionJNI.NBTalkRtspConnection_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    RtspConnectionJNI.NBTalkRtspConnection_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    RtspConnectionJNI.NBTalkRtspConnection_change_ownership(this, swigCPtr, true);
  }

  protected static long getCPtr(NBTalkRtspConnection obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Calls after the first find a zero pointer and skip the native free.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RtspConnectionJNI.delete_NBTalkRtspConnection(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public boolean sendAudioData(byte[] audioData, int length) {
    // length travels separately from the array, and the Java side does not compare it with
    // audioData.length.
    return RtspConnectionJNI.NBTalkRtspConnection_sendAudioData(swigCPtr, this, audioData, length);
  }

  public boolean startTalk() {
    return RtspConnectionJNI.NBTalkRtspConnection_startTalk__SWIG_0(swigCPtr, this);
  }

  public boolean startTalk(String controlUrl, int talkMode) {
    // Unlike the no-argument form, this overload forwards a control URL and an integer talk mode.
    return RtspConnectionJNI.NBTalkRtspConnection_startTalk__SWIG_1(swigCPtr, this, controlUrl, talkMode);
  }

  public boolean stopTalk() {
    return RtspConnectionJNI.NBTalkRtspConnection_stopTalk(swigCPtr, this);
  }

}
