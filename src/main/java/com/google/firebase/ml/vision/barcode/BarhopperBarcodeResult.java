/*
 * Presents a recognized Barcode as an IBarcode; each getter reads the wrapped barcode directly,
 * and getValueType returns its valueFormat field.
 */
package com.google.firebase.ml.vision.barcode;

import android.graphics.Rect;

import com.google.android.libraries.barhopper.Barcode;

import vision.IBarcode;

final class BarhopperBarcodeResult implements IBarcode {

  private final Barcode barcode;

  BarhopperBarcodeResult(Barcode barcode) {
    this.barcode = barcode;
  }

  @Override
  public final Rect getBoundingBox() {
    return this.barcode.getBoundingBox();
  }

  @Override
  public final String getRawValue() {
    return this.barcode.rawValue;
  }

  @Override
  public final int getValueType() {
    return this.barcode.valueFormat;
  }

  @Override
  public final int getFormat() {
    return this.barcode.format;
  }
}
