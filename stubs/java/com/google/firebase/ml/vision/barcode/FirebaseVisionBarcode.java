/*
 * Stand-in for com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode (Firebase ML Vision is
 * not served here): one detected barcode, with the members the app calls.
 */
package com.google.firebase.ml.vision.barcode;

import androidx.annotation.Nullable;

public class FirebaseVisionBarcode {
    public static final int FORMAT_QR_CODE = 256;

    private final String rawValue;

    FirebaseVisionBarcode(String rawValue) {
        this.rawValue = rawValue;
    }

    /** The barcode's content as decoded, or null when it is not text. */
    @Nullable
    public String getRawValue() {
        return rawValue;
    }
}
