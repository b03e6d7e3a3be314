/*
 * Constraint layout that, when its zoomEnabled attribute is set, handles touches itself to
 * pinch-zoom and drag its first child. dispatchTouchEvent feeds a ScaleGestureDetector, and
 * onScale changes the shared scale field. The touch-action switch updates translateX/translateY
 * and touchMode, then clamps the translation so the scaled child stays inside the layout.
 * applyTransform posts the current scale and translation onto child 0. onMeasure and onLayout size
 * and centre the children, and in portrait rotations they pin the children at topOffset.
 * setOrientation and setTopView change that offset and reset the zoom.
 */
package com.belnelia.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belnelia.common.log.LOG;

import app.attr.AttrIds;

public class DigitalZoomLayout extends ConstraintLayout implements ScaleGestureDetector.OnScaleGestureListener {
    private ZoomListener clickListener;
    private int offsetXPercent = 0;
    private int offsetYPercent = 0;
    private int widthPercent = 100;
    private int heightPercent = 100;

    /**
     * Two ACTION_DOWN events less than this many milliseconds apart count as a double tap.
     */
    private final int doubleTapTimeout = 300;
    private final int touchSlop = 20;

    private int childWidth, childHeight;

    private int statusBarHeight = 0;
    private int topOffset = 0;
    private int defaultTopOffset = 0;

    public boolean zoomEnabled = false;
    private String label = null;
    private int defaultTextSize = 14;
    private boolean stretchMode = false;


    /**
     * While this is true, the scale detector receives no events and a second finger does not enter
     * ZOOM mode; it is recomputed on every ACTION_DOWN.
     */
    boolean doubleTapped = false;
    long lastTapTime = 0;
    float touchStartX, touchX;

    private enum TouchMode {
        NONE, DRAG, ZOOM
    }

    private DigitalZoomLayout.TouchMode touchMode = DigitalZoomLayout.TouchMode.NONE;

    private ScaleGestureDetector scaleDetector;

    private int previousIndex = -1;
    private boolean scaling = false;
    private boolean pinching = false;

    /**
     * The current zoom factor, which onScale keeps between 1 and 16; at 1 a single-finger move
     * never becomes a drag.
     */
    private float scale = 1.f;
    private float baseScale = 1.f;
    /**
     * A value of 0 means there is no previous factor, so onScale applies the next factor
     * unconditionally.
     */
    private float lastScaleFactor = 0f;
    private float dragStartX = 0f;
    private float dragStartY = 0f;
    private float prevDragX = 0f;
    private float prevDragY = 0f;
    private float translateX = 0f;
    private float translateY = 0f;

    /**
     * The translation when the last finger lifted. The next ACTION_DOWN subtracts it from the
     * touch point so a new drag continues from the previous position.
     */
    private float lastTranslationX = 0f;
    private float lastTranslationY = 0f;

    int lastChildIndex = -1;

    public DigitalZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);

        // The system status bar height feeds the vertical drag limit used when topOffset is
        // positive.
        int statusBarHeightId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
    }

    /**
     * The runnable reads the fields when it runs, not when it is posted, so several posts in one
     * frame all apply the latest scale and translation. Only child 0 is transformed.
     */
    private void applyTransform() {
        post(new Runnable() {
            @Override
            public void run() {
                View child = getChildAt(0);
                if (child != null) {
                    child.setTranslationX(translateX);
                    child.setTranslationY(translateY);
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
            }
        });
    }

    /**
     * Attribute index 0 is the label, 1 the top offset in pixels (default 0) and 2 the zoom flag
     * (default false).
     */
    private void readAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, AttrIds.DigitalZoomLayout);
        setTypeArray(typedArray);
    }

    /**
     * Installed only when zoom is enabled. The listener returns false, so it consumes no events
     * itself.
     */
    private void installTouchBlocker(Context context) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    private void setTypeArray(TypedArray typedArray) {
        this.label = typedArray.getString(0);
        this.topOffset = typedArray.getDimensionPixelSize(1, 0);
        // defaultTopOffset keeps the XML value so setOrientation can restore it after landscape
        // sets the offset to 0.
        this.defaultTopOffset = this.topOffset;
        this.zoomEnabled = typedArray.getBoolean(2, false);
        typedArray.recycle();

        if(this.zoomEnabled) installTouchBlocker(getContext());
    }

    /**
     * Restores an unscaled, unshifted child and queues the transform.
     */
    public void resetZoom() {
        scale = 1.f;
        baseScale = 1.f;
        translateY = 0f;
        translateX = 0f;
        applyTransform();
    }

    /**
     * If zoom is disabled, every event goes to normal dispatch. Otherwise the layout consumes the
     * event while dragging a zoomed child or while zooming, and all other events reach the
     * children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!zoomEnabled)
            return super.dispatchTouchEvent(event);

        if (doubleTapped == false) {
            if (scaleDetector == null) {
                scaleDetector = new ScaleGestureDetector(getContext(), this);
            }
            scaleDetector.onTouchEvent(event);
        }

        // Half of the extra width the scale adds. For example, width 1000 at scale 2 gives (2000 -
        // 1000) / 2 = 500, so translateX is kept within -500..500.
        float maxTranslateX = (getWidth() * scale - getWidth()) / 2f;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                if (touchMode != DigitalZoomLayout.TouchMode.ZOOM) {
                    // dragStart is the down point minus the previous translation. For example,
                    // with a last translation of 100 and a down at x 300, dragStart is 200; moving
                    // to x 350 gives translateX 150.
                    translateX = event.getX() - dragStartX;
                    translateY = event.getY() - dragStartY;
                    // A move only becomes a drag when zoomed in; at scale 1 touchMode stays NONE
                    // and the event falls through to the children.
                    if (scale > 1.f)
                        touchMode = DigitalZoomLayout.TouchMode.DRAG;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchStartX = event.getX();

                if (scale >= 1.f) {
                    dragStartX = event.getX() - lastTranslationX;
                    dragStartY = event.getY() - lastTranslationY;
                }
                pinching = false;

                doubleTapped = false;
                // The absolute difference means a tap within 300 ms of the previous one sets
                // doubleTapped.
                if (Math.abs(lastTapTime - System.currentTimeMillis()) < doubleTapTimeout) {
                    doubleTapped = true;
                }
                lastTapTime = System.currentTimeMillis();
                break;
            // A second finger starts a zoom unless this gesture began as a double tap.
            case MotionEvent.ACTION_POINTER_DOWN:
                pinching = true;
                if (doubleTapped == false) {
                    touchMode = DigitalZoomLayout.TouchMode.ZOOM;
                }
                break;
            // The ending translation is stored so the next ACTION_DOWN resumes from it.
            case MotionEvent.ACTION_UP:
                touchMode = DigitalZoomLayout.TouchMode.NONE;
                lastTranslationX = translateX;
                lastTranslationY = translateY;
                break;
            // When one finger of a pinch lifts, dragStart is re-anchored from the current
            // translation so the remaining finger drags without a jump.
            case MotionEvent.ACTION_POINTER_UP:
                touchX = event.getX();
                touchStartX = event.getX();
                if (scale >= 1.f) {
                    dragStartX = event.getX() - translateX;
                    dragStartY = event.getY() - translateY;
                }
                touchMode = DigitalZoomLayout.TouchMode.DRAG;

                break;
        }

        if ((touchMode == DigitalZoomLayout.TouchMode.DRAG && scale >= 1.f) || touchMode == DigitalZoomLayout.TouchMode.ZOOM) {
            // This stops ancestors such as scrolling containers from taking the gesture away
            // mid-drag or mid-zoom.
            this.getParent().requestDisallowInterceptTouchEvent(true);

            float maxTranslateY;
            Activity activity = (Activity) this.getContext();
            // With a top offset, the vertical limit adds half the scaled growth of the status bar
            // plus offset to half the growth of three quarters of the width. For example, a 50 px
            // bar, offset 100, width 1000 and scale 2 give 75 + 375 = 450.
            if (this.topOffset > 0) {
                int heightToTopPoint = topOffset + statusBarHeight;
                float translateTopStack = (heightToTopPoint * scale - heightToTopPoint) / 2f;
                float translateStack = (getWidth() * 3 / 4 * scale - getWidth() * 3 / 4) / 2f;
                maxTranslateY = translateTopStack + translateStack;
            } else {
                // Without a top offset, the limit is half the extra height, computed the same way
                // as maxTranslateX.
                maxTranslateY = (getHeight() * scale - getHeight()) / 2f;
            }

            // Keep the zoomed child within the bounds of this layout.
            translateX = Math.min(Math.max(translateX, -maxTranslateX), maxTranslateX);
            translateY = Math.min(Math.max(translateY, -maxTranslateY), maxTranslateY);

            // When a zoomed drag is clamped at the left or right edge, the transform is still
            // applied but the event is reported as not handled.
            if (touchMode == DigitalZoomLayout.TouchMode.DRAG && scale > 1.f && Math.abs(translateX) == maxTranslateX) {
                applyTransform();
                return false;
            } else {
                this.getParent().requestDisallowInterceptTouchEvent(true);
                applyTransform();
                return true;
            }
        } else {
            return super.dispatchTouchEvent(event);
        }
    }


    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
        // The transform is re-applied after each child measure so the child keeps its scale and
        // translation.
        applyTransform();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The top offset is updated before the superclass handles the new configuration.
        setOrientation(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child is centred in a slot that is widthPercent by heightPercent of this layout,
        // shifted by the offset percentages. With the defaults of 100 and 0, a 1080-wide layout
        // and an 800-wide child give childLeft = 140.
        int width = r - l;
        int height = b - t;
        int childWidth = width * widthPercent / 100;
        int childHeight = height * heightPercent / 100;
        int offsetX = width * offsetXPercent / 100;
        int offsetY = height * offsetYPercent / 100;

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // If no display is available, rotation is treated as 0, which means portrait.
        int rotation = display == null ? 0 : windowManager.getDefaultDisplay().getRotation();

        Point point2 = new Point();
        if (display != null) display.getSize(point2);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childRealWidth = child.getMeasuredWidth();
                int childRealHeight = child.getMeasuredHeight();

                int childLeft = (childWidth - childRealWidth) / 2 + offsetX;
                int childTop = (childHeight - childRealHeight) / 2 + offsetY;


                // In portrait the child is pinned below the top offset.
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                    childTop = this.topOffset;
                }

                LOG.e("onLayout", changed, defaultTopOffset, topOffset, childTop);
                // In stretch mode the child fills the full width, and in landscape the whole
                // layout, instead of keeping its measured size.
                if (this.stretchMode) {
                    if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                        child.layout(0, childTop, getWidth(), childTop + childRealHeight);

                    } else {
                        child.layout(0, 0, getWidth(), getHeight());
                    }
                } else {
                    child.layout(childLeft, childTop, childLeft + childRealWidth, childTop + childRealHeight);
                }
                // This marks the child so that it runs its own layout again on the next pass.
                child.forceLayout();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under an UNSPECIFIED spec, getDefaultSize returns Integer.MAX_VALUE; otherwise it
        // returns the spec's size.
        int width = getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
        int height = getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);

        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        // Children may be at most the percentage share of this layout's size; with the defaults
        // that is the full size.
        int childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width * widthPercent / 100, MeasureSpec.AT_MOST);
        int childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height * heightPercent / 100, MeasureSpec.AT_MOST);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }

        if (getChildAt(0) != null) {
            // getWidth and getHeight report the child's size from its last layout, not the
            // measurement just taken.
            childWidth = getChildAt(0).getWidth();
            childHeight = getChildAt(0).getHeight();
        }
    }


    /**
     * The detector's factor is relative to the previous scale event, so it is multiplied in. For
     * example, scale 1.5 with factor 1.2 gives 1.8, and scale 15 with factor 1.2 gives 18, which
     * is clamped to 16. When the factor's sign differs from the last one, only lastScaleFactor is
     * reset to 0.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        if (lastScaleFactor == 0
                || (Math.signum(scaleFactor) == Math.signum(lastScaleFactor))) {
            scale *= scaleFactor;
            scale = Math.max(1.0f, Math.min(scale, 16.0f));
            lastScaleFactor = scaleFactor;
            touchMode = DigitalZoomLayout.TouchMode.ZOOM;
        } else {
            lastScaleFactor = 0;
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyTransform();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * This overloads View's setOnClickListener rather than overriding it, because its parameter is
     * a ZoomListener.
     */
    public void setOnClickListener(ZoomListener listener) {
        clickListener = listener;
    }

    /**
     * Landscape removes the top offset; portrait and any other orientation restore the XML value.
     */
    public void setOrientation(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setTopView(this.defaultTopOffset);
                LOG.e("setOrientation", "ORIENTATION_PORTRAIT");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                LOG.e("setOrientation", "ORIENTATION_LANDSCAPE");
                setTopView(0);
                break;
            default:
                setTopView(this.defaultTopOffset);
                break;
        }
    }

    public void setStretchMode(boolean enable) {
        this.stretchMode = enable;
        // forceLayout marks this view as needing layout, and requestLayout schedules the pass so
        // onLayout applies the new mode.
        forceLayout();
        requestLayout();
    }

    /**
     * The zoom is reset because the vertical drag limit depends on topOffset. forceLayout only
     * marks this view; the new offset takes effect at the next layout pass.
     */
    public void setTopView(int offset) {
        this.topOffset = offset;
        resetZoom();
        forceLayout();
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return true;
    }

    public interface ZoomListener {
    }
}
