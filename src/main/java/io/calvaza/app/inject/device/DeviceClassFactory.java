/*
 * Picks the status bar handler by platform level: a new StatusBarHelper on Lollipop or later,
 * otherwise the shared StatusBarHandler.NO_OP instance.
 */
package io.calvaza.app.inject.device;

import android.os.Build;

import io.calvaza.app.statusbar.StatusBarHandler;
import io.calvaza.app.statusbar.StatusBarHelper;
import io.calvaza.app.utils.VersionCheck;

public final class DeviceClassFactory {

    public static StatusBarHandler create() {
        if (VersionCheck.isAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            return new StatusBarHelper();
        } else {
            return StatusBarHandler.NO_OP;
        }
    }
}
