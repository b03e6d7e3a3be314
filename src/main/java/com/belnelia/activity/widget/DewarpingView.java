/*
 * Hosts a fisheye dewarping surface inside a frame and turns confirmed single taps into clicks.
 * initFisheyeView must be called first: it creates the surface for the given model, fills the
 * frame with it, builds the gesture detector and schedules the switch to quad mode. Before that,
 * the setters and frame pushes do nothing because the surface is null, and touch handling throws
 * because the detector is unset. Each touch goes to both the detector and the surface view.
 */
package com.belnelia.activity.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.GestureDetectorCompat;

import com.belnelia.thirdparty.fisheye.DewarpingStateListener;
import com.belnelia.fisheye.DewarpMode;
import com.belnelia.fisheye.FisheyeSurfaceView;
import com.belnelia.fisheye.InstallType;

import kotlin.jvm.internal.Intrinsics;

public final class DewarpingView extends FrameLayout implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    /**
     * Set only by initFisheyeView; touch handling throws while this is null.
     */
    private GestureDetectorCompat gestureDetector;
    private FisheyeSurfaceView fisheyeSurfaceView;
    /**
     * Filled by either setClickListener or setOnClickListener and fired only from
     * onSingleTapConfirmed.
     */
    private View.OnClickListener clickListener;

    public final FisheyeSurfaceView getFisheyeSurfaceView() {
        return this.fisheyeSurfaceView;
    }

    public final void setFisheyeSurfaceView(FisheyeSurfaceView surfaceView) {
        this.fisheyeSurfaceView = surfaceView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if(clickListener != null) clickListener.onClick(this);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        return true;
    }

    /**
     * The detector's result is ignored by both touch methods, so these return values have no
     * effect; only onSingleTapConfirmed acts.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {}

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {}

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }


    public final void initFisheyeView(final Context context, String model) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        fisheyeSurfaceView = new FisheyeSurfaceView(context, model);

        // The -1 values are MATCH_PARENT, so the surface fills the frame.
        LayoutParams params = new LayoutParams(-1, -1);
        addView(fisheyeSurfaceView, params);

        gestureDetector = new GestureDetectorCompat(context, this);
        // With a double-tap listener set, the detector reports a single tap only after the
        // double-tap timeout, so a double tap never fires the click listener.
        gestureDetector.setOnDoubleTapListener(this);

        GLSurfaceView surfaceView = fisheyeSurfaceView;

        if(surfaceView != null) {
            // The switch to quad mode runs one second after the surface is added.
            surfaceView.postDelayed(() -> setModeDelayed(this), 1000L);
        }
    }

    // Switches the view to quad mode; the caller posts it a second late
    private static final void setModeDelayed(DewarpingView view) {
        // The surface may throw a checked exception, which is passed on unchanged without being
        // declared.
        try {
            Intrinsics.checkNotNullParameter(view, "this$0");
            view.setMode(DewarpMode.QUAD);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void releaseView() {
        FisheyeSurfaceView surfaceView = this.fisheyeSurfaceView;
        if(surfaceView != null) {
            // Only forwards to the surface's onDestory; the view stays attached to the frame.
            surfaceView.onDestory();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        GestureDetectorCompat detector = this.gestureDetector;
        // Touches arriving before initFisheyeView throw here.
        if(this.gestureDetector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDetector");
            detector = null;
        }

        detector.onTouchEvent(ev);


        FisheyeSurfaceView surfaceView = this.fisheyeSurfaceView;
        if(surfaceView != null) {
            surfaceView.onTouchEvent(ev);
        }

        // Each event also reaches the normal view dispatch after the detector and surface have
        // seen it.
        return super.dispatchTouchEvent(ev);
    }

    public final void pushDecodedFrame(int[] buffer, int width, int height) {
        FisheyeSurfaceView surfaceView = fisheyeSurfaceView;
        if (surfaceView != null) {
            // Frames pushed before initFisheyeView are dropped.
            surfaceView.setDecodedFrame(buffer, width, height, 0);
        }
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    /**
     * Unlike setOnClickListener, this does not register the listener with View, so only detector
     * taps reach it.
     */
    public final void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        GestureDetectorCompat detector = this.gestureDetector;
        if(this.gestureDetector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDetector");
            detector = null;
        }

        detector.onTouchEvent(ev);
        FisheyeSurfaceView surfaceView = this.fisheyeSurfaceView;
        if(surfaceView != null) {
            surfaceView.onTouchEvent(ev);
        }

        return super.onTouchEvent(ev);
    }

    public final void setDewarpingStateListener(DewarpingStateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "l");
        FisheyeSurfaceView surfaceView = this.fisheyeSurfaceView;
        if (surfaceView != null) {
            surfaceView.setDewarpingStateListener(listener);
        }
    }

    public final void setLens(String lens) {
        Intrinsics.checkNotNullParameter(lens, "lens");
        FisheyeSurfaceView surfaceView = fisheyeSurfaceView;
        if (surfaceView != null) {
            surfaceView.setLens(lens);
        }
    }

    public final void setMode(DewarpMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        FisheyeSurfaceView surfaceView = fisheyeSurfaceView;
        if (surfaceView != null) {
            surfaceView.setDewarpMode(mode);
        }
    }

    public final void setType(InstallType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        FisheyeSurfaceView surfaceView = fisheyeSurfaceView;

        if (surfaceView != null) {
            surfaceView.setInstallType(type);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener is registered with View and also stored, so detector taps invoke it as
        // well.
        super.setOnClickListener(listener);
        this.clickListener = listener;
    }


    public DewarpingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DewarpingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Rethrows any throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
