/*
 * Tells whether the running device's API level equals or exceeds the given one.
 */
package io.calvaza.app.utils;

import android.os.Build;

public final class VersionCheck {

    private VersionCheck() {
    }

    public static boolean isAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
}
