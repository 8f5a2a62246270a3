/*
 * Stand-in for Play services' frame metadata parcel (obfuscated as b.al), made by
 * BarcodeDetector from each frame: the size the decoder (b.af) reads grayscale data with.
 */
package com.google.android.gms.b;

import com.google.android.gms.vision.Frame;

public final class al
{
    public final int width;
    public final int height;

    private al(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public static al a(Frame frame)
    {
        return new al(frame.getWidth(), frame.getHeight());
    }
}
