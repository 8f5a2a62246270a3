/*
 * Returns true when the given permission is not granted to the context, so callers can test
 * directly for the case where it must be requested.
 */
package io.calvaza.android.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {

    public static boolean lacksPermission(
            final Context context, final String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED;
    }

}
