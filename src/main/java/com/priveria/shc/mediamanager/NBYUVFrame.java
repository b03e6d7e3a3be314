/*
 * Java handle for a native YUV frame, built either from three plane arrays plus width, height and
 * an extra width argument, or from another frame. The plane methods pass a caller array and an
 * offset to native code for the luma, blue-chroma and red-chroma planes and return an int. The
 * paired length methods report each plane's length from native code, and the payload methods do
 * the same for the whole payload. Ownership and deletion follow the same rules as the other native
 * handles in this package.
 */
package com.priveria.shc.mediamanager;

public class NBYUVFrame {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBYUVFrame(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBYUVFrame obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native frame only while owned, then zeroes the address, so repeated calls do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBYUVFrame(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public NBYUVFrame(byte[] bytes, byte[] bytes1, byte[] bytes2, int width, int height, int advancedFrameWidth) {
    // The new frame is owned by this object and freed by delete.
    this(MediaManagerJNI.new_NBYUVFrame__SWIG_0(bytes, bytes1, bytes2, width, height, advancedFrameWidth), true);
  }

  public NBYUVFrame(NBYUVFrame obj) {
    // A null source reaches native code as address zero.
    this(MediaManagerJNI.new_NBYUVFrame__SWIG_1(NBYUVFrame.getCPtr(obj), obj), true);
  }

  public int getLuma(byte[] bytes, int offset) {
    return MediaManagerJNI.NBYUVFrame_getLuma(swigCPtr, this, bytes, offset);
  }

  public int getChromaB(byte[] bytes, int offset) {
    return MediaManagerJNI.NBYUVFrame_getChromaB(swigCPtr, this, bytes, offset);
  }

  public int getChromaR(byte[] bytes, int offset) {
    return MediaManagerJNI.NBYUVFrame_getChromaR(swigCPtr, this, bytes, offset);
  }

  public int getLumaLength() {
    return MediaManagerJNI.NBYUVFrame_getLumaLength(swigCPtr, this);
  }

  public int getChromaBLength() {
    return MediaManagerJNI.NBYUVFrame_getChromaBLength(swigCPtr, this);
  }

  public int getChromaRLength() {
    return MediaManagerJNI.NBYUVFrame_getChromaRLength(swigCPtr, this);
  }

  public int getPayload(byte[] bytes, int payloadLength) {
    return MediaManagerJNI.NBYUVFrame_getPayload(swigCPtr, this, bytes, payloadLength);
  }

  public int getPayloadLength() {
    return MediaManagerJNI.NBYUVFrame_getPayloadLength(swigCPtr, this);
  }

}
