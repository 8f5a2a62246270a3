/*
 * Checks that QrCodeCameraView decodes a QR code from a camera preview frame and reports it to its
 * listener only once, even when the same frame arrives twice. The test calls surfaceCreated
 * itself, reads the view's private camera field, and draws a QR code at the preview size into the
 * luminance plane of an NV21 buffer. It then feeds that buffer through the shadow camera's preview
 * callback.
 */
package io.calvaza.app.views.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class QrCodeCameraViewTest {

    @Test
    public void previewFrameWithQrCodeReachesListenerOnce() throws Exception {
        QrCodeCameraView view = new QrCodeCameraView(RuntimeEnvironment.getApplication(), null);
        List<String> codes = new ArrayList<>();
        view.setCameraListener(codes::add);
        view.surfaceCreated(view.getHolder());
        Camera camera = ReflectionHelpers.getField(view, "camera");

        // An NV21 preview frame: its first width * height bytes are the grayscale plane.
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new QRCodeWriter().encode("1042", BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 holds width*height luma bytes followed by half as many chroma bytes, hence * 3 / 2;
        // a 640x480 preview, for example, needs 460800 bytes. The chroma bytes stay zero.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < size.width * size.height; i++) {
            // Dark modules become 0 and light ones 255, row by row: i % width is the column and i
            // / width the row.
            nv21[i] = matrix.get(i % size.width, i / size.width) ? 0 : (byte) 255;
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        // The second, identical frame must not add a second entry.
        shadowOf(camera).invokePreviewCallback(nv21);

        assertEquals(Collections.singletonList("1042"), codes);
    }
}
