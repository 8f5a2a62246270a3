/*
 * Stand-in for Play services' vision Frame: an image handed to a detector, either a bitmap or
 * image data whose first width * height bytes are the grayscale plane (as in the camera's NV21
 * preview frames).
 */
package com.google.android.gms.vision;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Frame
{
    private Bitmap bitmap;
    private ByteBuffer imageData;
    private int width;
    private int height;

    private Frame() {}

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public ByteBuffer getGrayscaleImageData()
    {
        return imageData;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public static class Builder
    {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap)
        {
            frame.bitmap = bitmap;
            frame.width = bitmap.getWidth();
            frame.height = bitmap.getHeight();
            return this;
        }

        public Builder setImageData(ByteBuffer data, int width, int height, int format)
        {
            // The format is ignored here, while Play services throws IllegalArgumentException
            // unless it is NV16, NV21 or YV12.
            frame.imageData = data;
            frame.width = width;
            frame.height = height;
            return this;
        }

        public Frame build()
        {
            return frame;
        }
    }
}
