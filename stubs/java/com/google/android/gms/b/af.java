/*
 * Stand-in for Play services' native barcode decoder handle (obfuscated as b.af), which
 * BarcodeDetector hands each frame to. Decodes the QR codes of a bitmap or a grayscale plane with
 * ZXing. Fills format (256, Barcode.QR_CODE in Play services), rawValue and displayValue (the
 * same text); value format, corner points and typed payloads are left unset.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.nio.ByteBuffer;

public final class af
{
    private static final int QR_CODE = 256;

    public af(Context context, ad options) {}

    public Barcode[] a(Bitmap bitmap, al metadata)
    {
        int[] pixels = new int[metadata.width * metadata.height];
        bitmap.getPixels(pixels, 0, metadata.width, 0, 0, metadata.width, metadata.height);
        return decode(new RGBLuminanceSource(metadata.width, metadata.height, pixels));
    }

    public Barcode[] a(ByteBuffer grayscale, al metadata)
    {
        byte[] data = new byte[grayscale.remaining()];
        grayscale.duplicate().get(data);
        return decode(new PlanarYUVLuminanceSource(data, metadata.width, metadata.height, 0, 0, metadata.width, metadata.height, false));
    }

    /** isOperational */
    public boolean b()
    {
        // Always true here; Play services gives false until its native decoder has been
        // downloaded.
        return true;
    }

    /** release */
    public void c() {}

    private static Barcode[] decode(LuminanceSource source)
    {
        Result[] results;
        try {
            // Seeks QR codes only, whatever options were given; the Play services decoder reads
            // every format its options allow.
            results = new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return new Barcode[0];
        }
        Barcode[] barcodes = new Barcode[results.length];
        for (int i = 0; i < results.length; i++) {
            String text = results[i].getText();
            barcodes[i] = new Barcode(QR_CODE, text, text, 0, null, null, null, null, null, null, null, null, null, null);
        }
        return barcodes;
    }
}
