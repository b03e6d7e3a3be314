/*
 * Contract for consumers of camera frames: handle each frame with its metadata and overlay, and
 * stop when asked.
 */
package app.camera;

import com.belnelia.thirdparty.barcodeScanner.common.GraphicOverlay;

import java.nio.ByteBuffer;

public interface FrameProcessor {
        void process(ByteBuffer frame, FrameMetadata metadata, GraphicOverlay overlay);
        void stop();
}
