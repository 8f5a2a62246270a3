/*
 * Size classes of device: phone, tablet and large tablet.
 */
package io.calvaza.app.ui.config;

public enum DeviceClass {
    PHONE,
    TABLET,
    LARGE_TABLET
}
