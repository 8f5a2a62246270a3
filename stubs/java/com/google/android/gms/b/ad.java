/*
 * Stand-in for Play services' barcode detector options (obfuscated as b.ad), which
 * BarcodeDetector.Builder creates. The stand-in decoder (b.af) reads QR codes only, so nothing is
 * set here.
 */
package com.google.android.gms.b;

public final class ad {}
