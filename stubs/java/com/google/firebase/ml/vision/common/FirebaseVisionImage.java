/*
 * Stand-in for com.google.firebase.ml.vision.common.FirebaseVisionImage (Firebase ML Vision is not
 * served here): a camera frame (NV21 or YV12, luminance plane first) handed to a detector.
 */
package com.google.firebase.ml.vision.common;

import java.nio.ByteBuffer;

public class FirebaseVisionImage {
    private final byte[] data;
    private final FirebaseVisionImageMetadata metadata;

    private FirebaseVisionImage(byte[] data, FirebaseVisionImageMetadata metadata) {
        this.data = data;
        this.metadata = metadata;
    }

    /** Copies the buffer's remaining bytes, so the caller may reuse it at once. */
    public static FirebaseVisionImage fromByteBuffer(ByteBuffer byteBuffer, FirebaseVisionImageMetadata metadata) {
        ByteBuffer buffer = byteBuffer.duplicate();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        return new FirebaseVisionImage(data, metadata);
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return metadata.getWidth();
    }

    public int getHeight() {
        return metadata.getHeight();
    }
}
