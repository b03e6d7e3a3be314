/*
 * Stand-in for com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector (Firebase ML
 * Vision and its on-device model are not served here). It decodes for real through zxing
 * (com.google.zxing:core): the luminance plane of the frame goes to zxing's QR code reader.
 */
package com.google.firebase.ml.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class FirebaseVisionBarcodeDetector implements Closeable {
    private final FirebaseVisionBarcodeDetectorOptions options;
    private final QRCodeReader qrReader = new QRCodeReader();

    public FirebaseVisionBarcodeDetector(FirebaseVisionBarcodeDetectorOptions options) {
        this.options = options;
    }

    /**
     * Finds the barcodes in the image. The task is complete when returned: it holds the barcodes
     * found (none when the image shows no readable code) and calls its listeners as Play services
     * tasks do.
     */
    public Task<List<FirebaseVisionBarcode>> detectInImage(FirebaseVisionImage image) {
        List<FirebaseVisionBarcode> barcodes = new ArrayList<>();
        if ((options.getBarcodeFormats() & FirebaseVisionBarcode.FORMAT_QR_CODE) != 0) {
            LuminanceSource source = new PlanarYUVLuminanceSource(image.getData(), image.getWidth(), image.getHeight(),
                    0, 0, image.getWidth(), image.getHeight(), false);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            try {
                Result result = qrReader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
                barcodes.add(new FirebaseVisionBarcode(result.getText()));
            } catch (ReaderException e) {
                // no readable QR code in this frame
            } finally {
                qrReader.reset();
            }
        }
        return Tasks.forResult(barcodes);
    }

    @Override
    public void close() throws IOException {
    }
}
