/*
 * Picasso transformation that resizes a bitmap by scale times density, truncating each side to an
 * int; 100 px with scale 1.5 and density 2 becomes 300 px.
 */
package io.calvaza.android.map.transform;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public final class RelativeScaleTransform implements Transformation {
    private final float scale, density;
    public RelativeScaleTransform(final float scale, final float density) {
        this.scale = scale;
        this.density = density;
    }

    @Override public final Bitmap transform(final Bitmap bitmap) {
        final Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap,
                (int) (bitmap.getWidth() * scale * density),
                (int) (bitmap.getHeight() * scale * density),
                false);

        // The input is recycled only when a new bitmap was made, because an unchanged source is
        // itself the result.
        if (newBitmap != bitmap) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    @Override public final String key() {
        return "relativeScale-" + scale;
    }
}
