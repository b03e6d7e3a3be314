/*
 * Wraps the BarhopperV2 recognizer behind the IBarcodeDetector stub. start and stop create and
 * close the recognizer. detect unwraps an ImageData, recognizes barcodes from its bitmap or bytes,
 * maps each barcode's corners through the frame's transform matrix, and returns a wrapped list of
 * BarhopperBarcodeResult. The detector field is shared state: detect creates it if start was not
 * called, and stop resets it to null so the next call builds a new one.
 */
package com.google.firebase.ml.vision.barcode;

import android.graphics.Matrix;
import android.graphics.Point;

import com.google.android.gms.internal.firebase_ml.FrameMetadata;
import com.google.android.libraries.barhopper.Barcode;
import com.google.android.libraries.barhopper.BarhopperV2;
import com.google.android.libraries.barhopper.RecognitionOptions;

import dynamic.IObjectWrapper;
import dynamic.ObjectWrapper;

import image.ImageData;

import java.util.ArrayList;

import vision.BarcodeDetectorOptions;
import vision.IBarcodeDetector;

final class BarhopperBarcodeDetector extends IBarcodeDetector.Stub {

  private BarhopperV2 detector;
  /**
   * Built once from the requested barcode formats and reused for every recognize call.
   */
  private final RecognitionOptions options;

  BarhopperBarcodeDetector(BarcodeDetectorOptions detectorOptions) {
    RecognitionOptions recognitionOptions = new RecognitionOptions();
    this.options = recognitionOptions;
    recognitionOptions.setBarcodeFormats(detectorOptions.barcodeFormats);
  }

  @Override
  public final void start() {
    // Returns early so that a second start does not replace a live detector.
    if (this.detector != null) {
      return;
    }
    this.detector = new BarhopperV2();
    this.detector.create();
  }

  @Override
  public final void stop() {
    // Calling stop when no detector exists does nothing.
    BarhopperV2 barhopperV2 = this.detector;
    if (barhopperV2 != null) {
      barhopperV2.close();
      this.detector = null;
    }
  }

  @Override
  public final IObjectWrapper detect(IObjectWrapper objectWrapper, FrameMetadata metadata) {
    if (this.detector == null) {
      BarhopperV2 barhopperV2 = new BarhopperV2();
      this.detector = barhopperV2;
      barhopperV2.create();
    }

    ImageData unwrap = (ImageData) ObjectWrapper.unwrap(objectWrapper);
    Barcode[] barcodes;
    // A bitmap takes priority. Otherwise the byte buffer's backing array is used with the frame
    // size from metadata, and array() throws if the buffer has no accessible array.
    if (unwrap.getBitmap() != null) {
      barcodes = this.detector.recognize(unwrap.getBitmap(), this.options);
    } else {
      barcodes = this.detector.recognize(metadata.width, metadata.height, unwrap.getByteBuffer().array(), this.options);
    }

    ArrayList arrayList = new ArrayList();
    Matrix matrix = metadata.getTransformMatrix();

    for (Barcode barcode : barcodes) {
      // Corners are left as recognized when the barcode has none or the frame has no matrix.
      if (barcode.cornerPoints != null && matrix != null) {
        // Eight floats hold x and y for four corners, so a barcode with more than four corner
        // points would overrun this array.
        float[] points = new float[8];
        for (int i = 0; i < barcode.cornerPoints.length; i++) {
          points[i * 2] = barcode.cornerPoints[i].x;
          points[(i * 2) + 1] = barcode.cornerPoints[i].y;
        }

        matrix.mapPoints(points);
        int rotation = metadata.rotation;

        // Write the transformed points back, shifted by the frame rotation.
        for (int i3 = 0; i3 < barcode.cornerPoints.length; i3++) {
          // Each transformed point is written back into the barcode's own Point objects, shifted
          // by the rotation. With four corners and rotation 1, point 0 lands in corner 1, 1 in 2,
          // 2 in 3 and 3 in 0. The int cast truncates toward zero.
          Point point = barcode.cornerPoints[(i3 + rotation) % barcode.cornerPoints.length];
          point.x = (int) points[i3 * 2];
          point.y = (int) points[(i3 * 2) + 1];
        }
      }

      // Every barcode is returned, whether or not its corners were transformed.
      arrayList.add(new BarhopperBarcodeResult(barcode));
    }

    return ObjectWrapper.wrap(arrayList);
  }
}
