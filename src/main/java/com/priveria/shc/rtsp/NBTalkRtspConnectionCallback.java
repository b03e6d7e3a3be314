/*
 * Java side of the talk connection's callback, whose only notification is onConnectionComplete.
 * The public constructor creates the native object and links it to this Java object, so a subclass
 * override can be called from native code. Ownership and deletion follow the same pointer-and-flag
 * rules as the other wrappers.
 */
package com.priveria.shc.rtsp;

public class NBTalkRtspConnectionCallback extends NBBaseRtspConnectionCallback {
  private transient long swigCPtr;

  public NBTalkRtspConnectionCallback() {
    this(RtspConnectionJNI.new_NBTalkRtspConnectionCallback(), true);
    RtspConnectionJNI.NBTalkRtspConnectionCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  protected NBTalkRtspConnectionCallback(long cPtr, boolean cMemoryOwn) {
    super(RtspConnectionJNI.NBTalkRtspConnectionCallback_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    // Dropping ownership first leaves the native object for native code to free.
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    RtspConnectionJNI.NBTalkRtspConnectionCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    RtspConnectionJNI.NBTalkRtspConnectionCallback_change_ownership(this, swigCPtr, true);
  }

  protected static long getCPtr(NBTalkRtspConnectionCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RtspConnectionJNI.delete_NBTalkRtspConnectionCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void onConnectionComplete() {
    // A subclass calling super reaches the explicit base implementation rather than the virtual
    // one, which would route back into its own override.
    if (getClass() == NBTalkRtspConnectionCallback.class) RtspConnectionJNI.NBTalkRtspConnectionCallback_onConnectionComplete(swigCPtr, this); else RtspConnectionJNI.NBTalkRtspConnectionCallback_onConnectionCompleteSwigExplicitNBTalkRtspConnectionCallback(swigCPtr, this);
  }

}
