package io.calvaza.app.ui.config;

/**
 * SENSOR is the only value that leaves rotation unlocked.
 */
public enum OrientationLock {

    /** Lock screen into portrait orientation */
    PORTRAIT,

    /** Lock screen into landscape orientation */
    LANDSCAPE,

    /** Unlocks the screen rotation */
    SENSOR,
}
