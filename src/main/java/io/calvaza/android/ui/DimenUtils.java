/*
 * Converts density-independent pixels to physical pixels using the application's display metrics.
 */
package io.calvaza.android.ui;

import android.util.TypedValue;

import io.calvaza.android.ui.app.AppContext;

public final class DimenUtils {

    public static int dpToPx(final int dp) {
        // The cast truncates, so 3 dp at density 1.5 gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                AppContext.getResources().getDisplayMetrics());
    }

}
