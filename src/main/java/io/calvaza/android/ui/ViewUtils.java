/*
 * Math and view helpers for UI effects: clamped progress fractions, colors with replaced alpha,
 * and a wrapper that draws a pressed-state foreground over any view.
 */
package io.calvaza.android.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import io.calvaza.app.R;

public final class ViewUtils {

    /**
     * Maps number into the range 0 to 1 relative to min and max. With min 0 and max 10, 5 gives
     * 0.5, 15 clamps to 1 and -3 clamps to 0.
     */
    public static float fraction(final int number, final int min, final int max) {
        final float range = max - min;
        final float fraction;
        if (range != 0.0f) {
            fraction = Math.min(Math.max((number - min) / range, 0.0f), 1.0f);
        } else {
            // When min equals max, the code returns 0 instead of dividing by zero.
            fraction = 0.0f;
        }
        return fraction;
    }

    @ColorInt
    public static int withAlpha(@FloatRange(from = 0.0f, to = 1.0f) final float fraction,
                                @ColorInt final int color) {
        // The color's original alpha is discarded; a fraction of 0.5 gives 127 because the cast
        // truncates.
        final int alpha = (int) (fraction * 255);
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static FrameLayout wrapWithForeground(final View view) {
        // The view becomes a child of the wrapper, so callers must add the wrapper to the layout;
        // the view must not already have a parent, or addView throws.
        final FrameLayout wrapper = new FrameLayout(view.getContext());
        wrapper.addView(view);
        final Drawable foreground =
                ContextCompat.getDrawable(view.getContext(), R.drawable.bg_button_transparent);
        wrapper.setForeground(foreground);
        // The wrapper must be clickable so that the foreground drawable receives the pressed
        // state.
        wrapper.setClickable(true);

        return wrapper;
    }

    /**
     * A null view (none set yet) is left alone.
     */
    public static void setVisibility(final View view, final int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

}
