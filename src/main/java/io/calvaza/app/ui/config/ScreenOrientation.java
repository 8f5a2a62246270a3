/*
 * The two orientations a screen can report.
 */
package io.calvaza.app.ui.config;

public enum ScreenOrientation {
    PORTRAIT,
    LANDSCAPE,
}
