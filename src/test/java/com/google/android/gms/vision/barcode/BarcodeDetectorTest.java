/*
 * Checks, under Robolectric, the Play services BarcodeDetector that QrCodeCameraView uses. A QR
 * code drawn by ZXing into a bitmap must decode back to its text, and a blank frame must yield no
 * barcode.
 */
package com.google.android.gms.vision.barcode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class BarcodeDetectorTest {

    private static final String CODE = "calvaza://local/poi?id=1042";
    /** Barcode.QR_CODE in Play services. */
    private static final int QR_CODE = 256;

    private final BarcodeDetector detector = new BarcodeDetector.Builder(RuntimeEnvironment.getApplication()).build();

    @Test
    public void bitmapFrameWithQrCodeDecodesToItsText() throws Exception {
        // The bitmap is sized from the matrix rather than from the requested 240, so each matrix
        // cell maps to exactly one pixel.
        BitMatrix matrix = new QRCodeWriter().encode(CODE, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set cells become black and the rest white, giving the dark-on-light pattern a QR
                // reader scans.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }

        SparseArray<Barcode> barcodes = detector.detect(new Frame.Builder().setBitmap(bitmap).build());

        assertEquals(1, barcodes.size());
        // The test expects the result to be keyed by the hash code of the decoded text.
        Barcode barcode = barcodes.get(CODE.hashCode());
        assertEquals(CODE, barcode.rawValue);
        assertEquals(CODE, barcode.displayValue);
        assertEquals(QR_CODE, barcode.format);
    }

    @Test
    public void frameWithoutCodeGivesNoBarcode() {
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);

        // A uniformly white frame must give an empty result rather than an error.
        assertEquals(0, detector.detect(new Frame.Builder().setBitmap(bitmap).build()).size());
    }
}
