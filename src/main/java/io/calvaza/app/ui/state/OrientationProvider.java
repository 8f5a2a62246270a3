package io.calvaza.app.ui.state;

import io.calvaza.app.ui.config.OrientationLock;

/**
 * Provides the orientation lock to apply to the screen.
 */
public interface OrientationProvider {

    /** Get screen orientation **/
    OrientationLock getOrientation();
}
