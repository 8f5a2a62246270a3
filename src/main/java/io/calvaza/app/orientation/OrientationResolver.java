/*
 * Turns configured orientation text into an OrientationLock, reading a tablet-specific setting
 * first on tablet device classes.
 */
package io.calvaza.app.orientation;

import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.style.StyleProvider;
import io.calvaza.app.ui.config.DeviceClass;
import io.calvaza.app.ui.config.OrientationLock;
import io.calvaza.app.ui.config2.ScreenConfig;
import io.calvaza.app.ui.state.OrientationProvider;

public final class OrientationResolver implements OrientationProvider {
    private final StyleProvider config;
    private final ScreenConfig deviceInfo;

    public OrientationResolver(final StyleProvider config, final ScreenConfig deviceInfo) {
        this.config = config;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final OrientationLock getOrientation() {
        // Only TABLET and LARGE_TABLET read the tablet key; every other device class passes null,
        // leaving the common key.
        final String deviceClassOrientation = deviceInfo.getDeviceClass() == DeviceClass.TABLET
                || deviceInfo.getDeviceClass() == DeviceClass.LARGE_TABLET
                ? config.getText("template.app.common.tablet.orientation")
                : null;

        // The tablet value is listed first, so it takes priority over the common orientation
        // setting when it has text.
        final String orientation = StringUtils.firstNonEmpty(deviceClassOrientation,
                config.getText("template.app.common.orientation"));

        // Matching ignores case: "Sensor" gives SENSOR, "LANDSCAPE" gives LANDSCAPE, and anything
        // else, including null, "portrait" or a typo, gives PORTRAIT.
        return "sensor".equalsIgnoreCase(orientation)
                ? OrientationLock.SENSOR
                : "landscape".equalsIgnoreCase(orientation) ? OrientationLock.LANDSCAPE
                : OrientationLock.PORTRAIT;
    }
}
