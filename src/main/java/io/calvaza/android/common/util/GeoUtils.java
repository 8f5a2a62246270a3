/*
 * Static checks on coordinates; the class cannot be instantiated.
 */
package io.calvaza.android.common.util;

import android.text.TextUtils;

public final class GeoUtils {

    private GeoUtils() {
    }

    /**
     * A point is valid when it lies within the world's bounds, is not the (0, 0) of an unset row,
     * and names the map it belongs to.
     */
    public static boolean isValidPoint(final double longitude, final double latitude, final String map) {
        // Example: (2.35, 48.85, "m") passes, while (0, 0, "m"), (200, 10, "m") and (2.35, 48.85,
        // "") all fail. NaN fails every bound comparison, so it is rejected.
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180
                && !(latitude == 0 && longitude == 0) && !TextUtils.isEmpty(map);
    }
}
