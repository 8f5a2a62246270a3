/*
 * Renders part of a view into a new RGB_565 bitmap. The rectangle is read as fractions of the
 * view's width and height, clamped to the range 0 to 1.
 */
package io.calvaza.android.ui.image.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import io.calvaza.android.common.Converter;

public final class ViewSnapshotConverter implements Converter<RectF, Bitmap> {

    private final View view;

    @Override
    public Bitmap convert(final RectF screenRect) {
        final int originalWidth = view.getWidth();
        final int originalHeight = view.getHeight();
        final float left = toUnitRange(screenRect.left);
        final float top = toUnitRange(screenRect.top);
        // Clamping right to be at least left prevents a negative width for a reversed rectangle;
        // the same holds for bottom against top.
        final float right = Math.max(left, toUnitRange(screenRect.right));
        final float bottom = Math.max(top, toUnitRange(screenRect.bottom));
        // For a view 1000 pixels wide with left 0.1 and right 0.6, the width is 500. The minimum
        // of 1 avoids a zero-sized bitmap, which createBitmap rejects.
        final int scaledWidth = Math.max(1, (int) (originalWidth * (right - left)));
        final int scaledHeight = Math.max(1, (int) (originalHeight * (bottom - top)));
        final Bitmap viewBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(viewBitmap);
        canvas.save();
        // Shifting the canvas moves the region's top-left corner to the origin, so drawing the
        // whole view fills the bitmap with just that region.
        canvas.translate(-originalWidth * left, -originalHeight * top);
        view.draw(canvas);
        canvas.restore();
        return viewBitmap;
    }

    public ViewSnapshotConverter(final View view) {
        this.view = view;
    }

    private static float toUnitRange(final float value) {
        // Values at or below 0 become 0 and values above 1 become 1; NaN fails the comparison and
        // also becomes 0.
        return value > 0.0f ? Math.min(value, 1.0f) : 0.0f;
    }


}
