/*
 * Ties the camera's lifetime to the surface's: surfaceCreated opens the camera and starts a
 * preview that calls onPreviewFrame for each frame, and surfaceDestroyed stops and releases it.
 * Every frame goes to the detector built in the constructor, and lastCode, kept across frames,
 * filters repeats.
 */
package io.calvaza.app.views.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Preview of the device's camera that scans for QR codes. While the view's surface exists, each
 * preview frame goes to a BarcodeDetector, and each code found, other than the one reported last,
 * is reported to the listener.
 */
public class QrCodeCameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface CameraListener {
        void onQrCodeDetected(String qrCode);
    }

    private final BarcodeDetector detector;
    private CameraListener listener;
    private Camera camera;
    private String lastCode;

    public QrCodeCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new BarcodeDetector.Builder(context).build();
        // Registering this callback is what makes the view open and close the camera along with
        // its surface.
        getHolder().addCallback(this);
    }

    public void setCameraListener(CameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Null when the device has no back-facing camera.
        camera = Camera.open();
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // A failure to attach the preview is rethrown unchecked, since this callback cannot
            // throw IOException.
            throw new IllegalStateException(e);
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The preview callback is cleared first, so no frame reaches a stopped or released
            // camera. Setting the field to null makes a second call do nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Preview frames are NV21 by default.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Frame frame = new Frame.Builder().setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21).build();
        SparseArray<Barcode> barcodes = detector.detect(frame);
        for (int i = 0; i < barcodes.size(); i++) {
            String code = barcodes.valueAt(i).rawValue;
            // Only the last report is remembered: a code held in view is reported once, but codes
            // A, B, A give three reports, and two codes in the same frame are both reported on
            // every frame. A code found while no listener is set is not remembered, and lastCode
            // persists when the surface is recreated.
            if (listener != null && !code.equals(lastCode)) {
                lastCode = code;
                listener.onQrCodeDetected(code);
            }
        }
    }
}
