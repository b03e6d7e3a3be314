/*
 * Java handle for a native media frame holding timing values, payload type, sequence number, size,
 * a byte payload, a retained flag and a codec type; NBAudioFrame extends it. Every accessor passes
 * the stored native address to RtspConnectionJNI, so the frame's data lives in native memory. The
 * codec type crosses the boundary as an int and is mapped back with NBMediaCodecType.swigToEnum.
 */
package com.priveria.shc.rtsp;

public class NBFrame {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBFrame(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBFrame obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * NBAudioFrame calls this after clearing its own address; the flag check and zeroed address make
   * a second call, including one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RtspConnectionJNI.delete_NBFrame(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long getTimestamp() {
    return RtspConnectionJNI.NBFrame_timestamp_get(swigCPtr, this);
  }

  public void setTimestamp(long value) {
    RtspConnectionJNI.NBFrame_timestamp_set(swigCPtr, this, value);
  }

  public long getNtpTimestamp() {
    return RtspConnectionJNI.NBFrame_ntpTimestamp_get(swigCPtr, this);
  }

  public void setNtpTimestamp(long value) {
    RtspConnectionJNI.NBFrame_ntpTimestamp_set(swigCPtr, this, value);
  }

  public long getTimestampFrequency() {
    return RtspConnectionJNI.NBFrame_timestampFrequency_get(swigCPtr, this);
  }

  public void setTimestampFrequency(long value) {
    RtspConnectionJNI.NBFrame_timestampFrequency_set(swigCPtr, this, value);
  }

  public long getSamplingRate() {
    return RtspConnectionJNI.NBFrame_samplingRate_get(swigCPtr, this);
  }

  public void setSamplingRate(long value) {
    RtspConnectionJNI.NBFrame_samplingRate_set(swigCPtr, this, value);
  }

  public long getPayloadType() {
    return RtspConnectionJNI.NBFrame_payloadType_get(swigCPtr, this);
  }

  public void setPayloadType(long value) {
    RtspConnectionJNI.NBFrame_payloadType_set(swigCPtr, this, value);
  }

  /**
   * Each call goes through JNI to native code, so reading the payload repeatedly crosses the
   * boundary each time.
   */
  public byte[] getData() {
    return RtspConnectionJNI.NBFrame_data_get(swigCPtr, this);
  }

  public void setData(byte[] value) {
    RtspConnectionJNI.NBFrame_data_set(swigCPtr, this, value);
  }

  public boolean getRetained() {
    return RtspConnectionJNI.NBFrame_retained_get(swigCPtr, this);
  }

  public void setRetained(boolean value) {
    RtspConnectionJNI.NBFrame_retained_set(swigCPtr, this, value);
  }

  public long getSequenceNo() {
    return RtspConnectionJNI.NBFrame_sequenceNo_get(swigCPtr, this);
  }

  public void setSequenceNo(long value) {
    RtspConnectionJNI.NBFrame_sequenceNo_set(swigCPtr, this, value);
  }

  public long getSize() {
    return RtspConnectionJNI.NBFrame_size_get(swigCPtr, this);
  }

  public void setSize(long value) {
    RtspConnectionJNI.NBFrame_size_set(swigCPtr, this, value);
  }

  public NBMediaCodecType getCodecType() {
    // Native code returns an int, which is turned into an instance by NBMediaCodecType.swigToEnum.
    return NBMediaCodecType.swigToEnum(RtspConnectionJNI.NBFrame_codecType_get(swigCPtr, this));
  }

  public void setCodecType(NBMediaCodecType value) {
    // A null value throws NullPointerException on swigValue() before the native call.
    RtspConnectionJNI.NBFrame_codecType_set(swigCPtr, this, value.swigValue());
  }

  public NBFrame() {
    // The new handle owns the native object, so delete() or finalize frees it.
    this(RtspConnectionJNI.new_NBFrame__SWIG_0(), true);
  }

  public NBFrame(NBFrame source) {
    // Asks native code to build a new object from the source's address and owns the result; a null
    // source passes address 0.
    this(RtspConnectionJNI.new_NBFrame__SWIG_1(NBFrame.getCPtr(source), source), true);
  }

}
