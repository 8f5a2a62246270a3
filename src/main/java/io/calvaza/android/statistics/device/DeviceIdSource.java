/*
 * Yields the device identifier string that EventFactory puts into each event.
 */
package io.calvaza.android.statistics.device;

public interface DeviceIdSource {
    String read();
}
