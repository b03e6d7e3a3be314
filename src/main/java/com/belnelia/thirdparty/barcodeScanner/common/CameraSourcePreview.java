/*
 * Shows a camera preview in a SurfaceView child, cropped to fill this view at the preview's aspect
 * ratio, and passes the preview size to an optional GraphicOverlay. startCameraSource starts the
 * camera only when two things are true: a source has been given through setCameraSource, which
 * sets startPending, and the surface callback has marked the surface ready. setCameraSource,
 * surfaceCreated and onLayout each try the start, so whichever of them comes last does it.
 * Clearing startPending afterwards keeps later layouts from starting it again.
 */
package com.belnelia.thirdparty.barcodeScanner.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.camera.CameraSource;

import android.util.Size;

import com.belnelia.common.log.LOG;

import java.io.IOException;

public class CameraSourcePreview extends ViewGroup {
    private final String tag = this.getClass().getSimpleName();

    private Context context;

    public boolean enabled = true;

    private SurfaceView surfaceView;
    private boolean startPending; //카메라를 시작하기 위해 ???
    private boolean surfaceReady; //SurfaceView 화면 준비 되었는지??
    private CameraSource cameraSource;
    private GraphicOverlay graphicOverlay;
    private boolean showRequestPopup;
    private Fragment currentFragment;


    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.startPending = false;
        this.surfaceReady = false;
        this.surfaceView = new SurfaceView(context);
        this.surfaceView.getHolder().addCallback(new PreviewSurfaceCallback());
        addView(this.surfaceView);
    }

    /**
     * Only ORIENTATION_PORTRAIT counts as portrait; landscape and any other value fall through to
     * false.
     */
    private boolean isPortraitMode() {
        int orientation = context.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        LOG.d(tag, "isPortraitMode returning false by default");
        return false;
    }

    /**
     * Does nothing unless all three conditions hold. The overlay gets the short side as width in
     * portrait and the long side in landscape: a 640x480 preview becomes 480x640 in portrait and
     * stays 640x480 in landscape.
     */
    @SuppressLint("MissingPermission")
    private void startCameraSource() throws IOException {
        if (cameraSource != null && startPending && surfaceReady) { //카메라 소스 중첩 void 체크
            cameraSource.start(); //카메라 시작

            if (graphicOverlay != null) {
                Size size = cameraSource.getPreviewSize();
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());

                if (isPortraitMode()) {
                    graphicOverlay.setCameraInfo(min, max, cameraSource.getCameraFacing());
                }
                else {
                    graphicOverlay.setCameraInfo(max, min, cameraSource.getCameraFacing());
                }
                graphicOverlay.clear();
            }
            // Reached only after a successful start; if start throws, the flag stays set so the
            // next surfaceCreated or onLayout retries.
            startPending = false;
        }
    }

    private class PreviewSurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceReady = true;
            try {
                startCameraSource();
            }
            catch (IOException e) {
                LOG.e(tag, "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            //do none
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // No start is attempted until the surface is created again; a running camera is not
            // stopped here.
            surfaceReady = false;
        }
    }

    public void setCameraSource(CameraSource cameraSource) throws IOException{
        // A null source releases the current one before the field is cleared; a non-null one is
        // stored and started at once if the surface is already ready.
        if (cameraSource == null) {
            stopCameraSource();
        }
        this.cameraSource = cameraSource;
        if (cameraSource != null) {
            startPending = true;
            startCameraSource();
        }
    }

    public void setCameraSourceAndOverlay(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        // Stored first so that a start made inside setCameraSource already updates this overlay.
        this.graphicOverlay = overlay;
        setCameraSource(cameraSource);
    }

    public void stopCameraSource() {
        if (this.cameraSource != null) {
            this.cameraSource.release();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int previewWidth = 320;
        int previewHeight = 240;

        if (cameraSource != null) {
            Size size = cameraSource.getPreviewSize();
            if (size != null) {
                previewWidth = size.getWidth();
                previewHeight = size.getHeight();
            }
        }
        //landscape 대응
        if (!isPortraitMode()) {
            int tmp = previewWidth;
            previewWidth = previewHeight;
            previewHeight = tmp;
        }

        int viewWidth = right - left;
        int viewHeight = bottom - top;

        int childWidth;
        int childHeight;
        int childXOffset = 0;
        int childYOffset = 0;
        // The larger ratio wins, so the child covers the whole view, centered, with the overflow
        // cropped on both edges. For a portrait view of 1080x1920 with a 640x480 preview,
        // widthRatio is 1080/480 = 2.25 and heightRatio is 1920/640 = 3.0. The child is then
        // 1440x1920 with an x offset of 180, laid out from -180 to 1260.
        float widthRatio = (float) viewWidth / (float) previewHeight;
        float heightRatio = (float) viewHeight / (float) previewWidth;

        if (widthRatio > heightRatio) {
            childWidth = viewWidth;
            childHeight = (int) ((float) previewWidth * widthRatio);
            childYOffset = (childHeight - viewHeight) / 2;
        } else {
            childWidth = (int) ((float) previewHeight * heightRatio);
            childHeight = viewHeight;
            childXOffset = (childWidth - viewWidth) / 2;
        }

        for (int i = 0; i < getChildCount(); ++i) {
            // One dimension will be cropped.
            getChildAt(i).layout(
                    -1 * childXOffset, -1 * childYOffset,
                    childWidth - childXOffset, childHeight - childYOffset
            );
        }

        try {
            // Each layout is another chance to start a pending camera; once the camera has
            // started, this call does nothing.
            startCameraSource();
        } catch (IOException e) {
            LOG.e(tag, "Could not start camera source.", e);
        }
    }


    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public void setShowRequestPopup(boolean showRequestPopup) {
        this.showRequestPopup = showRequestPopup;
    }
}
