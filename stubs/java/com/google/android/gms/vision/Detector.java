/*
 * Stand-in for Play services' vision Detector, the base of the first commit's BarcodeDetector,
 * with the members it overrides and calls.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T>
{
    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational()
    {
        return true;
    }

    public void release() {}
}
