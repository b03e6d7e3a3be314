/*
 * Java handle for a native callback object with two events, connection ready and disconnected,
 * open to subclassing. Each event method picks its native entry point by class: an instance of
 * exactly this class calls the regular function, any subclass instance calls the SwigExplicit
 * variant. The no-argument constructor creates the native object and links it to this Java object
 * with director_connect.
 */
package com.priveria.shc.rtsp;

public class NBBaseRtspConnectionCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBBaseRtspConnectionCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBBaseRtspConnectionCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and guarded by the flag and a zeroed address, so repeat calls and finalize after
   * an explicit delete() do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RtspConnectionJNI.delete_NBBaseRtspConnectionCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void onConnectionReady() {
    // getClass() compares the exact runtime class, so a subclass instance takes the SwigExplicit
    // path even when it does not override this method.
    if (getClass() == NBBaseRtspConnectionCallback.class) RtspConnectionJNI.NBBaseRtspConnectionCallback_onConnectionReady(swigCPtr, this); else RtspConnectionJNI.NBBaseRtspConnectionCallback_onConnectionReadySwigExplicitNBBaseRtspConnectionCallback(swigCPtr, this);
  }

  public void onDisconnected(NBDisconnectedReason disconnectedReason) {
    // A null reason throws NullPointerException on swigValue() before either native call is made.
    if (getClass() == NBBaseRtspConnectionCallback.class) RtspConnectionJNI.NBBaseRtspConnectionCallback_onDisconnected(swigCPtr, this, disconnectedReason.swigValue()); else RtspConnectionJNI.NBBaseRtspConnectionCallback_onDisconnectedSwigExplicitNBBaseRtspConnectionCallback(swigCPtr, this, disconnectedReason.swigValue());
  }

  public NBBaseRtspConnectionCallback() {
    this(RtspConnectionJNI.new_NBBaseRtspConnectionCallback(), true);
    RtspConnectionJNI.NBBaseRtspConnectionCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  /**
   * Clears ownership first so delete() only zeroes the address and leaves the native object alone.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    RtspConnectionJNI.NBBaseRtspConnectionCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    RtspConnectionJNI.NBBaseRtspConnectionCallback_change_ownership(this, swigCPtr, true);
  }

}
