/*
 * Shows a fisheye camera image through a GLSurfaceView that acts as its own renderer and passes
 * lens setup, view mode, decoded frames, touch gestures and drawing to a static native dewarping
 * library loaded when the class initialises. Each constructor runs init, which resets isFail,
 * sends ceiling orientation, PTZ mode and the static lensName to native code, builds the gesture
 * detectors and starts continuous rendering. Frames from setDecodedFrame(Bitmap) are accepted only
 * after onSurfaceChanged has sized the native side. Lens name, fail flag, listeners and the
 * last-built view are static, so they are shared by all instances and used by the static native
 * error callback.
 */
package com.belnelia.fisheye;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.belnelia.thirdparty.fisheye.DewarpingStateListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SurfaceView for fisheye lens dewarping
 */
public class FisheyeSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

    /**
     * Each constructor overwrites this with the new instance, and nativeCallbackError changes the
     * background of that view.
     */
    static FisheyeSurfaceView fisheyeSurfaceView;

    public static final int GL_VER = 2;
    public static final String[] JNI_LIBS = new String[]{"IMV1", "Fisheye"};

    /**
     * Static so that setLens, called before init in the lens constructor, reaches nativeInitLens;
     * the choice also carries over to later instances.
     */
    static String lensName = LensModel.PNF9010R.getLensName();

    /**
     * Set only by a nonzero nativeCallbackError code; while true, setDecodedFrame(Bitmap) drops
     * frames and close() calls nativeDone instead of resetting the view.
     */
    static boolean isFail = false;
    private static DewarpingStateListener dewarpingStateCallback;
    static FailListener failListener;

    /**
     * Per instance; once set by onDestory, onTouchEvent and onDrawFrame stop calling native code.
     */
    private boolean isRelease = false;
    /**
     * True during a pinch, so single-pointer moves are not also sent as drags.
     */
    boolean inZoom = false;
    boolean isFirstDraw = false;
    /**
     * Becomes true only when onSurfaceChanged has resized the native side with a valid surface;
     * double taps and bitmap frames are ignored until then.
     */
    boolean isSurfaceCreated = false;

    /**
     * Interface for occur an error.
     */
    public interface FailListener {
        void onError(int error);
    }

    /**
     * Double tap listener.
     */
    class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps that arrive before the first valid onSurfaceChanged are dropped.
            if(isSurfaceCreated) {
                nativeDoubleTap(e.getX(), e.getY());
            }
            return super.onDoubleTap(e);
        }
    }

    /**
     * Scale Listener.
     */
    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            inZoom = true;
            float scaleFactor = detector.getScaleFactor();
            // Turns the detector's ratio into a zoom step: spreading to 1.1 gives -0.1, so -10 is
            // sent, and pinching to 0.9 sends 10.
            scaleFactor = 1.0f - scaleFactor;
            nativeSetZoom(scaleFactor * 100.0f);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            inZoom = false;
            // Sends zero and clears inZoom, so later single-finger moves are forwarded as drags
            // again.
            nativeSetZoom(0.0f);
        }
    }

    public GestureDetector mDoubleTapDetector;
    public ScaleGestureDetector mScaleDetector;


    public FisheyeSurfaceView(Context context) {
        super(context);
        fisheyeSurfaceView = this;
        init();
    }

    public FisheyeSurfaceView(Context context, String lens) {
        super(context);
        fisheyeSurfaceView = this;

        // A null lens keeps the current static lensName.
        if (lens != null) {
            setLens(lens);
        }
        init();
    }

    public FisheyeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fisheyeSurfaceView = this;
        init();
    }

    /**
     * Static, so it works on the shared native state: it first notifies onClose, then either
     * resets the view to PTZ and ceiling orientation or, after a failure, shuts the native module
     * down.
     */
    public static void close() {
        if (dewarpingStateCallback != null) {
            dewarpingStateCallback.onClose();
        }
        if (!isFail) {
            nativeSetViewType(DewarpMode.PTZ.ordinal());
            nativeSetCameraOrientation(InstallType.CEILING.ordinal());
        }else {
            FisheyeSurfaceView.nativeDone();
        }
    }

    /**
     * setEGLContextClientVersion and setEGLConfigChooser must come before setRenderer, which
     * starts the GL thread; the native mode, orientation and lens calls here run before any
     * surface exists.
     */
    private void init() {
        isFail = false;

        setBackgroundColor(Color.BLACK);
        setEGLContextClientVersion(GL_VER);
        setInstallType(InstallType.CEILING);
        setDewarpMode(DewarpMode.PTZ);
        nativeInitLens(lensName);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        mDoubleTapDetector = new GestureDetector(getContext(), new DoubleTapListener());
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        setZOrderMediaOverlay(true);
        setRenderer(this);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }


    /**
     * Only the first call runs nativeDone.
     */
    public void onDestory() {
        if (!isRelease) {
            isRelease = true;
            nativeDone();
        }
    }

    /**
     * Touch event handler.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRelease) {
            return super.onTouchEvent(event);
        }

        // Both detectors get every event, even during a pinch, so their gesture state stays
        // current.
        mScaleDetector.onTouchEvent(event);
        mDoubleTapDetector.onTouchEvent(event);

        if (inZoom) {
            return super.onTouchEvent(event);
        }

        // getAction is not masked, so only single-pointer down, move and up match;
        // secondary-pointer events fall through.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                nativeActionDown(event.getX(), event.getY());
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() > 0) {
                    nativeActionMove(event.getX(), event.getY());
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                nativeActionUp();
                break;
            }
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        try {

            // Uses the view's own width and height, not the callback arguments.
            if (getHolder().getSurface().isValid()) {
                nativeResize(getWidth(), getHeight());
                isSurfaceCreated = true;
            }
        } catch (Exception ex) {
            // The exception is discarded; isSurfaceCreated stays false, so frames and double taps
            // keep being ignored.
            ex.getMessage();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (isRelease) {
            return;
        }

        try {
            // In continuous mode this is called every frame, but nothing is drawn while the view
            // is not VISIBLE.
            if (getVisibility() == VISIBLE) {
                nativeRender();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returns true without calling super, so the event is reported as consumed and is not sent
        // through View's normal dispatch to onTouchEvent.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The native pause follows the GL thread's pause.
        nativePause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Passes a decoded bitmap frame to the dewarping module.
     */
    public void setDecodedFrame(Bitmap decodedImage, int width, int heigth, int imagePixels) {
        // Drops the frame after a failure, for a null bitmap, or before the surface is sized; the
        // int[] overload checks only for a non-empty array.
        if (!isFail && decodedImage != null) {
            if (isSurfaceCreated) {
                int[] pixels = BitmapConverter.toPixels(decodedImage);
                setDecodedFrame(pixels, width, heigth, imagePixels);
            }
        }
    }

    public void setDecodedFrame(int[] decodedImage, int width, int height, int imagePixels) {
        if (decodedImage != null && decodedImage.length > 0) {
            nativeLoadNextPixels(decodedImage, width, height);
        }
    }

    /**
     * Close the fisheye lens dewarping module.
     */
    public void release() {
        nativeDone();
    }

    /**
     * Do initialize the fisheye lens dewarping module
     */
    public void fisheyeInit() {
        nativeInit();
    }

    /**
     * Set dewarping mode
     */
    public void setDewarpMode(int mode) {
        nativeSetViewType(mode);
    }

    public void setDewarpMode(DewarpMode mode) {
        setDewarpMode(mode.ordinal());
    }


    /**
     * Set camera installed type.
     */
    public void setInstallType(InstallType type) {
        // Sends the enum's getValue() code, while setDewarpMode sends the ordinal.
        setInstallType(type.getValue());
    }

    public void setInstallType(int type) {
        nativeSetCameraOrientation(type);
    }

    /**
     * Changes only lensName, which native code reads in init, so it affects the next
     * initialisation. Hyphens are removed, then each candidate name is tested in turn for
     * containing the input or being contained in it: "XNF-8010R" becomes "XNF8010R", misses
     * QNF8010 and matches XNF8010R, while "8010" already matches QNF8010.
     */
    public void setLens(String name) {
        name = name.replace("-", "");


        // Each condition assigns the constant it tests, so the empty branches leave model at the
        // lens that matched; if none match, PNF9010R is used.
        LensModel model = LensModel.QNF8010;
        if (model.name().contains(name) || name.contains(model.name())) {

        } else if ((model = LensModel.XNF8010R).name().contains(name) || name.contains(model.name())) {

        } else if ((model = LensModel.SNF8010).name().contains(name) || name.contains(model.name())) {

        } else if ((model = LensModel.HCF8010V).name().contains(name) || name.contains(model.name())) {

        } else {
            model = LensModel.PNF9010R;
        }
        lensName = model.getLensName();
    }

    public void setOnFailListener(FailListener failListener) {
        // Static, so the last listener set on any instance receives errors from all of them.
        FisheyeSurfaceView.failListener = failListener;
    }

    public void setDewarpingStateListener(DewarpingStateListener dewarpingStateCallback) {
        FisheyeSurfaceView.dewarpingStateCallback = dewarpingStateCallback;
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    public void setBackgroundBlack(final boolean isBlack) {
        // setBackgroundColor must run on the UI thread; with an Activity context the change is
        // posted there, otherwise it is applied on the calling thread.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setBackgroundColor(isBlack ? Color.BLACK : Color.TRANSPARENT);
                }
            });
        } else {
            setBackgroundColor(isBlack ? Color.BLACK : Color.TRANSPARENT);
        }
    }

    // native
    private static native void nativeInit();

    private static native void nativeInitLens(String lens_name);

    private static native void nativeResize(int width, int height);

    private static native void nativeDone();

    private static native void nativePause();

    private static native void nativeLoadNext(byte[] pixels, int width, int height, int imagePixels);
    private static native void nativeLoadNextYUV(byte[] pixels, int width, int height);
    private static native void nativeLoadNextBuffer(int[] pixels, int width, int height);

    private static native void nativeLoadNextPixels(int[] _pixels, int width, int height);

    private static native void nativeLoadNextPicture(String picturePath);

    private static native void nativeRender();

    private static native void nativeActionDown(float x, float y);

    private static native void nativeActionUp();

    private static native void nativeActionMove(float x, float y);

    private static native void nativeDoubleTap(float x, float y);

    private static native void nativeSetViewType(int type);

    private static native void nativeSetZoom(float zoom);

    private static native void nativeSetCameraOrientation(int orientation);

    static {
        // Runs once when the class is initialised; if a library fails to load, the class fails to
        // initialise and the view cannot be used.
        for (String item : JNI_LIBS) {
            System.loadLibrary(item);
        }
        isFail = false;
    }

    /**
     * Entry point called with a native error code. Zero means success. Nonzero sets isFail,
     * notifies failListener and runs close(), which then calls nativeDone. onSuccess is called and
     * the background is made transparent in both cases.
     */
    public static void nativeCallbackError(int error) {
        JSONObject object = new JSONObject();
        if (error != 0) {
            try {
                isFail = true;
                if (failListener != null) {
                    failListener.onError(error);
                }
                // isFail is already true here, so close() calls nativeDone rather than resetting
                // the view mode.
                close();
                object.put("value", "dewraping_error");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (dewarpingStateCallback != null) {
            dewarpingStateCallback.onSuccess();
        }

        if (fisheyeSurfaceView != null) {
            // Removing the black background shows the GL surface, which a SurfaceView's background
            // would otherwise cover.
            fisheyeSurfaceView.setBackgroundBlack(false);
        }
    }

}
