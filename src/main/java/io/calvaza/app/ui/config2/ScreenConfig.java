/*
 * Reports the current screen orientation and device class together.
 */
package io.calvaza.app.ui.config2;

import io.calvaza.app.ui.config.DeviceClass;
import io.calvaza.app.ui.config.ScreenOrientation;

public interface ScreenConfig {

    ScreenOrientation getOrientation();
    DeviceClass getDeviceClass();
}
