/*
 * Java handle for a native record of camera connection settings: identifiers, RTSP URL, two
 * passwords, transport type and HTTP tunnel port. Each getter and setter passes the stored native
 * address to RtspConnectionJNI, so the values live in native memory and nothing is kept in Java
 * fields. NBBaseRtspConnection's constructors read the address through getCPtr when building a
 * connection.
 */
package com.priveria.shc.rtsp;

public class NBCameraInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBCameraInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null object yields address 0, which callers such as NBBaseRtspConnection's constructors pass
   * on to native code unchanged.
   */
  protected static long getCPtr(NBCameraInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * After this runs the address is 0, and any later accessor call passes that 0 to native code.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RtspConnectionJNI.delete_NBCameraInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setTutkUid(String tutkUid) {
    RtspConnectionJNI.NBCameraInfo_tutkUid_set(swigCPtr, this, tutkUid);
  }

  public String getTutkUid() {
    return RtspConnectionJNI.NBCameraInfo_tutkUid_get(swigCPtr, this);
  }

  public void setRtspId(String rtspId) {
    RtspConnectionJNI.NBCameraInfo_rtspId_set(swigCPtr, this, rtspId);
  }

  public String getRtspId() {
    return RtspConnectionJNI.NBCameraInfo_rtspId_get(swigCPtr, this);
  }

  public void setRtspUrl(String rtspUrl) {
    RtspConnectionJNI.NBCameraInfo_rtspUrl_set(swigCPtr, this, rtspUrl);
  }

  public String getRtspUrl() {
    return RtspConnectionJNI.NBCameraInfo_rtspUrl_get(swigCPtr, this);
  }

  public void setRtspPassword(String rtspPassword) {
    RtspConnectionJNI.NBCameraInfo_rtspPassword_set(swigCPtr, this, rtspPassword);
  }

  public String getRtspPassword() {
    return RtspConnectionJNI.NBCameraInfo_rtspPassword_get(swigCPtr, this);
  }

  public void setRtspMultiPassword(String rtspMultiPassword) {
    RtspConnectionJNI.NBCameraInfo_rtspMultiPassword_set(swigCPtr, this, rtspMultiPassword);
  }

  public String getRtspMultiPassword() {
    return RtspConnectionJNI.NBCameraInfo_rtspMultiPassword_get(swigCPtr, this);
  }

  public void setTransportType(int transportType) {
    RtspConnectionJNI.NBCameraInfo_transportType_set(swigCPtr, this, transportType);
  }

  public int getTransportType() {
    return RtspConnectionJNI.NBCameraInfo_transportType_get(swigCPtr, this);
  }

  public void setTunnelOverHTTPPort(int tunnelOverHTTPPort) {
    RtspConnectionJNI.NBCameraInfo_tunnelOverHTTPPort_set(swigCPtr, this, tunnelOverHTTPPort);
  }

  public int getTunnelOverHTTPPort() {
    return RtspConnectionJNI.NBCameraInfo_tunnelOverHTTPPort_get(swigCPtr, this);
  }

  /**
   * The answer is computed in native code from the native object; no Java state is read.
   */
  public boolean isTutk() {
    return RtspConnectionJNI.NBCameraInfo_isTutk(swigCPtr, this);
  }

  public NBCameraInfo() {
    // The new handle owns the native object, so delete() or finalize frees it.
    this(RtspConnectionJNI.new_NBCameraInfo__SWIG_0(), true);
  }

  public NBCameraInfo(NBCameraInfo cameraInfo) {
    // Asks native code to build a new object from the source's address; the new handle owns the
    // result whatever the source's ownership, and a null source passes address 0.
    this(RtspConnectionJNI.new_NBCameraInfo__SWIG_1(NBCameraInfo.getCPtr(cameraInfo), cameraInfo), true);
  }

}
