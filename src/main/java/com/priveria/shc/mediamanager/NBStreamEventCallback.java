/*
 * Java side of a native stream event callback that reports decoding success and presentation time.
 * The public constructor creates the native object and connects it to this Java instance, so
 * native calls can reach overrides in subclasses. ownsNative decides whether delete(), which
 * finalize() also runs, frees the native object or only clears the pointer.
 */
package com.priveria.shc.mediamanager;

/**
 * 비디오 콜백을 입력받는다.
 *
 */
public class NBStreamEventCallback {
  protected transient boolean ownsNative;
  private transient long nativePtr;

  protected NBStreamEventCallback(long nativePtr, boolean ownsNative) {
    this.ownsNative = ownsNative;
    this.nativePtr = nativePtr;
  }

  protected static long getCPtr(NBStreamEventCallback obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (ownsNative) {
        ownsNative = false;
        MediaManagerJNI.delete_NBStreamEventCallback(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public void onVideoDecodingSuccess() {
    // An instance of exactly this class calls the plain native method, while a subclass instance
    // uses the SwigExplicit entry instead.
    if (getClass() == NBStreamEventCallback.class) MediaManagerJNI.NBStreamEventCallback_onVideoDecodingSuccess(nativePtr, this); else MediaManagerJNI.NBStreamEventCallback_onVideoDecodingSuccessSwigExplicitNBStreamEventCallback(nativePtr, this);
  }

  public void onVideoPresentationTime(long presentaionTimeMicro) {
    if (getClass() == NBStreamEventCallback.class) MediaManagerJNI.NBStreamEventCallback_onVideoPresentationTime(nativePtr, this, presentaionTimeMicro); else MediaManagerJNI.NBStreamEventCallback_onVideoPresentationTimeSwigExplicitNBStreamEventCallback(nativePtr, this, presentaionTimeMicro);
  }

  public NBStreamEventCallback() {
    this(MediaManagerJNI.new_NBStreamEventCallback(), true);
    MediaManagerJNI.NBStreamEventCallback_director_connect(this, nativePtr, ownsNative, true);
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first makes delete() zero the pointer without freeing the native object.
    ownsNative = false;
    delete();
  }

  public void swigReleaseOwnership() {
    ownsNative = false;
    MediaManagerJNI.NBStreamEventCallback_change_ownership(this, nativePtr, false);
  }

  public void swigTakeOwnership() {
    ownsNative = true;
    MediaManagerJNI.NBStreamEventCallback_change_ownership(this, nativePtr, true);
  }

}
