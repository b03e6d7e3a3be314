/*
 * Wraps a native video frame, a subtype of NBFrame, with getters and setters that read or write
 * its width, height and frame type directly in native memory. A copy constructor builds a new
 * native frame from another one. This Java object owns any native frame it creates itself.
 */
package com.priveria.shc.rtsp;

public class NBVideoFrame extends NBFrame {
  private transient long swigCPtr;

  protected NBVideoFrame(long cPtr, boolean cMemoryOwn) {
    super(RtspConnectionJNI.NBVideoFrame_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  public NBVideoFrame() {
    this(RtspConnectionJNI.new_NBVideoFrame__SWIG_0(), true);
  }

  public NBVideoFrame(NBVideoFrame orig) {
    // A null orig is passed as pointer 0.
    this(RtspConnectionJNI.new_NBVideoFrame__SWIG_1(NBVideoFrame.getCPtr(orig), orig), true);
  }

  protected static long getCPtr(NBVideoFrame obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The ownership check keeps a frame wrapped without ownership from being freed here.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RtspConnectionJNI.delete_NBVideoFrame(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public int getHeight() {
    return RtspConnectionJNI.NBVideoFrame_height_get(swigCPtr, this);
  }

  public NBFrameType getType() {
    // The native field is an integer, which is turned back into an NBFrameType constant.
    return NBFrameType.swigToEnum(RtspConnectionJNI.NBVideoFrame_type_get(swigCPtr, this));
  }

  public int getWidth() {
    return RtspConnectionJNI.NBVideoFrame_width_get(swigCPtr, this);
  }

  public void setHeight(int value) {
    RtspConnectionJNI.NBVideoFrame_height_set(swigCPtr, this, value);
  }

  public void setType(NBFrameType type) {
    // A null type throws NullPointerException before any native code runs.
    RtspConnectionJNI.NBVideoFrame_type_set(swigCPtr, this, type.swigValue());
  }

  public void setWidth(int value) {
    RtspConnectionJNI.NBVideoFrame_width_set(swigCPtr, this, value);
  }

}
