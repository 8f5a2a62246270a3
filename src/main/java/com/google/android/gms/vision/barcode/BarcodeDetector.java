/*
 * Runs barcode decoding on camera frames through a delegate and returns the results as a
 * SparseArray. detect chooses the Frame's bitmap or its grayscale data, then passes it to the
 * delegate together with the value built by al.a(frame), and copies the returned Barcode array
 * into the map. The Builder creates the delegate from a Context and an options object, and release
 * and isOperational forward to that delegate.
 */
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.b.ad;
import com.google.android.gms.b.af;
import com.google.android.gms.b.al;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

public final class BarcodeDetector extends Detector<Barcode> {
  private final af delegate;
  
  @Override
  public final SparseArray<Barcode> detect(Frame frame)
  {
    if (frame == null) {
      throw new IllegalArgumentException("No frame supplied.");
    }

    al frameData = al.a(frame);
    Barcode[] decoded = null;
    // A bitmap takes precedence, so the grayscale data is read only when the frame has no bitmap.
    if (frame.getBitmap() != null) {
    	decoded = delegate.a(frame.getBitmap(), frameData);
	    if (decoded == null) {
	      throw new IllegalArgumentException("Internal barcode detector error; check logcat output.");
	    }
    } else {
	    decoded = delegate.a(frame.getGrayscaleImageData(), frameData);
    }
    // Results are keyed by the hash of each barcode's display value.
    SparseArray<Barcode> barcodes = new SparseArray<Barcode>(decoded.length);
    for (Barcode barcode : decoded) {
      barcodes.append(barcode.displayValue.hashCode(), barcode);
    }
    return barcodes;
   
  }

  /**
   * Calling this constructor always throws IllegalStateException, so a detector only exists with a
   * delegate.
   */
  private BarcodeDetector() {
    throw new IllegalStateException("Default constructor called");
  }

  private BarcodeDetector(af delegate) {
    this.delegate = delegate;
  }

  // The extra argument only marks this constructor apart from the private one.
  public BarcodeDetector(af delegate, byte marker) {
    this(delegate);
  }

  @Override
  public final void release() { super.release();
    // The base class release runs first, then the delegate's c().
    this.delegate.c();
  }
  
  @Override
  public final boolean isOperational()
  {
    return this.delegate.b();
  }

  public static final class Builder {
    public Context context;
    public ad options;

    public Builder(Context context) {
      this.context = context;
      // Each Builder gets its own options object, created here and passed unchanged to the
      // delegate in build.
      options = new ad();
    }

    public BarcodeDetector build() {
      return new BarcodeDetector(new af(context, options), (byte) 0);
    }
  }
}
