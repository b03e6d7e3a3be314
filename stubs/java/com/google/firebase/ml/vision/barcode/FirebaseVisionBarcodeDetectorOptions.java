/*
 * Stand-in for com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions
 * (Firebase ML Vision is not served here), with the members the app calls.
 */
package com.google.firebase.ml.vision.barcode;

public class FirebaseVisionBarcodeDetectorOptions {
    private final int barcodeFormats;

    private FirebaseVisionBarcodeDetectorOptions(int barcodeFormats) {
        this.barcodeFormats = barcodeFormats;
    }

    /** The FirebaseVisionBarcode.FORMAT_* flags the detector looks for. */
    public int getBarcodeFormats() {
        return barcodeFormats;
    }

    public static class Builder {
        private int barcodeFormats;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            int formats = format;
            for (int f : moreFormats) {
                formats |= f;
            }
            this.barcodeFormats = formats;
            return this;
        }

        public FirebaseVisionBarcodeDetectorOptions build() {
            return new FirebaseVisionBarcodeDetectorOptions(barcodeFormats);
        }
    }
}
