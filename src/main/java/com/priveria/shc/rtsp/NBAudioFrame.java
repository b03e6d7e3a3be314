/*
 * Java handle for a native audio frame that adds channel and bits fields to the generic NBFrame
 * handle. Every accessor passes the stored native address to RtspConnectionJNI. The parent keeps
 * an upcast view of the same native object, and delete() clears this level before the parent's.
 */
package com.priveria.shc.rtsp;

public class NBAudioFrame extends NBFrame {
  private transient long swigCPtr;

  protected NBAudioFrame(long cPtr, boolean cMemoryOwn) {
    // The parent gets the address converted by NBAudioFrame_SWIGUpcast, while this class keeps the
    // unconverted one for its own native calls.
    super(RtspConnectionJNI.NBAudioFrame_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBAudioFrame obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees native memory only while this handle owns it, then zeroes the address so a later call or
   * finalize does nothing here, and finally lets NBFrame drop its own address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RtspConnectionJNI.delete_NBAudioFrame(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public short getChannel() {
    return RtspConnectionJNI.NBAudioFrame_channel_get(swigCPtr, this);
  }

  public void setChannel(short value) {
    RtspConnectionJNI.NBAudioFrame_channel_set(swigCPtr, this, value);
  }

  public short getBits() {
    return RtspConnectionJNI.NBAudioFrame_bits_get(swigCPtr, this);
  }

  public void setBits(short value) {
    RtspConnectionJNI.NBAudioFrame_bits_set(swigCPtr, this, value);
  }

  public NBAudioFrame() {
    // The new handle owns the native object, so delete() or finalize frees it.
    this(RtspConnectionJNI.new_NBAudioFrame__SWIG_0(), true);
  }

  public NBAudioFrame(NBAudioFrame source) {
    this(RtspConnectionJNI.new_NBAudioFrame__SWIG_1(NBAudioFrame.getCPtr(source), source), true);
  }

}
