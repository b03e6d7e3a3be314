/*
 * Java handle for a native RTSP connection. Each constructor builds the native object from an
 * NBCameraInfo and either a connection callback or a talk callback, optionally with a camera type,
 * then links this Java object to it through director_connect. Control calls such as stop, release
 * and setLogLevel pass the stored address to RtspConnectionJNI. The ownership flag and the address
 * decide whether delete() frees native memory, and ownership can be moved with
 * swigReleaseOwnership and swigTakeOwnership.
 */
package com.priveria.shc.rtsp;

public class NBBaseRtspConnection {
  private transient long swigCPtr;
  /**
   * True while this handle must free the native object; the public constructors set it, and
   * swigReleaseOwnership and swigDirectorDisconnect clear it.
   */
  protected transient boolean swigCMemOwn;

  protected NBBaseRtspConnection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBBaseRtspConnection obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so finalize and an explicit call cannot both free the object; clearing the flag
   * before the native delete and zeroing the address make any repeat call do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RtspConnectionJNI.delete_NBBaseRtspConnection(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setCameraType(int type) {
    RtspConnectionJNI.NBBaseRtspConnection_setCameraType(swigCPtr, this, type);
  }

  public void setLogLevel(NBLogLevel verbose) {
    // Only the level's integer code crosses to native code; a null level throws
    // NullPointerException here, before the native call.
    RtspConnectionJNI.NBBaseRtspConnection_setLogLevel(swigCPtr, this, verbose.swigValue());
  }

  public void stop() {
    RtspConnectionJNI.NBBaseRtspConnection_stop(swigCPtr, this);
  }

  public void release() {
    RtspConnectionJNI.NBBaseRtspConnection_release(swigCPtr, this);
  }

  public int getTutkConnectionType() {
    return RtspConnectionJNI.NBBaseRtspConnection_getTutkConnectionType(swigCPtr, this);
  }

  public NBBaseRtspConnection(NBCameraInfo cameraInfo, NBRtspConnectionCallback connectionCallback) {
    this(RtspConnectionJNI.new_NBBaseRtspConnection__SWIG_1(NBCameraInfo.getCPtr(cameraInfo), cameraInfo, NBRtspConnectionCallback.getCPtr(connectionCallback), connectionCallback), true);
    // Runs after this() has stored the address and set ownership to true, so the link call
    // receives the new native object and that flag.
    RtspConnectionJNI.NBBaseRtspConnection_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public NBBaseRtspConnection(NBCameraInfo cameraInfo, NBRtspConnectionCallback connectionCallback, int cameraType) {
    this(RtspConnectionJNI.new_NBBaseRtspConnection__SWIG_0(NBCameraInfo.getCPtr(cameraInfo), cameraInfo, NBRtspConnectionCallback.getCPtr(connectionCallback), connectionCallback, cameraType), true);
    RtspConnectionJNI.NBBaseRtspConnection_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public NBBaseRtspConnection(NBCameraInfo cameraInfo, NBTalkRtspConnectionCallback connectionCallback) {
    this(RtspConnectionJNI.new_NBBaseRtspConnection__SWIG_3(NBCameraInfo.getCPtr(cameraInfo), cameraInfo, NBTalkRtspConnectionCallback.getCPtr(connectionCallback), connectionCallback), true);
    RtspConnectionJNI.NBBaseRtspConnection_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public NBBaseRtspConnection(NBCameraInfo cameraInfo, NBTalkRtspConnectionCallback connectionCallback, int cameraType) {
    this(RtspConnectionJNI.new_NBBaseRtspConnection__SWIG_2(NBCameraInfo.getCPtr(cameraInfo), cameraInfo, NBTalkRtspConnectionCallback.getCPtr(connectionCallback), connectionCallback, cameraType), true);
    RtspConnectionJNI.NBBaseRtspConnection_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * Drops ownership before delete(), so the native object is not freed from here but the address
   * is still cleared.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Clears the local flag and reports the change through change_ownership, so a later delete() or
   * finalize only clears the address.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    RtspConnectionJNI.NBBaseRtspConnection_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    RtspConnectionJNI.NBBaseRtspConnection_change_ownership(this, swigCPtr, true);
  }

}
