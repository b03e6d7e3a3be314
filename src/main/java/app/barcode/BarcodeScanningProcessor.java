/*
 * Turns camera preview frames into barcode results: the camera side calls process for each frame,
 * the detector works on it asynchronously, and its success or failure callbacks forward to
 * whichever listener is set at that moment. stop ends the use of the detector.
 */
package app.barcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnelia.common.log.LOG;
import com.belnelia.thirdparty.barcodeScanner.common.GraphicOverlay;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import app.camera.FrameMetadata;
import app.camera.FrameProcessor;

/**
 * Frame processor for CameraSource: runs each preview frame through the barcode detector and
 * reports the barcodes found (or the failure) to the listener.
 */
public class BarcodeScanningProcessor implements FrameProcessor {

    public interface Listener {
        void onSuccess(@Nullable Bitmap inputBitmap, @NonNull List<FirebaseVisionBarcode> barcodes,
                       @NonNull FrameMetadata frameMetadata, @NonNull GraphicOverlay graphicOverlay);

        void onFailure(@NonNull Exception e);
    }

    private final FirebaseVisionBarcodeDetector detector;
    /**
     * Null until setListener is called; results that arrive while it is null are dropped, not
     * queued.
     */
    private Listener listener;

    public BarcodeScanningProcessor(FirebaseVisionBarcodeDetector detector) {
        this.detector = detector;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The frame is an NV21 preview buffer. Results reach the listener through the detector's task,
     * on the main thread.
     */
    @Override
    public void process(ByteBuffer frame, FrameMetadata metadata, GraphicOverlay overlay) {
        // Width, height and rotation come from the frame's metadata, so the NV21 bytes are read
        // with the size and orientation the camera reported.
        FirebaseVisionImageMetadata imageMetadata = new FirebaseVisionImageMetadata.Builder()
                .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                .setWidth(metadata.getWidth())
                .setHeight(metadata.getHeight())
                .setRotation(metadata.getRotation())
                .build();
        // Returns at once and hands the frame to the detector; results come later through the
        // task, so process itself gives nothing back.
        detector.detectInImage(FirebaseVisionImage.fromByteBuffer(frame, imageMetadata))
                .addOnSuccessListener(barcodes -> {
                    // The field is read when the task finishes, not when the frame was sent, so a
                    // listener set in between gets the result; no bitmap is passed, only the
                    // frame's metadata and overlay.
                    if (listener != null) {
                        listener.onSuccess(null, barcodes, metadata, overlay);
                    }
                })
                .addOnFailureListener(e -> {
                    if (listener != null) {
                        listener.onFailure(e);
                    }
                });
    }

    @Override
    public void stop() {
        try {
            detector.close();
        } catch (IOException e) {
            // A failed close is only logged, so stop never throws.
            LOG.e("Exception thrown while trying to close Barcode Detector: " + e);
        }
    }
}
