/*
 * Native-backed callback for frame-rate reports, which Java subclasses can override and native
 * code can invoke. The constructor allocates the native object and then connects it back to this
 * Java instance. The ownership methods move responsibility for freeing the native object between
 * Java and native code.
 */
package com.priveria.shc.mediamanager;

public class NBStreamMonitoringCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NBStreamMonitoringCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NBStreamMonitoringCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MediaManagerJNI.delete_NBStreamMonitoringCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void onFpsReported(String inTrackId, float inFps, float inAverageFps, float inPeakFps) {
    // Uses the plain native call only for this exact class. A subclass goes through the explicit
    // base-class entry instead, so calling super does not loop back into the override.
    if (getClass() == NBStreamMonitoringCallback.class) MediaManagerJNI.NBStreamMonitoringCallback_onFpsReported(swigCPtr, this, inTrackId, inFps, inAverageFps, inPeakFps); else MediaManagerJNI.NBStreamMonitoringCallback_onFpsReportedSwigExplicitNBStreamMonitoringCallback(swigCPtr, this, inTrackId, inFps, inAverageFps, inPeakFps);
  }

  public NBStreamMonitoringCallback() {
    this(MediaManagerJNI.new_NBStreamMonitoringCallback(), true);
    // Must run after the line above, because the connection needs the address it sets.
    MediaManagerJNI.NBStreamMonitoringCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  protected void swigDirectorDisconnect() {
    // Clears ownership first, so delete only drops the address and frees nothing.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // After this call, delete no longer frees the native object and leaves that to native code.
    MediaManagerJNI.NBStreamMonitoringCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    MediaManagerJNI.NBStreamMonitoringCallback_change_ownership(this, swigCPtr, true);
  }

}
