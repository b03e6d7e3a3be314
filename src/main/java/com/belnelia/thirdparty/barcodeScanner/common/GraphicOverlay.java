/*
 * Draws a list of Graphic objects over a camera preview, mapping preview coordinates to view
 * coordinates. setCameraInfo records the preview size and facing, and onDraw derives the scale
 * factors from the canvas size and then draws each graphic. One lock guards the list and the
 * camera info, so another thread can change them while a draw is running.
 */
package com.belnelia.thirdparty.barcodeScanner.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GraphicOverlay extends View {
    private final Object lock = new Object();
    private int previewWidth;
    private float widthScaleFactor = 1.0f;
    private int previewHeight;
    private float heightScaleFactor = 1.0f;
    private int facing = 0;
    private final List<Graphic> graphics = new ArrayList<>();

    public static abstract class Graphic  {
        private GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float scaleX(float horizontal) {
            return horizontal * overlay.widthScaleFactor;
        }

        public float scaleY(float vertical) {
            return vertical * overlay.heightScaleFactor;
        }

        /**
         * With facing 1 the x axis is mirrored: at a scale of 2.25 on a 1080-wide view, x 100
         * becomes 1080 - 225 = 855.
         */
        public float translateX(float x) {
            // facing 1: mirror horizontally
            if (overlay.facing == 1) {
                return overlay.getWidth() - scaleX(x);
            }
            return scaleX(x);
        }

        public float translateY(float y) {
            return scaleY(y);
        }

    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void clear() {
        synchronized(lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    /**
     * Unlike clear and setCameraInfo, this posts no invalidate, so a new graphic appears on the
     * next redraw.
     */
    public void add(Graphic graphic) {
        synchronized(lock) {
            graphics.add(graphic);
        }
    }

    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth   = previewWidth;
            this.previewHeight  = previewHeight;
            this.facing         = facing;
        }
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // get scale factor
            if (previewWidth!=0 && previewHeight!=0) {
                this.widthScaleFactor = (float) canvas.getWidth() / (float) previewWidth;
                this.heightScaleFactor = (float) canvas.getHeight() / (float) previewHeight;
            }

            for(Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
