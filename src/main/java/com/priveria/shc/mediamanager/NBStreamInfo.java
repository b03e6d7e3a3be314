/*
 * Java handle for a native stream-description record holding video settings (codec, width, height,
 * frame rate, bit rate, clock rate) and audio settings (codec, channels, bits per sample, sampling
 * rate, bit rate). Every accessor passes the stored native address and this object to a
 * MediaManagerJNI function, so no field value is kept on the Java side. The public constructor
 * allocates a native record that this object owns, and delete or finalization frees it once. The
 * compare and update methods pass another instance's address to native code, or zero for null.
 */
package com.priveria.shc.mediamanager;

public class NBStreamInfo {
  /**
   * Native address of the record. Zero means deleted, and every accessor passes it on unchanged.
   */
  private transient long swigCPtr;
  /**
   * True when this object must free the native record. False for records it was handed without
   * ownership.
   */
  protected transient boolean swigCMemOwn;

  protected NBStreamInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns zero for null, so native calls receive a zero address instead of this code throwing.
   */
  protected static long getCPtr(NBStreamInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native record if the object is collected without an explicit delete call.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Safe to call twice. Ownership is cleared before the native free and the address is zeroed
   * afterwards, so a second call, or finalize after delete, does nothing. A record this object
   * does not own only loses its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBStreamInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Sends the enum's integer value. A null codecType throws NullPointerException before any native
   * call.
   */
  public void setVideoCodecType(NBCodecType codecType) {
    MediaManagerJNI.NBStreamInfo_videoCodecType_set(swigCPtr, this, codecType.swigValue());
  }

  public NBCodecType getVideoCodecType() {
    // swigToEnum throws IllegalArgumentException if native code returns an integer that matches no
    // constant.
    return NBCodecType.swigToEnum(MediaManagerJNI.NBStreamInfo_videoCodecType_get(swigCPtr, this));
  }

  public void setVideoWidth(long videoWidth) {
    MediaManagerJNI.NBStreamInfo_videoWidth_set(swigCPtr, this, videoWidth);
  }

  public long getVideoWidth() {
    return MediaManagerJNI.NBStreamInfo_videoWidth_get(swigCPtr, this);
  }

  public void setVideoHeight(long videoHeight) {
    MediaManagerJNI.NBStreamInfo_videoHeight_set(swigCPtr, this, videoHeight);
  }

  public long getVideoHeight() {
    return MediaManagerJNI.NBStreamInfo_videoHeight_get(swigCPtr, this);
  }

  public void setVideoFrameRate(long videoFrameRate) {
    MediaManagerJNI.NBStreamInfo_videoFrameRate_set(swigCPtr, this, videoFrameRate);
  }

  public long getVideoFrameRate() {
    return MediaManagerJNI.NBStreamInfo_videoFrameRate_get(swigCPtr, this);
  }

  public void setVideoBitRate(long videoBitRate) {
    MediaManagerJNI.NBStreamInfo_videoBitRate_set(swigCPtr, this, videoBitRate);
  }

  public long getVideoBitRate() {
    return MediaManagerJNI.NBStreamInfo_videoBitRate_get(swigCPtr, this);
  }

  public void setVideoClockRate(long videoClockRate) {
    MediaManagerJNI.NBStreamInfo_videoClockRate_set(swigCPtr, this, videoClockRate);
  }

  public long getVideoClockRate() {
    return MediaManagerJNI.NBStreamInfo_videoClockRate_get(swigCPtr, this);
  }

  public void setAudioCodecType(NBCodecType codecType) {
    MediaManagerJNI.NBStreamInfo_audioCodecType_set(swigCPtr, this, codecType.swigValue());
  }

  public NBCodecType getAudioCodecType() {
    return NBCodecType.swigToEnum(MediaManagerJNI.NBStreamInfo_audioCodecType_get(swigCPtr, this));
  }

  public void setAudioChannels(long audioChannels) {
    MediaManagerJNI.NBStreamInfo_audioChannels_set(swigCPtr, this, audioChannels);
  }

  public long getAudioChannels() {
    return MediaManagerJNI.NBStreamInfo_audioChannels_get(swigCPtr, this);
  }

  public void setAudioBitsPerSample(long audioBitsPerSample) {
    MediaManagerJNI.NBStreamInfo_audioBitsPerSample_set(swigCPtr, this, audioBitsPerSample);
  }

  public long getAudioBitsPerSample() {
    return MediaManagerJNI.NBStreamInfo_audioBitsPerSample_get(swigCPtr, this);
  }

  public void setAudioSamplingRate(long audioSamplingRate) {
    MediaManagerJNI.NBStreamInfo_audioSamplingRate_set(swigCPtr, this, audioSamplingRate);
  }

  public long getAudioSamplingRate() {
    return MediaManagerJNI.NBStreamInfo_audioSamplingRate_get(swigCPtr, this);
  }

  public void setAudioBitRate(long audioBitRate) {
    MediaManagerJNI.NBStreamInfo_audioBitRate_set(swigCPtr, this, audioBitRate);
  }

  public long getAudioBitRate() {
    return MediaManagerJNI.NBStreamInfo_audioBitRate_get(swigCPtr, this);
  }

  public NBStreamInfo() {
    // Passes true, so the new record is owned here and freed by delete.
    this(MediaManagerJNI.new_NBStreamInfo(), true);
  }

  public boolean compareAudio(NBStreamInfo streamInfo) {
    // A null argument reaches native code as address zero through getCPtr.
    return MediaManagerJNI.NBStreamInfo_compareAudio(swigCPtr, this, NBStreamInfo.getCPtr(streamInfo), streamInfo);
  }

  public boolean compareVideo(NBStreamInfo streamInfo) {
    return MediaManagerJNI.NBStreamInfo_compareVideo(swigCPtr, this, NBStreamInfo.getCPtr(streamInfo), streamInfo);
  }

  public void updateAudio(NBStreamInfo streamInfo) {
    MediaManagerJNI.NBStreamInfo_updateAudio(swigCPtr, this, NBStreamInfo.getCPtr(streamInfo), streamInfo);
  }

  public void updateVideo(NBStreamInfo streamInfo) {
    MediaManagerJNI.NBStreamInfo_updateVideo(swigCPtr, this, NBStreamInfo.getCPtr(streamInfo), streamInfo);
  }

}
